/*
 * Keeps the carousel's position state in step with its ViewPager. When a page is selected, it
 * records the position, moves the indicator to the zero-based group and sends an exposure event
 * tagged with that group and the joined goods ids. When a scroll settles on one of the wrap-around
 * copy pages, it jumps without animation to the matching real page, so swiping appears to loop.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.support.v4.view.ViewPager;

import com.jd.lib.jdmiaosha.common.MiaoShaHelper;

final class CarouselPageListener implements ViewPager.OnPageChangeListener {
    final HotGoodsCarouselView carousel;

    CarouselPageListener(HotGoodsCarouselView carousel) {
        this.carousel = carousel;
    }

    @Override
    public final void onPageSelected(int position) {
        carousel.currentPosition = position;
        // getGroupIndex is one-based, so subtracting 1 gives the indicator slot; for a single
        // group it returns 0, the result is -1 and the indicator is skipped.
        int deviation = carousel.getGroupIndex(position) - 1;
        if (deviation >= 0 && carousel.indicatorView != null) {
            carousel.updateIndicator(deviation);
        }
        // Example: group index 2 and goods ids "11,22" give "1_11,22".
        String mySrv = deviation + "_" + carousel.goodsIds;
        // 曝光
        MiaoShaHelper.sendExposure(carousel.getContext(), "SpecialPrice_ExplosionExpo", mySrv, "", "", "SpecialPrice_Main");
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset,
                                     int positionOffsetPixels) {
        int finalPosition = positionOffset > 0.79f
                && position != carousel.currentPosition ? carousel.currentPosition : position;
        carousel.getGroupIndex(finalPosition);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        if (carousel.pagerAdapter == null || carousel.viewPager == null) {
            return;
        }
        // Jumps happen only once the scroll is idle, so an animated swipe is not cut short. With
        // three groups the count is 7: position 0 goes to 3, 5 goes to 2 and 6 goes to 3.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            if (carousel.currentPosition == 0) {
                int e = carousel.pagerAdapter.getCount() - 4;
                carousel.viewPager.setCurrentItem(e, false);
            }
            if (carousel.currentPosition == (carousel.pagerAdapter.getCount() - 2)) {
                carousel.viewPager.setCurrentItem(2, false);
            }
            if (carousel.currentPosition == (carousel.pagerAdapter.getCount() - 1)) {
                carousel.viewPager.setCurrentItem(3, false);
            }
        }
    }
}
