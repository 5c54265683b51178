/*
 * Receives the category request result for one tab of MiaoShaListFragment. Only onEnd acts: it
 * converts the JSON body into a list of MiaoshaCategoryEntity and posts a
 * MiaoShaListCategoryRunnable, which inserts that list into the tab's page. The start, progress
 * and error callbacks do nothing, so a failed request leaves the tab unchanged.
 */
package com.jd.lib.jdmiaosha.fragment;

import com.jd.lib.jdmiaosha.model.entity.MiaoshaCategoryEntity;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import java.util.List;

final class MiaoShaListCategoryListener implements HttpGroup.OnAllListener {
    /**
     * outer fragment
     */
    final MiaoShaListFragment fragment;

    /**
     * Referenced tab index
     */
    final int tabIndex;

    /**
     * ctor
     *
     * @param fragment outer fragment
     * @param tabIndex index of referenced tab
     */
    MiaoShaListCategoryListener(MiaoShaListFragment fragment, int tabIndex) {
        super();
        this.fragment = fragment;
        this.tabIndex = tabIndex;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onProgress(int current, int total) {
    }

    @Override
    public final void onError(HttpError error) {
    }

    @Override
    public final void onEnd(HttpResponse response) {
        if (response != null && response.getFastJsonObject() != null) {
            try {
                // Parsing happens here. Any exception from it is printed and dropped, so no
                // runnable is posted and the tab stays as it was.
                final List<MiaoshaCategoryEntity> categories = MiaoshaCategoryEntity.toList(response.getFastJsonObject());
                fragment.post(new MiaoShaListCategoryRunnable(this, categories));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
