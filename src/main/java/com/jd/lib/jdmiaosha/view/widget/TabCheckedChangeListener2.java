package com.jd.lib.jdmiaosha.view.widget;

import android.widget.RadioGroup;

/**
 * Calls the owner's external listener first, then passes the checked id to access$100.
 */
final class TabCheckedChangeListener2 implements RadioGroup.OnCheckedChangeListener {
    final PinPaiPinLeiTabView owner;

    TabCheckedChangeListener2(PinPaiPinLeiTabView view) {
        this.owner = view;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        if (this.owner.onCheckedChangeListener != null) {
            this.owner.onCheckedChangeListener.onCheckedChanged(group, checkedId);
        }
        PinPaiPinLeiTabView.access$100(this.owner, checkedId);
    }
}
