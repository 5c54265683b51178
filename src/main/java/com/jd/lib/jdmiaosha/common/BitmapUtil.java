package com.jd.lib.jdmiaosha.common;

import android.graphics.Bitmap;

/**
 * Bitmap helpers for the tab icons.
 */
public final class BitmapUtil {

    private BitmapUtil() {
    }

    /**
     * A copy of bitmap scaled (filtered) to width x height pixels.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
