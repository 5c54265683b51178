// Stand-in for the host SDK's second screen metrics helper (Context-taking variants).
package com.weltetia.sdk.utils;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.weltetia.jdsdk.JdSdk;

public class DPIUtil {

    public static int dip2px(float dp) {
        return dip2px(JdSdk.getInstance().getApplication(), dp);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A length from a 720 px wide design, scaled to the screen width. */
    public static int getWidthByDesignValue720(Context context, int value) {
        return (int) (value * context.getResources().getDisplayMetrics().widthPixels / 720f + 0.5f);
    }

    /** The width the activity's window has on screen. */
    public static int getAppWidth(FragmentActivity activity) {
        android.view.View decor = activity.getWindow().getDecorView();
        return decor.getWidth() > 0 ? decor.getWidth() : activity.getResources().getDisplayMetrics().widthPixels;
    }
}
