/*
 * Runnable that sets a SellOutToRefreshListView footer text from the state given at construction.
 * State -2 gives the reload-ready string, -1 the reload string and 0 the add-data string. Any
 * other state leaves the text as it is, and footerEmpty plays no part here.
 */
package com.jd.lib.jdmiaosha.view.widget;

import com.jd.lib.jdmiaosha.R;

final class SellOutFooterTextTask
    implements Runnable
{
    final SellOutToRefreshListView listView;
    final int state;

    SellOutFooterTextTask(SellOutToRefreshListView selloutpulltorefreshlistview, int i)
    {
        listView = selloutpulltorefreshlistview;
        state = i;
    }

    @Override
    public final void run()
    {
        if(-2 == state)
            listView.footerText.setText(listView.getResources().getString(R.string.miaosha_category_footer_reload_ready));
        else if(-1 == state)
            listView.footerText.setText(listView.getResources().getString(R.string.miaosha_footer_reload));
        else if(0 == state)
            listView.footerText.setText(listView.getResources().getString(R.string.miaosha_footer_add_data));
    }
}
