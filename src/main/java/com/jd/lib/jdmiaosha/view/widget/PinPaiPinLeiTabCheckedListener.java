package com.jd.lib.jdmiaosha.view.widget;

import android.widget.RadioGroup;

/**
 * Calls the owner's external listener first, then selects the checked tab (scrolls it into view).
 */
final class PinPaiPinLeiTabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final PinPaiPinLeiTabView owner;

    PinPaiPinLeiTabCheckedListener(PinPaiPinLeiTabView view) {
        this.owner = view;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        if (this.owner.onCheckedChangeListener != null) {
            this.owner.onCheckedChangeListener.onCheckedChanged(group, checkedId);
        }
        this.owner.setSelectedIndex(checkedId);
    }
}
