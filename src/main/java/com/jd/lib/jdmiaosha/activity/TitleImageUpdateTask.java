/*
 * Runnable that reads titleImg from an HTTP response's JSON and sets it as the activity's title
 * image. A missing key yields the empty default, and an empty value leaves the current title image
 * unchanged.
 */
package com.jd.lib.jdmiaosha.activity;

import android.text.TextUtils;

import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class TitleImageUpdateTask implements Runnable {
    final CategoryDataListener owner;
    final HttpResponse response;

    TitleImageUpdateTask(CategoryDataListener activity, HttpResponse httpResponse) {
        owner = activity;
        response = httpResponse;
    }

    public final void run() {
        String titleImage = response.getFastJsonObject().optString("titleImg", "");
        if (!TextUtils.isEmpty(titleImage)) {
            owner.activity.setTitleImage(titleImage);
        }
    }
}
