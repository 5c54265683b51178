/*
 * Click handler for a HeroBanner image that passes the module entry captured at bind time to the
 * owner's bindItem, which logs the click and performs the jump.
 */
package com.jd.lib.jdmiaosha.view.banner;

import android.view.View;

import com.jd.lib.jdmiaosha.model.entity.MiaoShaListBannerImgEntity;

final class HeroClickListener implements View.OnClickListener {
    final HeroBanner owner;
    final MiaoShaListBannerImgEntity item;

    HeroClickListener(HeroBanner s,MiaoShaListBannerImgEntity b){
        owner = s;
        item = b;
    }

    @Override
    public final void onClick(View v) {
        owner.bindItem(item);
    }
}
