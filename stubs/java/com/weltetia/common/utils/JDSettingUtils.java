// Stand-in for the host's user settings: "auto-play videos on Wi-Fi", kept in the host's preferences (on by default).
package com.weltetia.common.utils;

public class JDSettingUtils {
    private static final String KEY_WIFI_VIDEO_AUTO_PLAY = "wifi_video_auto_play";

    public static boolean isWifiVideoAutoPlay() {
        return CommonUtil.getJdSharedPreferences().getBoolean(KEY_WIFI_VIDEO_AUTO_PLAY, true);
    }
}
