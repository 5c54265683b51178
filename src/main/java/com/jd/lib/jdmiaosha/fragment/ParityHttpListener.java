/*
 * Network listener for the parity goods request of MiaoshaParityItemFragment. onStart and
 * onProgress do nothing. All parsing and later UI work for a response belongs to
 * handleParityResponse, while the error path only shows the load error.
 */
package com.jd.lib.jdmiaosha.fragment;

import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

/**
 * Errors are posted as ParityErrorTask. onEnd hands the response to handleParityResponse on the calling
 * thread.
 */
final class ParityHttpListener implements HttpGroup.OnAllListener {
    final MiaoshaParityItemFragment fragment;
    ParityHttpListener(MiaoshaParityItemFragment fragment) {
        this.fragment = fragment;
    }

    public final void onStart() {
    }

    public final void onProgress(int max, int progress) {
    }

    public final void onError(HttpError error) {
        this.fragment.post(new ParityErrorTask(this));
    }

    public final void onEnd(HttpResponse response) {
        this.fragment.handleParityResponse(response);
    }
}
