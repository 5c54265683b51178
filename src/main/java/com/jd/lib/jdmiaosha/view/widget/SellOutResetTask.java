/*
 * Runnable that zeroes the blank view's padding when a footer exists and loading is enabled. It
 * then always sets the footer text to the add-data string and resizes the footer to footerHeight.
 */
package com.jd.lib.jdmiaosha.view.widget;

import com.jd.lib.jdmiaosha.R;

final class SellOutResetTask
    implements Runnable
{
    final SellOutToRefreshListView listView;

    SellOutResetTask(SellOutToRefreshListView selloutpulltorefreshlistview)
    {
        listView = selloutpulltorefreshlistview;
    }

    @Override
    public final void run()
    {
        if(listView.footerView != null && listView.loadEnabled)
            listView.blankView.setPadding(0, 0, 0, 0);
        listView.footerText.setText(listView.getResources().getString(R.string.miaosha_footer_add_data));
        listView.setFooterHeight(listView.footerHeight);
    }
}
