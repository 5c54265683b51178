/*
 * Turns the channel page answer into a title entity and a floor list on the network thread, then
 * posts them in a PageApplyRunnable through the presenter's main-thread handler. onStart shows the
 * progress. Success, a bad code, a parse failure and a network error each end in one
 * PageApplyRunnable, so applyPage runs once per answer.
 */
package com.jd.lib.jdgoddess.presenter.style;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.jdgoddess.model.entity.FloorEntity;
import com.jd.lib.jdgoddess.model.entity.GoddessTitleEntity;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import java.util.List;

/**
 * Answer of the channel page request: {"code":"0","data":{"title":{...},"floors":[...]}}.
 * Parses on the network thread and hands the result to the presenter on the main thread.
 */
final class PageRequestListener implements HttpGroup.OnAllListener {
    final GoddessStylePresenter presenter;

    PageRequestListener(GoddessStylePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        presenter.showProgress();
    }

    @Override
    public void onProgress(int max, int progress) {
    }

    @Override
    public void onEnd(HttpResponse response) {
        GoddessTitleEntity title = null;
        List<FloorEntity> floors = null;
        try {
            JDJSONObject root = response.getFastJsonObject();
            JDJSONObject data = root == null ? null : root.getJSONObject("data");
            // Without data or with a code other than "0", floors stay null, which applyPage shows
            // as the empty footer; a missing title alone is fine.
            if (data != null && "0".equals(root.optString("code"))) {
                JDJSONObject titleObject = data.getJSONObject("title");
                if (titleObject != null) {
                    title = JDJSONObject.toJavaObject(titleObject, GoddessTitleEntity.class);
                }
                floors = GoddessStylePresenter.parseFloors(data.getJSONArray("floors"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An exception drops any floors parsed so far, though a title read before it is still
            // passed on.
            floors = null;
        }
        presenter.runOnView(new PageApplyRunnable(presenter, title, floors));
    }

    @Override
    public void onError(HttpError error) {
        presenter.runOnView(new PageApplyRunnable(presenter, null, null));
    }
}
