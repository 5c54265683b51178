/*
 * Runnable posted through MyConcernFragment that ends a load as failed: it clears isLoading, shows
 * errorTipsLayout and hides listView.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.view.View;

final class ConcernErrorTask implements Runnable {
    final ConcernHttpListener http;
    ConcernErrorTask(ConcernHttpListener http) {
        this.http = http;
    }

    public final void run() {
        this.http.fragment.isLoading = false;
        this.http.fragment.errorTipsLayout.setVisibility(View.VISIBLE);
        this.http.fragment.listView.setVisibility(View.GONE);
    }
}
