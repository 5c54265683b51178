/*
 * Posted 500 ms after the category screen renders. It selects the tab for the activity's
 * categoryId and moves the pager to getCurrentIndex(), each only if that view exists, so the tab
 * bar and the pager agree on the current category.
 */
package com.jd.lib.jdmiaosha.activity;

import com.weltetia.corelib.utils.Log;

final class RefreshCategoryTabRunnable implements Runnable {

    final CategoryRenderRunnable owner;

    RefreshCategoryTabRunnable(CategoryRenderRunnable runnable) {
        this.owner = runnable;
    }

    public final void run() {
        if (this.owner.activity.channelTab != null) {
            this.owner.activity.channelTab.selectTab(this.owner.activity.categoryId);
            Log.d("MiaoShaCategoryInnerActivity", "initCategoryTab --> check : " + this.owner.activity.getCurrentIndex());
        }

        if (this.owner.activity.viewPager != null) {
            this.owner.activity.viewPager.setCurrentItem(this.owner.activity.getCurrentIndex());
            Log.d("MiaoShaCategoryInnerActivity", "initCategoryTab --> setCurrentItem : " + this.owner.activity.getCurrentIndex());
        }

    }
}
