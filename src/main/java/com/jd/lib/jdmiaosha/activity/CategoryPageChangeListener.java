/*
 * Keeps the channel tab bar in step with the category pager. When a swipe lands on a page whose
 * category id differs from the selected tab, it records the swipe, shows the footer view, selects
 * the matching tab and updates the current category id on the activity and the adapter.
 * categoryIndexes maps a page position to its category id.
 */
package com.jd.lib.jdmiaosha.activity;

import android.support.v4.view.ViewPager;

import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class CategoryPageChangeListener implements ViewPager.OnPageChangeListener {

    final MiaoShaCategoryInnerActivity activity;

    CategoryPageChangeListener(MiaoShaCategoryInnerActivity activity) {
        this.activity = activity;
    }

    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public final void onPageScrollStateChanged(int state) {
    }

    public final void onPageSelected(int position) {
        // A page whose category is already the selected tab is skipped, so a pager move started
        // from the tab bar does no further work here.
        if (this.activity.channelTab != null && this.activity.channelTab.getSelectedTabId() != this.activity.categoryIndexes.get(position)) {
            JDMtaUtils.onClickWithPageId(this.activity, "Classification_Slide", "MiaoShaCategoryInnerActivity", "");
            this.activity.post(new ShowTabBarRunnable(this));
            this.activity.channelTab.selectTab(this.activity.categoryIndexes.get(position));
            // Both ids change only after the grid adapter exists.
            if (this.activity.categoryGoodsModel != null) {
                this.activity.categoryGoodsModel.selectedCateId =
                        this.activity.categoryIndexes.get(position);
                this.activity.categoryId = this.activity.categoryIndexes.get(position);
            }

            Log.d("MiaoShaCategoryInnerActivity", "mVp --> check: " + this.activity.getCurrentIndex());
        }

    }
}
