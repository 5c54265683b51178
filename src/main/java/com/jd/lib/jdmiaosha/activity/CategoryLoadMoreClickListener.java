/*
 * Retry click handler: when the channel tab has any tabs it reloads the current category's data;
 * otherwise it reloads the category list itself.
 */
package com.jd.lib.jdmiaosha.activity;

import android.view.View;

final class CategoryLoadMoreClickListener implements View.OnClickListener {
    final MiaoShaCategoryInnerActivity activity;

    CategoryLoadMoreClickListener(MiaoShaCategoryInnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.channelTab != null && activity.channelTab.getTabCount() != 0) {
            activity.loadCategoryData(activity.categoryId);
        } else {
            activity.loadCategories();
        }
    }
}
