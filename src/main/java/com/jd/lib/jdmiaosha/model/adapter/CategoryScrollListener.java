/*
 * Reports a JDMtaUtils event each time a category RecyclerView comes to rest, using the host
 * adapter's activity and its simple class name as the page.
 */
package com.jd.lib.jdmiaosha.model.adapter;

import android.support.v7.widget.RecyclerView;

import com.weltetia.jdsdk.mta.JDMtaUtils;

final class CategoryScrollListener extends RecyclerView.OnScrollListener {
    private final MiaoShaListAdapter host;

    CategoryScrollListener(final MiaoShaListAdapter host) {
        this.host = host;
    }

    @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Only the idle state counts, so one drag or fling produces one report when it stops, not
        // one per scroll step.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            JDMtaUtils.onClickWithPageId(host.activity, "HandSeckill_TagMiddleSlide", host.activity.getClass().getSimpleName(), "", "HandSeckill_Main");
        }
    }

    @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
