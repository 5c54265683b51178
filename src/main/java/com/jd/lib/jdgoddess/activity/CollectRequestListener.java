/*
 * Handles the answer of the collect request for the detail screen: it reads the answer's code and
 * hands a success flag to CollectResultRunnable, posted through the activity; a network error
 * counts as a failed collect.
 */
package com.jd.lib.jdgoddess.activity;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

/**
 * Answer of storeContent: code "0" means the collect (or uncollect) was done.
 */
final class CollectRequestListener implements HttpGroup.OnAllListener {
    final SingleGoodDetailActivity activity;

    CollectRequestListener(SingleGoodDetailActivity activity) {
        this.activity = activity;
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
        // A missing JSON root or any code other than "0" counts as failure, so the star keeps its
        // state but takes taps again.
        boolean success = root != null && "0".equals(root.optString("code"));
        activity.post(new CollectResultRunnable(activity, success));
    }

    @Override
    public void onError(HttpError error) {
        activity.post(new CollectResultRunnable(activity, false));
    }
}
