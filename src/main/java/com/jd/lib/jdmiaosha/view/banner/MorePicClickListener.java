/*
 * Click handler for one MorePicBanner card; it calls the owner's bindItem with the entry that card
 * was built from, so each card opens its own jump.
 */
package com.jd.lib.jdmiaosha.view.banner;

import android.view.View;

import com.jd.lib.jdmiaosha.model.entity.MiaoShaListBannerImgEntity;

final class MorePicClickListener implements View.OnClickListener {
    final MorePicBanner owner;
    final MiaoShaListBannerImgEntity item;

    MorePicClickListener(MorePicBanner s, MiaoShaListBannerImgEntity b){
        owner = s;
        item = b;
    }

    @Override
    public final void onClick(View v) {
        owner.bindItem(item);
    }
}
