package com.jd.lib.jdmiaosha.activity;

final class ShowTabBarRunnable implements Runnable {

    final CategoryPageChangeListener owner;

    ShowTabBarRunnable(CategoryPageChangeListener listener) {
        this.owner = listener;
    }

    /**
     * Makes the owner's footer view visible; 0 is View.VISIBLE.
     */
    public final void run() {
        this.owner.activity.footerInnerView.setVisibility(0);
    }
}
