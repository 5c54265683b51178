/*
 * Runnable that gives the footer view full width and a height of 1px. It does so only when a
 * footer exists, loading is enabled and the list is VISIBLE. Any exception is caught and ignored,
 * leaving the footer's layout as it was.
 */
package com.jd.lib.jdmiaosha.view.widget;

final class SellOutHeaderHideTask implements Runnable
{
    final SellOutToRefreshListView listView;

    SellOutHeaderHideTask(SellOutToRefreshListView selloutpulltorefreshlistview)
    {
        listView = selloutpulltorefreshlistview;
    }

    @Override
    public final void run()
    {
        try
        {
            if (listView.footerView != null && listView.loadEnabled && listView.getVisibility() == android.view.View.VISIBLE)
            {
                android.widget.AbsListView.LayoutParams layoutparams = new android.widget.AbsListView.LayoutParams(android.widget.AbsListView.LayoutParams.MATCH_PARENT, 1);
                listView.footerView.setLayoutParams(layoutparams);
            }
            return;
        }
        catch (Exception exception)
        {
            return;
        }
    }
}
