/*
 * Positive-button handler on the expired-sale dialog: it posts a refresh event and dismisses the
 * dialog.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.view.View;

import com.jd.lib.jdmiaosha.common.MiaoShaEvent;

import de.greenrobot.event.EventBus;

final class ExpiredRefreshClickListener implements View.OnClickListener {

    final CountdownDialogTask countdownTask;

    ExpiredRefreshClickListener(CountdownDialogTask countdownTask) {
        this.countdownTask = countdownTask;
    }

    @Override
    public final void onClick(View v) {
        EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_NEWPRODUCT_REFRESH"));
        // The dialog is read from the item view at click time.
        countdownTask.itemView.dialog.dismiss();
    }
}
