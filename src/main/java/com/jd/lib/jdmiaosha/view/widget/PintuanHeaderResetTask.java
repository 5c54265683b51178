/*
 * Runnable that zeroes the footer blank view padding when a footer exists and load-more is
 * enabled. It then calls setFooterVisibility(0) and posts a scroll to footerHeight.
 */
package com.jd.lib.jdmiaosha.view.widget;

final class PintuanHeaderResetTask implements Runnable
{

    final PintuanToRefreshListView listView;

    PintuanHeaderResetTask(PintuanToRefreshListView pulltorefreshlistview)
    {
        listView = pulltorefreshlistview;
    }

    @Override
    public final void run()
    {
        if (listView.footerView != null && listView.enableLoadMore)
            listView.footerBlankView.setPadding(0, 0, 0, 0);
        listView.setFooterVisibility(0);
        listView.postScrollTo(listView.footerHeight);
    }
}
