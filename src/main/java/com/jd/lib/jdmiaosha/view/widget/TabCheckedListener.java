/*
 * Passes each radio-group check to the tab's external listener first, if one is set, then has the
 * tab select the checked id.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.widget.RadioGroup;

final class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final MiaoShaNewProductTab tab;

    TabCheckedListener(MiaoShaNewProductTab tab) {
        this.tab = tab;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (this.tab.checkedChangeListener != null) {
            this.tab.checkedChangeListener.onCheckedChanged(group, checkedId);
        }
        this.tab.selectTab(checkedId);
    }
}
