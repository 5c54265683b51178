/*
 * Click handler for views that carry a dropdown item as their tag: it reads the tag and hands it
 * to onDropdownItemClick. A tag of another type fails the cast and the click is ignored.
 */
package com.jd.lib.jdmiaosha.activity;

import android.view.View;

import com.jd.lib.jdmiaosha.model.entity.MiaoShaTitleDorpdownItemEntity;

final class MenuTagClickListener implements View.OnClickListener {
    final MiaoShaWithCommonTitleActivity activity;

    MenuTagClickListener(MiaoShaWithCommonTitleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        try {
            MiaoShaTitleDorpdownItemEntity item = (MiaoShaTitleDorpdownItemEntity)v.getTag();
            this.activity.onDropdownItemClick(item);
        } catch (Exception e) {
        }

    }
}
