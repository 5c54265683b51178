/*
 * Posted from onStart of the concern request; it marks isFirstLoad true and hides the error tips
 * before any results arrive.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.view.View;

final class ConcernStartTask implements Runnable {
    final ConcernHttpListener http;
    ConcernStartTask(ConcernHttpListener http) {
        this.http = http;
    }
    public final void run() {
        this.http.fragment.isFirstLoad = true;
        this.http.fragment.errorTipsLayout.setVisibility(View.GONE);
    }
}
