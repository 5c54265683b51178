// Stand-in for the host SDK's styled toast: a plain android Toast, shown on the main thread.
package com.weltetia.jdsdk.widget;

import android.content.Context;
import android.widget.Toast;

public class JDToast {

    private final Context context;
    private final String text;
    private final int duration;

    private JDToast(Context context, String text, int duration) {
        this.context = context.getApplicationContext();
        this.text = text;
        this.duration = duration;
    }

    public static JDToast makeText(Context context, String text, int duration) {
        return new JDToast(context, text, duration);
    }

    public void show() {
        ToastUtils.runOnMain(() -> Toast.makeText(context, text, duration).show());
    }
}
