/*
 * Runnable that sets a PintuanToRefreshListView footer text from the state code given at
 * construction. For each state it picks one string when footerEmpty is false and another when it
 * is true. States -2, -1 and 0 each map to such a pair; any other state leaves the text untouched.
 * footerEmpty is read when the task runs, not when it is built.
 */
package com.jd.lib.jdmiaosha.view.widget;

import com.jd.lib.jdmiaosha.R;

final class PintuanFooterTextUpdater implements Runnable
{
    final PintuanToRefreshListView listView;
    final int state;

    PintuanFooterTextUpdater(PintuanToRefreshListView pulltorefreshlistview, int i)
    {
        listView = pulltorefreshlistview;
        state = i;
    }

    @Override
    public final void run()
    {
        // State -2 shows the reload-ready text normally, or the ready text when the footer is
        // empty.
        if(-2 == state)
            if (!listView.footerEmpty)
            {
                listView.footerText.setText(listView.getResources().getString(R.string.miaosha_category_footer_reload_ready));
                return;
            }
            else
            {
                listView.footerText.setText(listView.getResources().getString(R.string.miaosha_category_footer_ready));
                return;
            }
        // State -1 shows the reload text, or the not-ready text when the footer is empty.
        if(-1 == state)
            if (!listView.footerEmpty)
            {
                listView.footerText.setText(listView.getResources().getString(R.string.miaosha_footer_reload));
                return;
            }
            else
            {
                listView.footerText.setText(listView.getResources().getString(R.string.miaosha_category_footer_not_ready));
                return;
            }
        // State 0 shows the add-data text, or the ready-go text when the footer is empty.
        if(0 == state)
            if (!listView.footerEmpty)
                listView.footerText.setText(listView.getResources().getString(R.string.miaosha_footer_add_data));
            else
            {
                listView.footerText.setText(listView.getResources().getString(R.string.miaosha_category_footer_ready_go));
                return;
            }
    }
}
