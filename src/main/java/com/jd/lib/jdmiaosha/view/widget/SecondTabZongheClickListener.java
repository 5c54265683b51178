/*
 * Click handler for the default tab. It highlights defaultTab, sets currentTab to 1, posts
 * MIAOSHA_PP_CHANGE_SECONDTAB_STATE with 1 and reports the click with second_tab_zonghe.
 * currentTab is tested first, so allowClick is not called when tab 1 is already current.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.view.View;

import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.common.MiaoShaEvent;

import de.greenrobot.event.EventBus;

final class SecondTabZongheClickListener implements View.OnClickListener
{
    final SecondTabLayout tabLayout;

    SecondTabZongheClickListener(SecondTabLayout secondtablayout)
    {
        tabLayout = secondtablayout;
    }

    @Override
    public final void onClick(View view)
    {
        if (tabLayout.currentTab != 1 && tabLayout.allowClick())
        {
            tabLayout.highlightTab(tabLayout.defaultTab);
            tabLayout.currentTab = 1;
            EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_PP_CHANGE_SECONDTAB_STATE", 1));
            tabLayout.sendMtaClick(R.string.second_tab_zonghe);
        }
    }
}
