/*
 * Feeds a category fragment's carousel from a banner list. The count and image URLs come straight
 * from the list. A click opens the banner's jump and records a BrandMerge_MarketingBanner
 * analytics event.
 */
package com.jd.lib.jdmiaosha.fragment;

import com.jd.lib.jdmiaosha.model.entity.PinleiBannerEntity;
import com.weltetia.app.mall.utils.ui.view.CarouseFigureImagePagerAdapter;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import java.util.List;

final class PinleiBannerListener implements CarouseFigureImagePagerAdapter.CarouseFigureImageAdapterListener {
    final MiaoShaPinleiItemFragment fragment;
    /**
     * This is a raw list, and each element is cast to PinleiBannerEntity, so an element of any
     * other type throws a ClassCastException in getImageUrl.
     */
    final List banners;
    PinleiBannerListener(MiaoShaPinleiItemFragment fragment, List banners) {
        this.fragment = fragment;
        this.banners = banners;
    }
    @Override
    public final int getCount() {
        return this.banners.size();
    }
    @Override
    public final String getImageUrl(int position) {
        return ((PinleiBannerEntity) this.banners.get(position)).bannerImage;
    }
    @Override
    public final void onClick(int position) {
        try {
            PinleiBannerEntity banner = (PinleiBannerEntity) this.banners.get(position);
            if (banner != null && banner.jump != null) {
                JumpUtil.execJump(this.fragment.thisActivity, banner.jump, 0);
                // The event value is count_position_srv; for example, 5 banners with the third one
                // clicked gives a value that starts with 5_2_ and ends with the jump's srv.
                JDMtaUtils.sendCommonData(this.fragment.thisActivity, "BrandMerge_MarketingBanner", this.banners.size() + "_" + position + "_" + banner.jump.srv, "", this.fragment.thisActivity, "", MiaoShaNewBrandWithTabFragment.class.getName(), "", "BrandMerge_Main", "");
            }
            return;
        } catch (Exception e) {
            return;
        }
    }
    @Override
    public final JDDisplayImageOptions getJDDisplayImageOptions() {
        // No custom display options are supplied.
        return null;
    }
}
