package com.jd.lib.jdmiaosha.activity;

import com.jd.lib.jdmiaosha.R;

/**
 * Reveals the empty_view layout on the activity.
 */
final class EmptyViewShowRunnable implements Runnable {
    final MiaoShaSearchResultActivity activity;

    EmptyViewShowRunnable(MiaoShaSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // 0 is View.VISIBLE.
        this.activity.findViewById(R.id.empty_view).setVisibility(0);
    }
}
