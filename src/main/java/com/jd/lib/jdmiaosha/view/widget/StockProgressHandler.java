/*
 * Handler that animates a stock progress bar downward. Each message's what value is a progress
 * step. It is applied while it is still at or above the target progress, and the next lower step
 * is scheduled 10 ms later.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class StockProgressHandler extends Handler {

    final MiaoShaGroupNewProductStockProcess process;

    StockProgressHandler(MiaoShaGroupNewProductStockProcess process, Looper looper) {
        super(looper);
        this.process = process;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        // The chain stops once the step drops below the target: starting at 100 with a target of
        // 60, steps 100 down to 60 are applied, 41 in all, over about 400 ms.
        if (msg.what >= process.progress) {
            process.progressBar.setProgress(msg.what);
            process.progressHandler.sendEmptyMessageDelayed(msg.what - 1, 10);
        }

    }
}
