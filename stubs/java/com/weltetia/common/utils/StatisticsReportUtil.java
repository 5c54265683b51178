// Stand-in for the host's statistics reporting: only the device UUID is used, a random UUID made once and kept
// in the host's preferences.
package com.weltetia.common.utils;

import android.content.SharedPreferences;

import java.util.UUID;

public class StatisticsReportUtil {
    private static final String KEY_DEVICE_UUID = "device_uuid";

    public static synchronized String readDeviceUUID() {
        SharedPreferences prefs = CommonUtil.getJdSharedPreferences();
        String uuid = prefs.getString(KEY_DEVICE_UUID, null);
        if (uuid == null || uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_DEVICE_UUID, uuid).apply();
        }
        return uuid;
    }
}
