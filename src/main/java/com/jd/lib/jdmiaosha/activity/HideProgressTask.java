/*
 * Posted after a category load error. It hides the footer's inner view as INVISIBLE, so the view
 * keeps its layout space.
 */
package com.jd.lib.jdmiaosha.activity;

import android.view.View;

final class HideProgressTask implements Runnable {
    final CategoryResponseListener owner;

    HideProgressTask(CategoryResponseListener listener) {
        owner = listener;
    }

    @Override
    public final void run() {
        owner.activity.footerInnerView.setVisibility(View.INVISIBLE);
    }
}
