/*
 * Wraps postSearchFail of the search result activity so the failure handling can be passed around
 * as a Runnable.
 */
package com.jd.lib.jdmiaosha.activity;

/**
 * Runnable that calls postSearchFail on the activity.
 */
final class SearchErrorRunnable implements Runnable {
    final MiaoShaSearchResultActivity activity;

    SearchErrorRunnable(MiaoShaSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.postSearchFail();
    }
}
