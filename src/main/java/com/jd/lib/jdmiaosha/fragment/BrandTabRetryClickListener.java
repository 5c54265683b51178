/*
 * Retry button handler for a brand tab: hides the fragment's error tips, then reloads the tab
 * given by the fragment's current tabId starting at page 1.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.view.View;

final class BrandTabRetryClickListener implements View.OnClickListener {
    final BrandTabItemFragment fragment;
    BrandTabRetryClickListener(BrandTabItemFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View view) {
        this.fragment.errorTips.setVisibility(View.GONE);
        this.fragment.loadPage(this.fragment.tabId, 1);
    }
}
