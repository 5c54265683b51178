/*
 * Click handler that, when allowClick passes, flips SecondTabLayout.listMode and updates the
 * toggle icon. It then posts MIAOSHA_PP_UPDATE_GIRD on the default EventBus and sends the
 * mode-change report. The icon is updated after the flip, so it matches the new mode.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.view.View;

import com.jd.lib.jdmiaosha.common.MiaoShaEvent;

import de.greenrobot.event.EventBus;

final class SecondTabGridToggleClickListener implements View.OnClickListener
{
    final SecondTabLayout tabLayout;

    SecondTabGridToggleClickListener(SecondTabLayout secondtablayout)
    {
        tabLayout = secondtablayout;
    }

    @Override
    public final void onClick(View view)
    {
        if (tabLayout.allowClick())
        {
            if (tabLayout.listMode)
                tabLayout.listMode = false;
            else
                tabLayout.listMode = true;
            tabLayout.updateToggleIcon();
            EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_PP_UPDATE_GIRD"));
            tabLayout.sendChangeModeMta();
        }
    }
}
