/*
 * Builds a new GoddessTabFloorView on the given context each time it is called; the parent
 * argument is not used and nothing is attached to it.
 */
package com.jd.lib.jdgoddess.view.creator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.jdgoddess.floor.FloorCreator;
import com.jd.lib.jdgoddess.view.view.floor.GoddessTabFloorView;

/**
 * Creates the tabbed content feed floor (GODDESS_TAB).
 */
public class TabFloorCreator implements FloorCreator {

    @Override
    public View createFloor(Context context, ViewGroup parent) {
        return new GoddessTabFloorView(context);
    }
}
