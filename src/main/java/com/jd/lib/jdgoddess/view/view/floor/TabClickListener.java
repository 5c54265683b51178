/*
 * Each tab gets its own instance that remembers the tab's index and passes it to the floor's
 * onTabClicked.
 */
package com.jd.lib.jdgoddess.view.view.floor;

import android.view.View;

/**
 * Tap on one tab of the tab floor.
 */
final class TabClickListener implements View.OnClickListener {
    final GoddessTabFloorView floor;
    final int index;

    TabClickListener(GoddessTabFloorView floor, int index) {
        this.floor = floor;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        floor.onTabClicked(index);
    }
}
