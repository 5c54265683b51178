package com.jd.lib.jdmiaosha.fragment;

import android.view.View;

final class ConcernRetryClickListener implements View.OnClickListener {
    final MyConcernFragment fragment;
    ConcernRetryClickListener(MyConcernFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The retry button reloads through the same loadConcernList call as pull-to-refresh.
     */
    public final void onClick(View view) {
        this.fragment.loadConcernList();
    }
}
