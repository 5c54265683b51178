/*
 * Switches PinPaiPinLeiLuoDiFragment to its load-error screen. It calls the static markRefreshing,
 * then completes and hides the refresh layout and stops the adapter countdown. It shows the error
 * tips with a retry listener. It then restores a light status bar, normal title icons and fully
 * opaque title bars.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.view.View;
import android.widget.Button;

import com.jd.lib.jdmiaosha.R;
import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;

final class PinPaiLoadErrorTask implements Runnable {
    final PinPaiPinLeiLuoDiFragment fragment;
    PinPaiLoadErrorTask(PinPaiPinLeiLuoDiFragment fragment) {
        this.fragment = fragment;
    }

    public final void run() {
        PinPaiPinLeiLuoDiFragment.markRefreshing(this.fragment);
        if (this.fragment.refreshLayout != null) {
            this.fragment.refreshLayout.onRefreshComplete();
            // INVISIBLE, unlike GONE, keeps the refresh layout's space in the layout.
            this.fragment.refreshLayout.setVisibility(View.INVISIBLE);
        }

        if (this.fragment.adapter != null) {
            this.fragment.adapter.cancelCountdown();
        }

        View errorView = this.fragment.rootView.findViewById(R.id.id_miaosha_group_newproduct_loading_error_tips);
        Button retryButton = (Button)errorView.findViewById(R.id.loading_error_but);
        errorView.setVisibility(View.VISIBLE);
        // Each run sets a new PinPaiRetryClickListener, which replaces any earlier one.
        retryButton.setOnClickListener(new PinPaiRetryClickListener(this, errorView));
        UnStatusBarTintUtil.setStatusBarLightMode(this.fragment.getActivity());
        this.fragment.setNormalTitleIcons();
        // Both title bars must exist before their alpha is reset to fully opaque.
        if (this.fragment.titleBar0 != null && this.fragment.titleBar1 != null) {
            this.fragment.titleBar0.setAlpha(1.0F);
            this.fragment.titleBar1.setAlpha(1.0F);
        }

    }
}
