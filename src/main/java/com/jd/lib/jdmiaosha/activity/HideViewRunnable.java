/*
 * Runnable built by CategoryResponseListener; it reaches the category activity through that
 * listener's activity field and hides footerInnerView.
 */
package com.jd.lib.jdmiaosha.activity;

import android.view.View;

final class HideViewRunnable implements Runnable {

    final CategoryResponseListener owner;

    HideViewRunnable(CategoryResponseListener listener) {
        this.owner = listener;
    }

    /**
     * Hides the owner's footer view.
     */
    public final void run() {
        this.owner.activity.footerInnerView.setVisibility(View.GONE);
    }
}
