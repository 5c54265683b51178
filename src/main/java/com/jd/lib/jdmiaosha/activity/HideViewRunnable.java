package com.jd.lib.jdmiaosha.activity;

final class HideViewRunnable implements Runnable {

    final CategoryResponseListener owner;

    HideViewRunnable(CategoryResponseListener listener) {
        this.owner = listener;
    }

    /**
     * Hides the owner's footer view; 8 is View.GONE.
     */
    public final void run() {
        this.owner.activity.footerInnerView.setVisibility(8);
    }
}
