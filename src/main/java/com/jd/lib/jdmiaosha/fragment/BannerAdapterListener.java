/*
 * Feeds a banner carousel from a list of BrandBannerEntity: the count and image URL come straight
 * from the list. A click on a banner that has a jump target opens it through JumpUtil and then
 * sends a tracking event.
 */
package com.jd.lib.jdmiaosha.fragment;

import com.jd.lib.jdmiaosha.model.entity.BrandBannerEntity;
import com.weltetia.app.mall.utils.ui.view.CarouseFigureImagePagerAdapter;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import java.util.List;

final class BannerAdapterListener implements CarouseFigureImagePagerAdapter.CarouseFigureImageAdapterListener {
    final List banners;
    final BrandTabItemFragment fragment;

    BannerAdapterListener(BrandTabItemFragment fragment, List bannerList) {
        this.fragment = fragment;
        this.banners = bannerList;
    }

    @Override
    public int getCount() {
        return this.banners.size();
    }

    @Override
    public String getImageUrl(int position) {
        // The position must lie between 0 and size-1 of the banner list.
        return ((BrandBannerEntity) this.banners.get(position)).bannerImage;
    }

    @Override
    public void onClick(int position) {
        BrandBannerEntity banner = (BrandBannerEntity) this.banners.get(position);
        // A null entry or one without a jump does nothing, so no tracking is sent either.
        if (banner != null && banner.jump != null) {
            BaseActivity activity = this.fragment.thisActivity;
            JumpUtil.execJump(activity, banner.jump, 0);

            // The tracking value is count_position_srv. For example, 5 banners, position 2 and srv
            // "x" give "5_2_x".
            StringBuilder data = new StringBuilder();
            data.append(this.banners.size()).append("_").append(position).append("_")
                    .append(banner.jump.srv);
            String dataString = data.toString();
            JDMtaUtils.sendCommonData(activity, "NewBrandMerge_MarketingBanner",
                    dataString, "", this.fragment.thisActivity, "", MiaoShaNewBrandWithTabFragment.class.getName(), "", "NewBrandMerge_Main", "");
        }
    }

    @Override
    public JDDisplayImageOptions getJDDisplayImageOptions() {
        return null;
    }
}
