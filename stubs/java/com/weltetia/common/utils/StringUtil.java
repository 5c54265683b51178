// Stand-in for the host SDK's StringUtil: a string resource read through the application, without a Context.
package com.weltetia.common.utils;

import com.weltetia.jdsdk.JdSdk;

public class StringUtil {
    public static String getString(int resId) {
        return JdSdk.getInstance().getApplication().getString(resId);
    }
}
