/*
 * HTTP listener for purchase messages. On success it parses the "pins" array into strings and
 * posts a PinsSetTask; on error it posts a PinsErrorTask. Both tasks run on the item view's
 * thread.
 */
package com.jd.lib.jdmiaosha.view.widget;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import java.util.List;

final class PinsResponseListener implements HttpGroup.OnAllListener {

    final MiaoShaNewProductPageItemView itemView;

    PinsResponseListener(MiaoShaNewProductPageItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public final void onEnd(HttpResponse httpResponse) {
        try{
            JDJSONObject result = httpResponse.getFastJsonObject();
            // A null body posts nothing.
            if(result != null){
                //将数据回传页面设置浮层
                List<String> messages = JDJSON.parseArray(result.getJSONArray("pins").toString(), String.class);
                // Posting moves the UI update off the network callback thread.
                itemView.post(new PinsSetTask(this, messages));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onError(HttpError error) {
        // Failures always go through PinsErrorTask, which may issue a new request.
        itemView.post(new PinsErrorTask(this));
    }

    @Override
    public final void onProgress(int progress, int max) {
    }

}
