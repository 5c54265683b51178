/*
 * Posted by CategoryPageChangeListener when a swipe changes the category, so footerInnerView is
 * shown again after the page change.
 */
package com.jd.lib.jdmiaosha.activity;

import android.view.View;

final class ShowTabBarRunnable implements Runnable {

    final CategoryPageChangeListener owner;

    ShowTabBarRunnable(CategoryPageChangeListener listener) {
        this.owner = listener;
    }

    /**
     * Makes the owner's footer view visible.
     */
    public final void run() {
        this.owner.activity.footerInnerView.setVisibility(View.VISIBLE);
    }
}
