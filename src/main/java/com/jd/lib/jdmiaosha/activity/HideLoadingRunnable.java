/*
 * Runnable that sets the category activity's footerInnerView to GONE when it runs; it holds only a
 * reference to that activity.
 */
package com.jd.lib.jdmiaosha.activity;

import android.view.View;

final class HideLoadingRunnable implements Runnable {

    final MiaoShaCategoryInnerActivity activity;

    HideLoadingRunnable(MiaoShaCategoryInnerActivity activity) {
        this.activity = activity;
    }

    /**
     * Hides the activity's footer view.
     */
    public final void run() {
        this.activity.footerInnerView.setVisibility(View.GONE);
    }
}
