/*
 * Retry button handler: it switches the error footer back to the loading state (0), then posts the
 * stored event name with the page index on EventBus.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.view.View;

import com.jd.lib.jdmiaosha.common.MiaoShaEvent;

import de.greenrobot.event.EventBus;

final class RetryClickListener implements View.OnClickListener {
    final BaseMiaoshaListView owner;
    final String eventName;
    final int pageIndex;

    RetryClickListener(BaseMiaoshaListView owner, String eventName, int pageIndex) {
        this.owner = owner;
        this.eventName = eventName;
        this.pageIndex = pageIndex;
    }

    @Override
    public final void onClick(View v) {
        owner.setLoadState(0);
        MiaoShaEvent event = new MiaoShaEvent(eventName, pageIndex);
        EventBus.getDefault().post(event);
    }
}
