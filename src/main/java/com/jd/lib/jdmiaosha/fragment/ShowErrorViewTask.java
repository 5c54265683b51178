/*
 * Swaps the list fragment's content for the loading-error layout, hiding the pager, tab bar,
 * new-account view and no-product panel. It is posted when a request fails before any pager
 * adapter exists.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.view.View;

final class ShowErrorViewTask implements Runnable {
    final MiaoShaListHttpListener listener;

    ShowErrorViewTask(MiaoShaListHttpListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.fragment.viewPager.setVisibility(View.GONE);
        this.listener.fragment.tabGroup.setVisibility(View.GONE);
        this.listener.fragment.newAccountView.setVisibility(View.GONE);
        this.listener.fragment.noProductLayout.setVisibility(View.GONE);
        this.listener.fragment.loadingErrorLayout.setVisibility(View.VISIBLE);
    }
}
