// Stand-in for the host SDK's second logger: android.util.Log behind the switch D.
package com.weltetia.sdk.oklog;

import android.util.Log;

public class OKLog {

    public static boolean D = false;

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, Exception e) {
        Log.e(tag, String.valueOf(e), e);
    }
}
