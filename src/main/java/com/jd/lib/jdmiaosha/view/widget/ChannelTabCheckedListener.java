/*
 * Relays RadioGroup check changes for a ChannelTab. It first forwards the event to the tab's own
 * checkedChangeListener when one is set, then always scrolls the tab to the checked id.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.widget.RadioGroup;

final class ChannelTabCheckedListener
        implements android.widget.RadioGroup.OnCheckedChangeListener
{
    final ChannelTab tab;

    ChannelTabCheckedListener(ChannelTab channeltab)
    {
        tab = channeltab;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radiogroup, int i)
    {
        if(tab.checkedChangeListener != null)
            tab.checkedChangeListener.onCheckedChanged(radiogroup, i);
        tab.scrollToTab(i);
    }
}
