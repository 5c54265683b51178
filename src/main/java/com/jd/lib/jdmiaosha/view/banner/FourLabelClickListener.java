/*
 * Click handler for one FourLabelBannerView cell: it keeps the banner and the entry captured when
 * the cell was built, and on a tap ignores the view and passes that entry to the banner's
 * bindItem.
 */
package com.jd.lib.jdmiaosha.view.banner;

import android.view.View;

import com.jd.lib.jdmiaosha.model.entity.MiaoShaListBannerImgEntity;

final class FourLabelClickListener implements View.OnClickListener{
    final FourLabelBannerView bannerView;

    final  MiaoShaListBannerImgEntity item;

    FourLabelClickListener(FourLabelBannerView bannerView, MiaoShaListBannerImgEntity MiaoShaListBannerImgEntity) {
        this.bannerView = bannerView;
        this.item = MiaoShaListBannerImgEntity;
    }

    @Override
    public void onClick(View view) {
        bannerView.bindItem(item);
    }
}
