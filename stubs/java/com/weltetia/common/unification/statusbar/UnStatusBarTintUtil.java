// Stand-in for the host's UnStatusBarTintUtil: status-bar helpers. Light mode asks for dark status-bar icons,
// dark mode for light ones; the colour and height calls act on the window; tinting counts as enabled when the
// screen is a BaseActivity that draws under a translucent status bar.
package com.weltetia.common.unification.statusbar;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;

import com.weltetia.common.BaseActivity;

public class UnStatusBarTintUtil {

    /** Light status-bar icons; false when the system cannot change them. */
    public static boolean setStatusBarDarkMode(Activity activity) {
        return setLightStatusBar(activity, false);
    }

    /** Dark status-bar icons, for light title bars. */
    public static void setStatusBarLightMode(Activity activity) {
        setLightStatusBar(activity, true);
    }

    @SuppressWarnings("deprecation")
    private static boolean setLightStatusBar(Activity activity, boolean light) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
        return true;
    }

    @SuppressWarnings("deprecation")
    public static void setBackgroundColor(Activity activity, int color) {
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }

    /** Height of the system status bar in px. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return context.getResources().getDimensionPixelSize(id);
        }
        return Math.round(25 * context.getResources().getDisplayMetrics().density);
    }

    public static boolean isEnable(Context context) {
        return context instanceof BaseActivity && ((BaseActivity) context).isStatusBarTintEnable();
    }
}
