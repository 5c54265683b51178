/*
 * Click handler that makes the group new-product fragment request its data again and then
 * dismisses the fragment's dialog.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.view.View;

final class GroupNewProductDismissListener implements View.OnClickListener {
    final MiaoshaGroupNewProductFragment fragment;
    GroupNewProductDismissListener(MiaoshaGroupNewProductFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View view) {
        this.fragment.requestData();
        this.fragment.dialog.dismiss();
    }
}
