/*
 * Runnable that posts a MIAOSHA_SELL_OUT_LOAD_MORE MiaoShaEvent on the default EventBus each time
 * it runs and does nothing else.
 */
package com.jd.lib.jdmiaosha.view.widget;

import com.jd.lib.jdmiaosha.common.MiaoShaEvent;

import de.greenrobot.event.EventBus;

final class SellOutLoadMoreTask
    implements Runnable
{
    final SellOutToRefreshListView listView;

    SellOutLoadMoreTask(SellOutToRefreshListView selloutpulltorefreshlistview)
    {
        listView = selloutpulltorefreshlistview;
    }

    @Override
    public final void run()
    {
        EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_SELL_OUT_LOAD_MORE"));
    }
}
