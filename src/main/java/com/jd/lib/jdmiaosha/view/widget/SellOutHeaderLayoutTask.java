/*
 * Runnable that applies a pull height to a SellOutToRefreshListView footer. It first restores the
 * footer to wrap-content height when the footer is shorter than footerHeight and the new height is
 * above 1.
 */
package com.jd.lib.jdmiaosha.view.widget;

final class SellOutHeaderLayoutTask
    implements Runnable
{
    final SellOutToRefreshListView listView;
    final int height;

    SellOutHeaderLayoutTask(SellOutToRefreshListView selloutpulltorefreshlistview, int i)
    {
        listView = selloutpulltorefreshlistview;
        height = i;
    }

    @Override
    public final void run()
    {
        android.widget.AbsListView.LayoutParams layoutparams;
        try
        {
            if(listView.footerView != null && listView.loadEnabled && listView.footerView.getHeight() < listView.footerHeight && height > 1)
            {
                layoutparams = new android.widget.AbsListView.LayoutParams(android.widget.AbsListView.LayoutParams.MATCH_PARENT, android.widget.AbsListView.LayoutParams.WRAP_CONTENT);
                listView.footerView.setLayoutParams(layoutparams);
            }
            // A height beyond footerHeight becomes extra bottom padding on the blank view; for
            // example footerHeight 100 and height 130 give padding 30. Heights up to 100 leave the
            // padding unchanged, and exceptions are swallowed.
            if(listView.footerView != null && listView.loadEnabled && height > listView.footerHeight)
                listView.blankView.setPadding(0, 0, 0, -listView.footerHeight + height);
        }
        catch(Exception exception) { }
    }
}
