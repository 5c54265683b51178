// Stand-in for the host's web container (M pages): starts an ACTION_VIEW Intent for the url, for a run to observe.
package com.weltetia.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

public class CommonBridge {
    public static void goToMWithUrl(Activity activity, CharSequence url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url.toString())));
        } catch (ActivityNotFoundException e) {
            Log.w("CommonBridge", "no page for " + url);
        }
    }
}
