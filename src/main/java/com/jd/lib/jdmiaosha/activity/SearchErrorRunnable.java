package com.jd.lib.jdmiaosha.activity;

/**
 * Runnable that calls access$2100 on the activity.
 */
final class SearchErrorRunnable implements Runnable {
    final MiaoShaSearchResultActivity activity;

    SearchErrorRunnable(MiaoShaSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MiaoShaSearchResultActivity.access$2100(this.activity);
    }
}
