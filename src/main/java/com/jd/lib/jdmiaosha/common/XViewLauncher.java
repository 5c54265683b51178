/*
 * Opens an overlay for a URL on top of an activity's content view, with an XViewCallback for
 * tracking, and returns it, or null when it cannot.
 */
package com.jd.lib.jdmiaosha.common;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.weltetia.common.XView.XView;
import com.weltetia.common.XView.XViewEntity;
import com.weltetia.common.XView.XViewHelper;

public final class XViewLauncher {

    public static XView showXView(final Activity activity, String url, String xViewId) {
        XView xView = null;
        try {
            XViewEntity entity = new XViewEntity();
            entity.isIntercepted = false;
            entity.isIntercepted = true;
            entity.url = url;
            // The overlay attaches only when the content root is a ViewGroup. Otherwise nothing is
            // created and null is returned.
            View rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            if (rootView != null && rootView instanceof ViewGroup) {
                XViewCallback callback = new XViewCallback(activity, url, xViewId);
                // The activity's simple class name is passed as the page label.
                xView = XViewHelper.createXView(
                        activity,
                        (ViewGroup) rootView,
                        activity.getClass().getSimpleName(),
                        entity,
                        callback);
                if (xView != null) {
                    xView.startXView();
                }
            }
        } catch (Exception e) {
            // Any exception, including one from a null activity, is absorbed and turned into null,
            // so callers must null-check the result.
            xView = null;
        }
        return xView;
    }

}
