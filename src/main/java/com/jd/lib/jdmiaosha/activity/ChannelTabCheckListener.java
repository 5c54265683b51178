/*
 * Reacts to a channel tab being checked. It records the click with the tab's name, moves the
 * category pager to the page for the checked category id and loads that category's data when
 * needed. Because categoryIndexes maps pager position to category id, indexOfValue(checkedId)
 * turns the checked id back into a page index.
 */
package com.jd.lib.jdmiaosha.activity;

import android.view.View;
import android.widget.RadioGroup;

import com.jd.lib.jdmiaosha.model.entity.ChannelTabInfo;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class ChannelTabCheckListener implements RadioGroup.OnCheckedChangeListener {

    final MiaoShaCategoryInnerActivity activity;

    ChannelTabCheckListener(MiaoShaCategoryInnerActivity activity) {
        this.activity = activity;
    }

    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        if (this.activity.tabInfos.get(this.activity.categoryIndexes.indexOfValue(checkedId)) != null) {
            JDMtaUtils.onClickWithPageId(this.activity, "Classification_Tab", "MiaoShaCategoryInnerActivity",
                    ((ChannelTabInfo) this.activity.tabInfos.get(this.activity.categoryIndexes.indexOfValue(checkedId))).name, "HandSeckill_Classification");
        }

        if (this.activity.viewPager != null && this.activity.categoryGoodsModel != null) {
            if (this.activity.viewPager.getCurrentItem() != this.activity.categoryIndexes.indexOfValue(checkedId)) {
                this.activity.viewPager.setCurrentItem(this.activity.categoryIndexes.indexOfValue(checkedId));
                Log.d("MiaoShaCategoryInnerActivity",
                        "mChannelTab --> setCurrentItem : " + this.activity.getCurrentIndex());
                // Data is fetched only when scrollDepthTracker has no items and the category
                // really changed; for example, checking id 12 while categoryId is 7 with an empty
                // tracker loads 12.
                if ((this.activity.scrollDepthTracker == null || this.activity.scrollDepthTracker.getCount() == 0)
                        && this.activity.categoryId != checkedId) {
                    this.activity.loadCategoryData(checkedId);
                }

                this.activity.categoryId = checkedId;
                this.activity.categoryGoodsModel.selectedCateId = checkedId;
            }
        }

        // While the error view is showing, checking any tab retries loading that category, even
        // when the pager did not move.
        if (this.activity.loadingErrorView.getVisibility() == View.VISIBLE) {
            this.activity.loadCategoryData(checkedId);
        }

    }
}
