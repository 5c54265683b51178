/*
 * Handles a tag tapped in the category popup grid. It records the tap, makes the tag's cateId the
 * current category on the activity and the adapter, closes the popup and selects the matching tab.
 * Data is loaded directly only when scrollDepthTracker has no items. Any exception in these steps
 * is printed, and the remaining steps are skipped.
 */
package com.jd.lib.jdmiaosha.activity;

import com.jd.lib.jdmiaosha.model.adapter.CategoryAdapter;
import com.jd.lib.jdmiaosha.model.entity.MiaoshaCategoryEntity;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class TagSelectListener implements CategoryAdapter.OnCategoryClickListener {

    final CategoryRenderRunnable owner;

    TagSelectListener(CategoryRenderRunnable runnable) {
        this.owner = runnable;
    }

    public final void onCategoryClick(MiaoshaCategoryEntity entity) {
        try {
            JDMtaUtils.onClickWithPageId(this.owner.activity.context, "Classification_Tags", "MiaoShaCategoryInnerActivity", entity.sourceValue, "HandSeckill_Classification");
            // categoryId is set before selectTab; if selecting the tab reaches
            // ChannelTabCheckListener, its categoryId != checkedId test fails, so that listener
            // does not load the same category again.
            this.owner.activity.categoryId = entity.cateId;
            this.owner.activity.categoryGoodsModel.selectedCateId = entity.cateId;
            this.owner.activity.categoryPopupWindow.dismiss();
            this.owner.activity.channelTab.selectTab(entity.cateId);
            Log.d("MiaoShaCategoryInnerActivity", "initCategoryTab --> check : " + this.owner.activity.getCurrentIndex());
            if (this.owner.activity.scrollDepthTracker == null || this.owner.activity.scrollDepthTracker.getCount() == 0) {
                this.owner.activity.loadCategoryData(this.owner.activity.categoryId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
