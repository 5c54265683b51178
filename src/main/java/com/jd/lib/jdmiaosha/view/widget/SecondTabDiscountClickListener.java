/*
 * Click handler for the discount tab. When allowClick passes and tab 3 is not already current, it
 * highlights discountTab, records 3 as currentTab and posts MIAOSHA_PP_CHANGE_SECONDTAB_STATE
 * carrying 3. It then sends a click report with the second_tab_zhekou string. A repeat click on
 * the current tab does nothing.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.view.View;

import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.common.MiaoShaEvent;

import de.greenrobot.event.EventBus;

final class SecondTabDiscountClickListener implements View.OnClickListener
{
    final SecondTabLayout tabLayout;

    SecondTabDiscountClickListener(SecondTabLayout secondtablayout)
    {
        tabLayout = secondtablayout;
    }

    @Override
    public final void onClick(View view)
    {
        if (tabLayout.allowClick() && tabLayout.currentTab != 3)
        {
            tabLayout.highlightTab(tabLayout.discountTab);
            tabLayout.currentTab = 3;
            EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_PP_CHANGE_SECONDTAB_STATE", 3));
            tabLayout.sendMtaClick(R.string.second_tab_zhekou);
        }
    }
}
