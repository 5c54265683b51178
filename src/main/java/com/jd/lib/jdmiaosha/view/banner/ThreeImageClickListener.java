/*
 * Click handler for one ThreeImageBannerView image: it keeps the banner and the entry captured
 * when the image was built, and on a tap ignores the view and passes that entry to the banner's
 * bindItem.
 */
package com.jd.lib.jdmiaosha.view.banner;

import android.view.View;

import com.jd.lib.jdmiaosha.model.entity.MiaoShaListBannerImgEntity;

final class ThreeImageClickListener implements View.OnClickListener{
    final ThreeImageBannerView bannerView;

    final  MiaoShaListBannerImgEntity item;

    ThreeImageClickListener(ThreeImageBannerView bannerView, MiaoShaListBannerImgEntity miaoShaListBannerImgEntity) {
        this.bannerView = bannerView;
        this.item = miaoShaListBannerImgEntity;
    }
    @Override
    public void onClick(View view) {
        bannerView.bindItem(item);
    }

}
