/*
 * Receives the tab configuration response for the main activity and turns it into posted UI work.
 * On a JSON body it stores the url field as the share source, posts a runnable that styles the tab
 * bar, then parses the tab array and posts the entities to the tab group.
 */
package com.jd.lib.jdmiaosha.activity;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.jdmiaosha.model.entity.MiaoshaTabEntity;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import java.util.List;

/**
 * Handles the tab response. Every failure path posts a runnable that shows the default tab.
 */
final class MiaoShaDataCallback implements HttpGroup.OnAllListener {
    final MiaoShaActivity activity;

    MiaoShaDataCallback(MiaoShaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onProgress(int currentProgress, int totalProgress) {
    }

    @Override
    public final void onEnd(HttpResponse response) {
        JDJSONObject resultData2 = response.getFastJsonObject();
        if(resultData2 != null) {
            this.activity.shareSource = resultData2.optString("url");
            // Posted before parsing, so the background is styled even when the tab list later
            // fails.
            this.activity.post(new TabLayoutRunnable(this, resultData2));
            // A missing tab array leaves tabsArray null, so toJSONString throws inside the try and
            // falls back to the default tab like a parse error.
            JDJSONArray tabsArray = resultData2.getJSONArray("tab");

            try {
                List tabs = JDJSON.parseArray(tabsArray.toJSONString(), MiaoshaTabEntity.class);
                this.activity.post(new TabListRunnable(this, tabs));
            } catch (Exception e) {
                e.printStackTrace();
                this.activity.post(new TabParseErrorRunnable(this));
            }

        } else {
            this.activity.post(new TabEmptyRunnable(this));
        }

    }

    @Override
    public final void onError(HttpError error) {
        this.activity.post(new TabRequestErrorRunnable(this));
    }
}
