/*
 * Network listener for the brand detail request of PinPaiPinLeiLuoDiFragment. onEnd stamps
 * stopTime and passes the response to the static handleBrandDetail. If any of that throws, it
 * shows the empty state. onError posts PinPaiErrorTask so the same refresh end and empty state
 * happen through the fragment's post.
 */
package com.jd.lib.jdmiaosha.fragment;

import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class PinPaiHttpListener implements HttpGroup.OnAllListener {
    final PinPaiPinLeiLuoDiFragment fragment;
    PinPaiHttpListener(PinPaiPinLeiLuoDiFragment fragment) {
        this.fragment = fragment;
    }

    public final void onStart() {
        // postRefresh gets false at start and true on end or error.
        this.fragment.postRefresh(false);
    }

    public final void onProgress(int max, int progress) {
    }

    public final void onError(HttpError error) {
        this.fragment.post(new PinPaiErrorTask(this));
    }

    public final void onEnd(HttpResponse response) {
        try {
            this.fragment.postRefresh(true);
            // stopTime is stamped before handleBrandDetail handles the response.
            this.fragment.stopTime = System.currentTimeMillis();
            PinPaiPinLeiLuoDiFragment.handleBrandDetail(this.fragment, response);
        } catch (Exception e) {
            // Only the empty state is shown here, because postRefresh(true) already ran unless
            // that call itself threw.
            this.fragment.showEmptyState();
        }
    }
}
