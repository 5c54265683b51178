package com.jd.lib.jdgoddess.floor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Builds the view of one floor template. The view must implement FloorComponent.
 */
public interface FloorCreator {

    View createFloor(Context context, ViewGroup parent);
}
