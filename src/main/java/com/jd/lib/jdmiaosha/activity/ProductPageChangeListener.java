/*
 * Follows page changes in the new-product pager. When a selected page's goods id differs from the
 * selected tab, that tab is selected. The position is then stored as currentIndex and posted on
 * the default EventBus as a pager-selected event. Only onPageSelected does any work.
 */
package com.jd.lib.jdmiaosha.activity;

import android.support.v4.view.ViewPager;

import com.jd.lib.jdmiaosha.common.MiaoShaEvent;

import de.greenrobot.event.EventBus;

final class ProductPageChangeListener implements ViewPager.OnPageChangeListener {

    final MiaoShaNewProductActivity activity;

    ProductPageChangeListener(MiaoShaNewProductActivity activity) {
        this.activity = activity;
    }

    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public final void onPageScrollStateChanged(int state) {
    }

    public final void onPageSelected(int position) {
        if (this.activity.tab != null && this.activity.tab.getSelectedTabId() != this.activity.goodsIdArray.get(position)) {
            this.activity.tab.selectTab(this.activity.goodsIdArray.get(position));
        }

        this.activity.currentIndex = position;
        EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_NEWPRODUCT_PAGER_SELECTED", position));
    }
}
