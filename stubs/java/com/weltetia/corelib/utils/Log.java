// Stand-in for the host's logger: android.util.Log behind the switches D (debug, off) and E (errors,
// on, so caught exceptions are printed).
package com.weltetia.corelib.utils;

public class Log {

    public static boolean D = false;
    public static boolean E = true;

    public static void d(String tag, String message) {
        android.util.Log.d(tag, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        android.util.Log.i(tag, String.valueOf(message));
    }

    public static void e(String tag, String message, Exception e) {
        android.util.Log.e(tag, String.valueOf(message), e);
    }
}
