/*
 * Pull-to-refresh handler: it resets lastItemCount so near-end scrolling can request again, posts
 * the configured event with pageIndex on EventBus, and schedules RefreshCompleteTask so the
 * refreshing state ends after 10 seconds at the latest.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jd.lib.jdmiaosha.common.MiaoShaEvent;

import de.greenrobot.event.EventBus;

final class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final BaseMiaoshaListView owner;
    final String eventName;
    final int pageIndex;

    PullRefreshListener(BaseMiaoshaListView owner, String eventName, int pageIndex) {
        this.owner = owner;
        this.eventName = eventName;
        this.pageIndex = pageIndex;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        owner.lastItemCount = 0;
        MiaoShaEvent event = new MiaoShaEvent(eventName, pageIndex);
        EventBus.getDefault().post(event);
        owner.postDelayed(new RefreshCompleteTask(this), 10000);
    }
}
