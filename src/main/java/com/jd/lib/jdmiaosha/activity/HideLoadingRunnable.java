package com.jd.lib.jdmiaosha.activity;

final class HideLoadingRunnable implements Runnable {

    final MiaoShaCategoryInnerActivity activity;

    HideLoadingRunnable(MiaoShaCategoryInnerActivity activity) {
        this.activity = activity;
    }

    /**
     * Hides the activity's footer view; 8 is View.GONE.
     */
    public final void run() {
        this.activity.footerInnerView.setVisibility(8);
    }
}
