// Stand-in for the host SDK's DpiUtil: dp to pixels with the density of a given Context.
package com.weltetia.common;

import android.content.Context;

public class DpiUtil {
    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
