/*
 * Posts a MiaoShaEvent carrying the owner's categoryName on the default EventBus, then asks the
 * owner to show its pull hint.
 */
package com.jd.lib.jdmiaosha.view.widget;

import com.jd.lib.jdmiaosha.common.MiaoShaEvent;

import de.greenrobot.event.EventBus;

final class PostEventRunnable implements Runnable {

    final BaseMiaoshaListView owner;


    PostEventRunnable(BaseMiaoshaListView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        EventBus.getDefault().post(new MiaoShaEvent(this.owner.categoryName));
        this.owner.showPullHint();
    }
}
