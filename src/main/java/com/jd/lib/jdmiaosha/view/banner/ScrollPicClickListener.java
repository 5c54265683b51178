/*
 * Routes a tap on one ScrollPicBanner tile to the owner's bindItem with the entry that tile was
 * built from, so each tile runs the jump of its own entry.
 */
package com.jd.lib.jdmiaosha.view.banner;

import android.view.View;

import com.jd.lib.jdmiaosha.model.entity.MiaoShaListBannerImgEntity;

final class ScrollPicClickListener implements View.OnClickListener {
    final ScrollPicBanner owner;
    final MiaoShaListBannerImgEntity item;

    ScrollPicClickListener(ScrollPicBanner s, MiaoShaListBannerImgEntity b){
        owner = s;
        item = b;
    }

    @Override
    public final void onClick(View v) {
        owner.bindItem(item);
    }
}
