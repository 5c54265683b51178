/*
 * Scroll listener that records the furthest position reached and posts
 * MIAOSHA_CATEGORY_INNER_GET_LIST events with its page index on EventBus, asking for more rows.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.widget.AbsListView;
import android.widget.ListView;

import com.jd.lib.jdmiaosha.common.MiaoShaEvent;

import de.greenrobot.event.EventBus;

final class CategoryScrollListener implements AbsListView.OnScrollListener {
    final CategoryInnerListView owner;
    final int pageIndex;

    CategoryScrollListener(CategoryInnerListView owner, int pageIndex) {
        this.owner = owner;
        this.pageIndex = pageIndex;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {

        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // When scrolling stops, maxPosition is raised to the last visible position minus 1;
            // for example, last visible 9 raises it from 5 to 8.
            if (owner.maxPosition < owner.getRefreshableView().getLastVisiblePosition() - 1) {
                owner.maxPosition = owner.getRefreshableView().getLastVisiblePosition() - 1;
            }
        }
        // A request deferred through loadRequested is posted once scrolling stops, and the flag is
        // cleared so it is sent only once.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && CategoryInnerListView.loadRequested) {
            CategoryInnerListView.loadRequested = false;
            MiaoShaEvent event = new MiaoShaEvent("MIAOSHA_CATEGORY_INNER_GET_LIST", pageIndex);
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires within 4 rows of the end, for example total 20 with last visible 16 or more;
        // lastItemCount blocks further posts until the item count changes.
        if (owner.getRefreshableView().getLastVisiblePosition() >= totalItemCount - 4 && totalItemCount > 0) {
            if (owner.lastItemCount != totalItemCount) {
                owner.lastItemCount = totalItemCount;
                MiaoShaEvent event = new MiaoShaEvent("MIAOSHA_CATEGORY_INNER_GET_LIST", pageIndex);
                EventBus.getDefault().post(event);
            }
        }
    }
}
