package com.jd.lib.jdgoddess.view.creator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.jdgoddess.floor.FloorCreator;
import com.jd.lib.jdgoddess.view.view.floor.BabelCarouselSwipePicView;

/**
 * Creates the head card carousel floor (GODDESS_ADVERTISEMENTS). The floor starts with touches
 * locked to its cards, so they can be swiped and tapped.
 */
public class AdvertisementFloorCreator implements FloorCreator {

    @Override
    public View createFloor(Context context, ViewGroup parent) {
        BabelCarouselSwipePicView floor = new BabelCarouselSwipePicView(context);
        floor.setTouchLocked(true);
        return floor;
    }
}
