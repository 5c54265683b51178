/*
 * Runnable that posts a MiaoShaEvent on the default EventBus, taking the event name from the list.
 * It uses loadMoreEventName while footerEmpty is false. Otherwise it uses nextTabEventName and
 * then refreshes the footer. Both names and the flag are read when the task runs.
 */
package com.jd.lib.jdmiaosha.view.widget;

import com.jd.lib.jdmiaosha.common.MiaoShaEvent;

import de.greenrobot.event.EventBus;

final class PintuanStateEventTask implements Runnable
{
    final PintuanToRefreshListView listView;

    PintuanStateEventTask(PintuanToRefreshListView pulltorefreshlistview)
    {
        listView = pulltorefreshlistview;
    }

    @Override
    public final void run()
    {
        if (!listView.footerEmpty)
        {
            EventBus.getDefault().post(new MiaoShaEvent(listView.loadMoreEventName));
            return;
        }
        else
        {
            EventBus.getDefault().post(new MiaoShaEvent(listView.nextTabEventName));
            listView.refreshFooter();
            return;
        }
    }
}
