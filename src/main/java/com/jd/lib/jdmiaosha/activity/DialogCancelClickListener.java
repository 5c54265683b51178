/*
 * Closes the search activity's confirmation dialog without acting on anything, unlike
 * SearchCacheClearConfirmListener, which clears history before cancelling.
 */
package com.jd.lib.jdmiaosha.activity;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

final class DialogCancelClickListener implements View.OnClickListener {

    final MiaoShaSearchActivity activity;
    final JDDialog dialog;

    DialogCancelClickListener(MiaoShaSearchActivity activity, JDDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.cancel();
    }
}
