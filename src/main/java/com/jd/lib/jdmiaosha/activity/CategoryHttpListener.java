/*
 * Handles the category list request. On success it parses the categories array, stores the tab
 * data on the activity and hands the list to showCategoryTabs. On a network or parse failure it
 * posts CategoryErrorRunnable through the activity. onStart and onProgress do nothing beyond a
 * debug log.
 */
package com.jd.lib.jdmiaosha.activity;

import com.jd.framework.json.JDJSON;
import com.jd.lib.jdmiaosha.model.entity.MiaoshaCategoryEntity;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import java.util.List;

final class CategoryHttpListener implements HttpGroup.OnAllListener {

    final MiaoShaCategoryInnerActivity activity;

    CategoryHttpListener(MiaoShaCategoryInnerActivity activity) {
        this.activity = activity;
    }

    public final void onStart() {
    }

    public final void onProgress(int max, int progress) {
        Log.d("MiaoShaCategoryInnerActivity", "onProgress");
    }

    public final void onError(HttpError error) {
        Log.d("MiaoShaCategoryInnerActivity", "onError : " + error.toString());
        this.activity.post(new CategoryErrorRunnable(this));
    }

    public final void onEnd(HttpResponse response) {
        // A null response, or one without a JSON body, is ignored, so neither the tabs nor the
        // error view appear.
        if (response != null && response.getFastJsonObject() != null) {
            try {
                List categories = JDJSON.parseArray(response.getFastJsonObject().getJSONArray("categories").toString(), MiaoshaCategoryEntity.class);
                // tabInfos is stored before showCategoryTabs runs; CategoryRenderRunnable reads it
                // to choose between building tabs and showing the error view.
                this.activity.tabInfos = this.activity.buildTabInfos(categories);
                this.activity.showCategoryTabs(categories);
            } catch (Exception e) {
                e.printStackTrace();
                this.activity.post(new CategoryErrorRunnable(this));
            }
        }

    }
}
