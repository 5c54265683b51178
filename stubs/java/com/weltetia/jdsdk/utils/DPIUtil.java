// Stand-in for the host SDK's screen metrics helper: dp to px and design-width scaling, using the
// application's display metrics.
package com.weltetia.jdsdk.utils;

import android.util.DisplayMetrics;

import com.weltetia.jdsdk.JdSdk;

public class DPIUtil {

    private static DisplayMetrics metrics() {
        return JdSdk.getInstance().getApplication().getResources().getDisplayMetrics();
    }

    public static int dip2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int getWidth() {
        return metrics().widthPixels;
    }

    public static int getHeight() {
        return metrics().heightPixels;
    }

    /** A length from a 720 px wide design, scaled to the screen width. */
    public static int getWidthByDesignValue720(int value) {
        return (int) (value * getWidth() / 720f + 0.5f);
    }

    /** A length from a 750 px wide design, scaled to the screen width. */
    public static int getWidthByDesignValue750(int value) {
        return (int) (value * getWidth() / 750f + 0.5f);
    }
}
