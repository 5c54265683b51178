/*
 * Turns the response of one feed page request into a list and a more flag, and in every path,
 * success, bad answer, parse exception or network error, hands the outcome to the page through
 * postResult, which applies it on the main thread.
 */
package com.jd.lib.jdgoddess.view.view.floor;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.jdgoddess.model.entity.GoddessProductEntity;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of one feed page: {"code":"0","data":{"list":[content...],"hasMore":true}}.
 */
final class FeedRequestListener implements HttpGroup.OnAllListener {
    final GoddessFeedPage page;
    final int pageNum;

    FeedRequestListener(GoddessFeedPage page, int pageNum) {
        this.page = page;
        this.pageNum = pageNum;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(int max, int progress) {
    }

    @Override
    public void onEnd(HttpResponse response) {
        List<GoddessProductEntity> items = null;
        boolean more = false;
        try {
            JDJSONObject root = response.getFastJsonObject();
            JDJSONObject data = root == null ? null : root.getJSONObject("data");
            // The list is used only when "data" exists and "code" is "0"; anything else leaves
            // items null, which the page treats as a failure.
            if (data != null && "0".equals(root.optString("code"))) {
                JDJSONArray array = data.getJSONArray("list");
                // A missing "list" gives an empty list rather than a failure; the page then sets
                // hasMore to false because the list is empty.
                items = array == null ? new ArrayList<GoddessProductEntity>()
                        : JDJSONArray.parseArray(array.toJSONString(), GoddessProductEntity.class);
                more = data.optBoolean("hasMore");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An exception after items was set still reports a failure, not a partial result.
            items = null;
        }
        page.postResult(pageNum, items, more);
    }

    @Override
    public void onError(HttpError error) {
        // A network error is reported like a bad answer: null items and no more pages.
        page.postResult(pageNum, null, false);
    }
}
