/*
 * Click handler for the sales tab. When allowClick passes and tab 2 is not already current, it
 * highlights salesTab, stores 2 as currentTab and posts MIAOSHA_PP_CHANGE_SECONDTAB_STATE with 2.
 * Finally it reports the click with the second_tab_xiaoliang string.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.view.View;

import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.common.MiaoShaEvent;

import de.greenrobot.event.EventBus;

final class SecondTabSalesClickListener implements View.OnClickListener
{
    final SecondTabLayout tabLayout;

    SecondTabSalesClickListener(SecondTabLayout secondtablayout)
    {
        tabLayout = secondtablayout;
    }

    @Override
    public final void onClick(View view)
    {
        if (tabLayout.allowClick() && tabLayout.currentTab != 2)
        {
            tabLayout.highlightTab(tabLayout.salesTab);
            tabLayout.currentTab = 2;
            EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_PP_CHANGE_SECONDTAB_STATE", 2));
            tabLayout.sendMtaClick(R.string.second_tab_xiaoliang);
        }
    }
}
