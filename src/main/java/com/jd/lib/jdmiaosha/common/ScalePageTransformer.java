/*
 * Scales each ViewPager page on both axes according to its offset from centre. The scale is 1.0
 * for a centred page, falls linearly to 0.95 at one page away, and stays at 0.95 beyond that.
 */
package com.jd.lib.jdmiaosha.common;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * ViewPager缩放切换动画
 * 页面越偏离中心缩得越小，最小为0.95
 */
public final class ScalePageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (position < -1) {
            page.setScaleX(0.95f);
            page.setScaleY(0.95f);
        } else if (position <= 0) {
            // For example, position -0.5 gives 1 + 0.05 × -0.5 = 0.975.
            float scale = 1 + 0.05f * position;
            page.setScaleX(scale);
            page.setScaleY(scale);
        } else if (position <= 1) {
            float scale = 1 - 0.05f * position;
            page.setScaleX(scale);
            page.setScaleY(scale);
        } else if (position > 1) {
            page.setScaleX(0.95f);
            page.setScaleY(0.95f);
        }
    }
}
