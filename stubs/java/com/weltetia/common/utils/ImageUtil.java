// Stand-in for the host SDK's ImageUtil, which despite its name inflates layouts.
package com.weltetia.common.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weltetia.jdsdk.JdSdk;

public class ImageUtil {
    /** Inflates with the root's Context, or the application's when there is no root. */
    public static View inflate(int layoutId, ViewGroup root) {
        Context context = root != null ? root.getContext() : JdSdk.getInstance().getApplication();
        return inflate(context, layoutId, root);
    }

    public static View inflate(Context context, int layoutId, ViewGroup root) {
        return LayoutInflater.from(context).inflate(layoutId, root);
    }

    public static View inflate(Context context, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(context).inflate(layoutId, root, attachToRoot);
    }
}
