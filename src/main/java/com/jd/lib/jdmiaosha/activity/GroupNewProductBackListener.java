/*
 * Passes a click on the title back button to onTitleBack of the MiaoShaGroupNewProductActivity it
 * was created with.
 */
package com.jd.lib.jdmiaosha.activity;

import android.view.View;

final class GroupNewProductBackListener implements View.OnClickListener {
    final MiaoShaGroupNewProductActivity activity;

    GroupNewProductBackListener(MiaoShaGroupNewProductActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        this.activity.onTitleBack();
    }
}
