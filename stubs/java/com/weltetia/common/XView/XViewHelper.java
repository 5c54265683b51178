// Stand-in for the host's XViewHelper: makes the XView layer for a screen.
package com.weltetia.common.XView;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

public class XViewHelper {

    /** Returns a new layer over root, not yet started, or null when there is nothing to show. */
    public static XView createXView(Activity activity, ViewGroup root, String pageName, XViewEntity entity,
                                    XViewCallBackAdapter callback) {
        if (activity == null || root == null || entity == null || TextUtils.isEmpty(entity.url)) {
            return null;
        }
        XView xView = new XView(activity);
        xView.setTag(pageName);
        xView.configXView(root, entity, callback);
        return xView;
    }
}
