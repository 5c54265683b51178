/*
 * Retry button handler. It hides the no-product and loading-error layouts, then requests the list
 * again for the currently selected tab gid with the effect flag true.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.view.View;

final class MiaoShaListRetryClickListener implements View.OnClickListener {
    final MiaoShaListFragment fragment;
    MiaoShaListRetryClickListener(MiaoShaListFragment fragment) {
        super();
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View v) {
        fragment.noProductLayout
                .setVisibility(View.GONE);
        fragment.loadingErrorLayout
                .setVisibility(View.GONE);

        MiaoShaListFragment.requestList(fragment, fragment.currentTabGid, true);

    }
}
