/*
 * Click handler holding one SimpleBanner and the entry shown in its image; each click calls the
 * owner's bindItem, which logs the click and jumps.
 */
package com.jd.lib.jdmiaosha.view.banner;

import android.view.View;

import com.jd.lib.jdmiaosha.model.entity.MiaoShaListBannerImgEntity;

final class SimpleClickListener implements View.OnClickListener {
    final SimpleBanner owner;
    final MiaoShaListBannerImgEntity item;

    SimpleClickListener(SimpleBanner s, MiaoShaListBannerImgEntity b){
        owner = s;
        item = b;
    }

    @Override
    public final void onClick(View v) {
        owner.bindItem(item);
    }
}
