/*
 * Network listener for the aggregation tab list. On success it parses the response's data object
 * into tabs, passes them to the fragment and posts PinleiJuheSetupTask. On error it posts
 * PinleiJuheErrorTask.
 */
package com.jd.lib.jdmiaosha.fragment;

import com.jd.framework.json.JDJSON;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaPintuanTabsEntityResponse;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class PinleiJuheTabsListener implements HttpGroup.OnAllListener {
    final MiaoShaPinleiJuheFragment fragment;
    PinleiJuheTabsListener(MiaoShaPinleiJuheFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onStart() {}
    @Override
    public final void onProgress(int loaded, int total) {}
    @Override
    public final void onError(HttpError error) {
        this.fragment.post(new PinleiJuheErrorTask(PinleiJuheTabsListener.this));
    }
    @Override
    public final void onEnd(HttpResponse response) {
        try {
            // A null response, a missing data object or a parse failure throws here and leads to
            // showEmpty, which is called directly rather than posted.
            MiaoShaPintuanTabsEntityResponse data = (MiaoShaPintuanTabsEntityResponse) JDJSON.parseObject(response.getFastJsonObject().getJSONObject("data").toString(), MiaoShaPintuanTabsEntityResponse.class);
            this.fragment.onTabsLoaded(data);
            this.fragment.post(new PinleiJuheSetupTask(fragment));
        } catch (Exception e) {
            this.fragment.showEmpty();
        }
    }
}
