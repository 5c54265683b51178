/*
 * Animates the stock bar down to the stock percentage: each message's what is shown, and the value
 * one lower is sent 10 ms later. Starting at 100 with a stockPercent of 60, it shows 100 through
 * 60 over about 0.4 s.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class NewProductStockProgressHandler extends Handler {
    final MiaoShaNewProductStockProcess process;

    NewProductStockProgressHandler(MiaoShaNewProductStockProcess process, Looper looper) {
        super(looper);
        this.process = process;
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what >= this.process.stockPercent) {
            this.process.progressBar.setProgress(msg.what);
            this.process.handler.sendEmptyMessageDelayed(msg.what - 1, 10L);
        }
    }
}
