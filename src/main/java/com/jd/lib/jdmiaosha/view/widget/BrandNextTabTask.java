/*
 * Runnable that, when run, posts a MIAOSHA_BRAND_TO_NEXT_TAB MiaoShaEvent on the default EventBus
 * and then asks the bound BrandPullToRefreshListView to refresh its footer.
 */
package com.jd.lib.jdmiaosha.view.widget;

import com.jd.lib.jdmiaosha.common.MiaoShaEvent;

import de.greenrobot.event.EventBus;

final class BrandNextTabTask implements Runnable
{
    final BrandPullToRefreshListView listView;

    BrandNextTabTask(BrandPullToRefreshListView brandpulltorefreshlistview)
    {
        listView = brandpulltorefreshlistview;
    }

    @Override
    public final void run()
    {
        EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_BRAND_TO_NEXT_TAB"));
        listView.refreshFooter();
    }
}
