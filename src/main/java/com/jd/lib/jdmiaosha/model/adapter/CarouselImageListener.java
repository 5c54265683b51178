/*
 * Feeds a CarouseFigureImagePagerAdapter from a raw list of LiangfanBanners owned by a
 * LiangfanProductAdapter. The count and image URLs come straight from the list. A tap reports the
 * banner's srv value to JDMtaUtils and then jumps. Every element is cast to LiangfanBanners, so
 * the list must hold only that type.
 */
package com.jd.lib.jdmiaosha.model.adapter;

import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.model.entity.LiangfanBanners;
import com.weltetia.app.mall.utils.ui.view.CarouseFigureImagePagerAdapter;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import java.util.List;

final class CarouselImageListener implements CarouseFigureImagePagerAdapter.CarouseFigureImageAdapterListener {
    private final LiangfanProductAdapter owner;
    private final List banners;

    CarouselImageListener(final LiangfanProductAdapter owner, final List banners) {
        this.owner = owner;
        this.banners = banners;
    }

    /**
     * Lookups index the list directly, so i must be within its size.
     */
    @Override
    public int getCount() {
        return banners.size();
    }


    @Override
    public String getImageUrl(int i) {
        return ((LiangfanBanners) banners.get(i)).bannerImg;
    }

    @Override
    public void onClick(int i) {
        LiangfanBanners lb = (LiangfanBanners) banners.get(i);
        // A tap on a null banner, or on one without a jump, is neither reported nor followed.
        if (lb != null && lb.jump != null) {
            JDMtaUtils.sendCommonData(owner.activity, "DiscountGroup_BannerPic", lb.jump.srv, "",
                    owner.activity.getClass().getSimpleName(), "", "", "", "DiscountGroup_Main", null);
            JumpUtil.execJump(owner.activity, lb.jump, 0);
        }
    }

    @Override
    public JDDisplayImageOptions getJDDisplayImageOptions() {
        // Builds a new options object on each call; failed loads and empty URLs both show
        // miaosha_default, and the view is not reset before loading.
        return new JDDisplayImageOptions().resetViewBeforeLoading(false)
                .showImageOnFail(R.drawable.miaosha_default)
                .showImageForEmptyUri(R.drawable.miaosha_default);
    }
}
