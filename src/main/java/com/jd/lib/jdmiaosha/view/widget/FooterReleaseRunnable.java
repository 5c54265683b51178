/*
 * Collapses the footer to one pixel, then posts a pager-to-next event on the default EventBus for
 * its subscribers to handle.
 */
package com.jd.lib.jdmiaosha.view.widget;

import com.jd.lib.jdmiaosha.common.MiaoShaEvent;

import de.greenrobot.event.EventBus;

final class FooterReleaseRunnable implements Runnable {
    final FooterDragListener listener;

    FooterReleaseRunnable(FooterDragListener listener) {
        this.listener = listener;
    }

    public void run() {
        this.listener.setFooterHeight(1);
        EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_NEWPRODUCT_PAGER_TONEXT"));
    }
}
