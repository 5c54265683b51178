/*
 * Resets a tab button to the default typeface when it becomes unchecked; checking a button leaves
 * its current typeface as it is.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.graphics.Typeface;
import android.widget.CompoundButton;

final class TabTypefaceCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PinPaiPinLeiTabView owner;

    TabTypefaceCheckListener(PinPaiPinLeiTabView view) {
        this.owner = view;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            buttonView.setTypeface(Typeface.DEFAULT);
        }
    }
}
