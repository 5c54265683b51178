/*
 * Receives the network callbacks for the concern list request and turns each outcome into a
 * Runnable posted through MyConcernFragment.post. onStart posts ConcernStartTask and onError posts
 * ConcernFailTask. onEnd parses the JSON "data" object. A non-empty resultList becomes MyConcern
 * entries shown by ConcernListTask, and an empty or absent one falls back to nextList products
 * shown by ConcernNextListTask. A null data object or any thrown exception posts ConcernErrorTask.
 * The flags isLoading and isFirstLoad are written here directly on the callback thread, while all
 * view changes go through the posted tasks.
 */
package com.jd.lib.jdmiaosha.fragment;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.jdmiaosha.model.entity.MyConcern;
import com.jd.lib.jdmiaosha.model.entity.Product;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import java.util.ArrayList;

final class ConcernHttpListener implements HttpGroup.OnAllListener {
    final MyConcernFragment fragment;
    ConcernHttpListener(MyConcernFragment fragment) {
        this.fragment = fragment;
    }

    public final void onStart() {
        this.fragment.post(new ConcernStartTask(this));
    }

    public final void onProgress(int max, int progress) {
    }

    public final void onEnd(HttpResponse response) {
        try {
            // isLoading is cleared first on every response, before any parsing.
            this.fragment.isLoading = false;

            JDJSONObject data = response.getFastJsonObject().getJSONObject("data");
            if (data == null) {
                this.fragment.post(new ConcernErrorTask(this));
            } else {
                ArrayList<MyConcern> concerns = new ArrayList<>();
                JDJSONArray resultList = data.getJSONArray("resultList");
                // An absent key and an empty array take the same path. With 0 items the fragment
                // shows the upcoming nextList products instead.
                if (resultList != null && resultList.size() != 0) {
                    this.fragment.isFirstLoad = false;

                    for(int i = 0; i < resultList.size(); ++i) {
                        JDJSONObject item = resultList.getJSONObject(i);

                        MyConcern concern = new MyConcern();
                        JDJSONObject group = item.getJSONObject("group");
                        // If reading any item throws, the catch drops every item parsed so far and
                        // only ConcernErrorTask is posted.
                        concern.groupId = group.getString("gid");
                        concern.displayTime = group.getString("displayTime");
                        concern.remainTime = group.getString("timeRemain");
                        concern.setProductList(Product.toList(item.getJSONArray("products"), 17));
                        concerns.add(concern);
                    }

                    this.fragment.post(new ConcernListTask(this, concerns));
                } else {
                    this.fragment.isFirstLoad = true;
                    // isFirstLoad is set true here because nothing was found to show.
                    ArrayList<Product> nextList = Product.toList(data.getJSONArray("nextList"), 17);
                    this.fragment.post(new ConcernNextListTask(this, nextList));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.fragment.post(new ConcernErrorTask(this));
        }
    }

    public final void onError(HttpError error) {
        this.fragment.post(new ConcernFailTask(this));
    }
}
