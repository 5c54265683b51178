/*
 * Moves the pager to the checked tab, using the checked id directly as the page index; it does
 * nothing if the pager is missing or already on that page.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.widget.RadioGroup;

final class PinleiJuheTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final PinleiJuheSetupTask parent;
    PinleiJuheTabCheckListener(PinleiJuheSetupTask parent) {
        this.parent = parent;
    }
    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        if (this.parent.fragment.viewPager != null && this.parent.fragment.viewPager.getCurrentItem() != checkedId) {
            this.parent.fragment.viewPager.setCurrentItem(checkedId);
        }
    }
}
