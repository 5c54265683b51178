/*
 * Applies a loaded product list to one category tab of the inner-category activity. On first use
 * it creates the ScrollDepthTracker and sets it as the view pager's adapter, so later tasks reuse
 * the same tracker. It hides the progress bar and shows the content, then either fills the tab
 * with the list or marks the tab as ended when the list is null or empty. The pager is then moved
 * if this is the activity's current category.
 */
package com.jd.lib.jdmiaosha.activity;

import android.view.View;

import com.weltetia.corelib.utils.Log;
import com.jd.lib.jdmiaosha.model.adapter.ScrollDepthTracker;

import java.util.List;

final class CategoryTabUpdateTask implements Runnable {
    final CategoryDataListener owner;
    final List list;

    CategoryTabUpdateTask(CategoryDataListener activity, List list) {
        owner = activity;
        this.list = list;
    }

    @Override
    public final void run() {
        if (owner.activity.scrollDepthTracker == null) {                                    // 还没有adapter时先创建
            owner.activity.scrollDepthTracker = new ScrollDepthTracker(owner.activity,
                    owner.activity.openMyConcern(),
                    owner.activity.tabInfos,
                    owner.categoryId, owner.activity.footerView);
            owner.activity.viewPager.setAdapter(owner.activity.scrollDepthTracker);
        }

        owner.activity.progressBar.setVisibility(View.GONE);
        owner.activity.showContentViews();

        //更新指定categoryId的list
        if (list != null && list.size() > 0) {
            owner.activity.scrollDepthTracker.updateCategory(owner.categoryId, list);
        } else {
            // The tracker was created above if it was missing, so this branch only ever marks the
            // tab as ended.
            if (owner.activity.scrollDepthTracker != null) {
                owner.activity.scrollDepthTracker.markTabEnd(owner.categoryId);
            }
        }

        // Only the listener whose categoryId matches the activity's categoryId moves the pager, so
        // loads for other categories leave the visible page alone.
        if(owner.activity.categoryId == owner.categoryId && owner.activity.viewPager != null){
            owner.activity.viewPager.setCurrentItem(owner.activity.getCurrentIndex());
            Log.d("MiaoShaCategoryInnerActivity", "initCategoryTab --> setCurrentItem : "+ owner.activity.getCurrentIndex());
        }
    }
}
