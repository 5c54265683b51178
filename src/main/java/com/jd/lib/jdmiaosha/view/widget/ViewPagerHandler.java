/*
 * Advances the pager to its next page on every message, whatever the message's contents, so
 * sending messages to this handler drives the paging.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.os.Handler;
import android.os.Message;

final class ViewPagerHandler extends Handler {

    final MiaoshaNewProductGoodViewPager pager;

    ViewPagerHandler(MiaoshaNewProductGoodViewPager pager) {
        this.pager = pager;
    }

    @Override
    public final void handleMessage(Message message) {
        pager.showNextPage();
    }
}
