/*
 * Network listener for one page of search results. It keeps the activity's loading flag set from
 * onStart until onEnd or onError. A successful response goes with its page number to
 * handleSearchResult. Errors, including exceptions thrown there, go to postSearchFail.
 */
package com.jd.lib.jdmiaosha.activity;

import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class SearchLoadCallback implements HttpGroup.OnAllListener {
    final MiaoShaSearchResultActivity activity;
    final int pageIndex;

    SearchLoadCallback(MiaoShaSearchResultActivity activity, int page) {
        this.activity = activity;
        this.pageIndex = page;
    }

    @Override
    public final void onStart() {
        this.activity.loading = true;
        // A first-page request resets scroll offset, current page and pendingRequests, so paging
        // and the empty-page count start over.
        if(this.pageIndex == 1) {
            this.activity.resetScrollOffset();
            this.activity.resetCurrentPage();
            this.activity.pendingRequests = 0;
            this.activity.post(new SearchLoadStartRunnable(this));
        }

    }

    @Override
    public final void onProgress(int currentProgress, int totalProgress) {
    }

    @Override
    public final void onError(HttpError error) {
        this.activity.loading = false;
        if(this.pageIndex != 1) {
            // Set only for failed later pages; SearchResultScrollListener checks it and stops
            // auto-loading until a response succeeds.
            this.activity.refreshing = true;
        }

        this.activity.postSearchFail();
    }

    @Override
    public final void onEnd(HttpResponse response) {
        this.activity.loading = false;

        try {
            this.activity.handleSearchResult(response, this.pageIndex);
            this.activity.refreshing = false;
        } catch (Exception e) {
            this.activity.postSearchFail();
        }

    }
}
