// Stand-in for the host's share panel: starts an ACTION_SEND chooser with the ShareInfo's title and url.
package com.weltetia.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.weltetia.common.entity.ShareInfo;

public class ShareUtil {
    public static void panel(Activity activity, ShareInfo info) {
        if (activity == null || info == null) {
            return;
        }
        String title = info.getTitle() == null ? "" : info.getTitle();
        String url = info.getUrl() == null ? "" : info.getUrl();
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TITLE, title);
        send.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(title) ? url : title + "\n" + url);
        try {
            activity.startActivity(Intent.createChooser(send, title));
        } catch (ActivityNotFoundException e) {
            Log.w("ShareUtil", "no share target");
        }
    }
}
