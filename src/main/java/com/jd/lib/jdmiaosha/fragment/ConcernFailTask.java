/*
 * Does the same steps as ConcernErrorTask but is posted from the network onError path: it clears
 * isLoading, shows errorTipsLayout and hides listView.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.view.View;

final class ConcernFailTask implements Runnable {
    final ConcernHttpListener http;
    ConcernFailTask(ConcernHttpListener http) {
        this.http = http;
    }
    public final void run() {
        this.http.fragment.isLoading = false;
        this.http.fragment.errorTipsLayout.setVisibility(View.VISIBLE);
        this.http.fragment.listView.setVisibility(View.GONE);
    }
}
