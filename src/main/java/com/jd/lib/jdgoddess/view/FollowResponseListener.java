/*
 * Listens to the follow request and also serves as the runnable that applies its result. A code
 * "0" answer posts this object to the header view, whose run flips the follow state and then calls
 * showNotFollowedToast. Errors and other codes change nothing, so the icon keeps its old state.
 */
package com.jd.lib.jdgoddess.view;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

/**
 * Answer of discoveryFollow: on code "0" the icon flips (on the main thread), and an unfollow says
 * so in a toast.
 */
final class FollowResponseListener implements HttpGroup.OnAllListener, Runnable {
    final SingleGoodDetailHeaderView view;

    FollowResponseListener(SingleGoodDetailHeaderView view) {
        this.view = view;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(int max, int progress) {
    }

    @Override
    public void onEnd(HttpResponse response) {
        JDJSONObject root = response.getFastJsonObject();
        if (root != null && "0".equals(root.optString("code"))) {
            view.post(this);
        }
    }

    @Override
    public void onError(HttpError error) {
    }

    @Override
    public void run() {
        view.toggleFollow();
        view.showNotFollowedToast();
    }
}
