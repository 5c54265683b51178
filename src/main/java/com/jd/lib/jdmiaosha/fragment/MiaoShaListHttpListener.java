/*
 * HTTP callbacks for one list request, carrying its tabIndex and its refresh and load-more flags.
 * A failure posts an error task to the fragment. A non-refresh response goes to handleResponse,
 * while a refresh response is only cached with its arrival time.
 */
package com.jd.lib.jdmiaosha.fragment;

import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class MiaoShaListHttpListener implements HttpGroup.OnAllListener {
    final boolean isRefresh;
    final boolean isLoadMore;
    /**
     * This value is compared with and looked up as a gid, with -1 meaning no specific tab.
     */
    final int tabIndex;
    final MiaoShaListFragment fragment;

    MiaoShaListHttpListener(MiaoShaListFragment fragment, int tabIndex, boolean isRefresh, boolean isLoadMore) {
        this.fragment = fragment;
        this.tabIndex = tabIndex;
        this.isRefresh = isRefresh;
        this.isLoadMore = isLoadMore;
    }

    @Override
    public void onProgress(int current, int total) {
    }

    @Override
    public void onError(HttpError error) {
        Log.d("MiaoShaListFragment", " -->> onError doMiaoShaList()");
        // With no adapter yet, the whole view switches to the error layout; otherwise only the
        // requesting tab is cleared.
        if (this.fragment.pagerAdapter == null) {
            this.fragment.post(new ShowErrorViewTask(this));
        } else {
            this.fragment.post(new HandleErrorTask(this));
        }
    }

    @Override
    public void onEnd(HttpResponse response) {
        // A refresh response is only cached with its arrival time and is not applied here. Every
        // other response goes straight to handleResponse.
        if (this.isRefresh) {
            this.fragment.cachedResponse = response;
            this.fragment.cacheTime = System.currentTimeMillis();
        } else {
            MiaoShaListFragment.handleResponse(this.fragment,
 this.tabIndex, this.isLoadMore, response);
        }
    }

    @Override
    public void onStart() {
    }
}
