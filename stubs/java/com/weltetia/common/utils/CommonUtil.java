// Stand-in for the host SDK's CommonUtil: the host's SharedPreferences, and the time the user left the
// flash-sale page, kept there.
package com.weltetia.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.weltetia.jdsdk.JdSdk;

public class CommonUtil {
    private static final String PREFS_NAME = "jd_host_prefs";
    private static final String KEY_MIAOSHA_LEAVE_TIME = "miaosha_leave_time";

    public static SharedPreferences getJdSharedPreferences() {
        return JdSdk.getInstance().getApplication().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static long getMiaoShaLeaveTime() {
        return getJdSharedPreferences().getLong(KEY_MIAOSHA_LEAVE_TIME, 0L);
    }

    public static void setMiaoShaLeaveTime(long time) {
        getJdSharedPreferences().edit().putLong(KEY_MIAOSHA_LEAVE_TIME, time).apply();
    }
}
