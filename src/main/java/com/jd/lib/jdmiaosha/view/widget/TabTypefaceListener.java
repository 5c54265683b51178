/*
 * Sets a tab button back to the default typeface when it is unchecked; checking a button does not
 * change its typeface here.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.graphics.Typeface;
import android.widget.CompoundButton;

final class TabTypefaceListener implements CompoundButton.OnCheckedChangeListener {
    final MiaoShaNewProductTab tab;

    TabTypefaceListener(MiaoShaNewProductTab tab) {
        this.tab = tab;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            buttonView.setTypeface(Typeface.DEFAULT);
        }
    }
}
