/*
 * Keeps the pager in step with the first-level tabs: the checked id is used directly as the page
 * index, so button ids must match page positions, and the pager moves only when that index
 * differs.
 */
package com.jd.lib.jdmiaosha.view.nest;

import android.widget.RadioGroup;

final class TabCheckedListener
        implements RadioGroup.OnCheckedChangeListener
{
    final PinPaiNestLayout layout;

    TabCheckedListener(PinPaiNestLayout p)
    {
        layout = p;
    }


    public void onCheckedChanged(RadioGroup radiogroup, int i)
    {
        try {
            if (layout.viewPager != null&& layout.viewPager.getCurrentItem() != i)
                layout.viewPager.setCurrentItem(i);


        }catch (Exception e){}

    }

}
