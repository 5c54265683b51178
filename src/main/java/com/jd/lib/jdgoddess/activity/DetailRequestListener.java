/*
 * Decides the outcome of the detail request. An answer with code "0" and a data object goes to
 * SingleGoodDetailActivity.bindDetailData together with its root. A failed request or a malformed
 * answer shows the error tips instead. onStart and onProgress do nothing.
 */
package com.jd.lib.jdgoddess.activity;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

/**
 * Answer of jdDiscoveryNiceGoodsDetail: {"code":"0","picPrefix":..,"data":{...}}. Binds the data
 * object, or shows the error tips when the answer fails or carries no data.
 */
final class DetailRequestListener implements HttpGroup.OnAllListener {
    final SingleGoodDetailActivity activity;

    DetailRequestListener(SingleGoodDetailActivity activity) {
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
        JDJSONObject data = root == null ? null : root.getJSONObject("data");
        // data is checked first, so root is never null when its code is read; a code other than
        // "0" fails even when data is present.
        if (data == null || !"0".equals(root.optString("code"))) {
            SingleGoodDetailActivity.showErrorTips(activity);
            return;
        }
        SingleGoodDetailActivity.bindDetailData(activity, data, root);
    }

    @Override
    public void onError(HttpError error) {
        SingleGoodDetailActivity.showErrorTips(activity);
    }
}
