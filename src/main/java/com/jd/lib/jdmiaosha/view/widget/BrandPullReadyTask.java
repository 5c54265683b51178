/*
 * Runnable that zeroes the list's blank view padding only when a footer exists and loading is
 * enabled. It then sets the footer text to the ready-go string resource whatever those two checks
 * give.
 */
package com.jd.lib.jdmiaosha.view.widget;

import com.jd.lib.jdmiaosha.R;

final class BrandPullReadyTask
        implements Runnable
{
    final BrandPullToRefreshListView listView;

    BrandPullReadyTask(BrandPullToRefreshListView brandpulltorefreshlistview)
    {
        listView = brandpulltorefreshlistview;
    }

    @Override
    public final void run()
    {
        if(listView.footerView != null && listView.loadEnabled)
            listView.blankView.setPadding(0, 0, 0, 0);
        listView.footerText.setText(listView.getResources().getString(R.string.miaosha_category_footer_ready_go));
    }
}
