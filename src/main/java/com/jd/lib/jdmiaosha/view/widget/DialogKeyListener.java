/*
 * Dialog key listener that turns the back key into a refresh request: it posts a refresh event on
 * the default EventBus and dismisses the dialog.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.jd.lib.jdmiaosha.common.MiaoShaEvent;

import de.greenrobot.event.EventBus;

final class DialogKeyListener implements DialogInterface.OnKeyListener {

    final CountdownDialogTask countdownTask;

    DialogKeyListener(CountdownDialogTask countdownTask) {
        this.countdownTask = countdownTask;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_NEWPRODUCT_REFRESH"));
            dialog.dismiss();
        }
        // Returning false leaves the key unconsumed, so the dialog's own handling still runs.
        return false;
    }
}
