/*
 * Handler on a given looper that restarts the float message animation for each message it
 * receives, but only while a network connection is available.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.weltetia.jdsdk.utils.NetUtils;

final class FloatMessageHandler extends Handler {

    final MiaoShaNewProductFloatMessage floatMessage;

    FloatMessageHandler(MiaoShaNewProductFloatMessage floatMessage, Looper looper) {
        super(looper);
        this.floatMessage = floatMessage;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The message's what field is ignored, and with no network the message is dropped without
        // any retry.
        if (NetUtils.isNetworkAvailable()) {
            floatMessage.startAnimation();
        }
    }
}
