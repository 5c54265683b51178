// Stand-in for the host SDK's toast helper: plain android Toasts on the application context,
// shown on the main thread (callers may be on a request thread).
package com.weltetia.jdsdk.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.weltetia.jdsdk.JdSdk;

public class ToastUtils {

    public static void showToast(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showToastY(int resId) {
        show(context().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void shortToast(int resId) {
        show(context().getString(resId), Toast.LENGTH_SHORT);
    }

    private static Context context() {
        return JdSdk.getInstance().getApplication();
    }

    private static void show(final String text, final int duration) {
        runOnMain(() -> Toast.makeText(context(), text, duration).show());
    }

    static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
