/*
 * Network listener for the sold-out list. Errors post SellOutErrorTask, which shows the loading
 * error. Each finished response, including a null one, is passed directly to handleResponse
 * without being posted.
 */
package com.jd.lib.jdmiaosha.fragment;

import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class SellOutRequestListener implements HttpGroup.OnAllListener {
    final MiaoShaSellOutFragment fragment;
    SellOutRequestListener(MiaoShaSellOutFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onStart() {}
    @Override
    public final void onProgress(int loaded, int total) {}
    @Override
    public final void onError(HttpError error) {
        this.fragment.post(new SellOutErrorTask(SellOutRequestListener.this));
    }
    @Override
    public final void onEnd(HttpResponse response) {
        this.fragment.handleResponse(response);
    }
}
