/*
 * Applies a loaded item list for the owner's category id. A non-empty list shows footerInnerView
 * and passes the items to scrollDepthTracker.updateCategoryItems. A null or empty list only hides
 * the footer.
 */
package com.jd.lib.jdmiaosha.activity;

import android.view.View;
import java.util.List;

final class ListUpdateRunnable implements Runnable {

    final List items;
    final CategoryResponseListener owner;

    ListUpdateRunnable(CategoryResponseListener listener, List list) {
        this.owner = listener;
        this.items = list;
    }

    public final void run() {
        if (this.items != null && this.items.size() > 0) {
            this.owner.activity.footerInnerView.setVisibility(View.VISIBLE);
            this.owner.activity.scrollDepthTracker.updateCategoryItems(this.owner.categoryId, this.items);
        } else {
            this.owner.activity.footerInnerView.setVisibility(View.GONE);
        }

    }
}
