// Stand-in for the host SDK's error reporter (analytics): logs the report and does nothing else.
package com.weltetia.jdsdk.network.toolbox;

import android.util.Log;

public class ExceptionReporter {

    private static final String TAG = "ExceptionReporter";

    private final HttpSetting setting;

    public ExceptionReporter(HttpSetting setting) {
        this.setting = setting;
    }

    public void reportHttpBusinessException(HttpResponse response) {
        Log.i(TAG, "business exception: functionId=" + (setting == null ? null : setting.getFunctionId())
                + " " + response);
    }

    public static void reportMiaoshaRemindErr(String message) {
        Log.i(TAG, "remind error: " + message);
    }
}
