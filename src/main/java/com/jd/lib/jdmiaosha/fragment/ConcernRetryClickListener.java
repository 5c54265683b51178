package com.jd.lib.jdmiaosha.fragment;

import android.view.View;

final class ConcernRetryClickListener implements View.OnClickListener {
    final MyConcernFragment fragment;
    ConcernRetryClickListener(MyConcernFragment f) {
        this.fragment = f;
    }

    /**
     * The retry button reloads through the same access$300 call as pull-to-refresh.
     */
    public final void onClick(View view) {
        MyConcernFragment.access$300(this.fragment);
    }
}
