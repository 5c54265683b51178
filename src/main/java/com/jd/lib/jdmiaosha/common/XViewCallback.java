/*
 * Callback for an overlay opened by XViewLauncher. When the overlay is displayed, it reports an
 * exposure event with the URL and the activity's class name and saves the overlay id in shared
 * preferences. When it closes, it reports a close event. The ready, error and start notifications
 * do nothing.
 */
package com.jd.lib.jdmiaosha.common;

import android.app.Activity;

import com.weltetia.common.XView.XViewCallBackAdapter;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

final class XViewCallback extends XViewCallBackAdapter {
    final Activity activity;
    final String url;
    final String xviewId;

    XViewCallback(Activity activity, String url, String xviewId) {
        this.activity = activity;
        this.url = url;
        this.xviewId = xviewId;
    }

    public final void onXViewDisplayed() {
        JDMtaUtils.sendCommonData(
                activity,
                "HandSeckill_XviewExpo",
                url,
                "",
                activity.getClass().getName(),
                "",
                "",
                "",
                "HandSeckill_Main",
                null);
        // Saved under one fixed key, so each display replaces the previously stored id.
        SharedPreferencesUtil.putString(
                "MIAOSHA_XVIEW_ID",
                xviewId);
    }

    public final void onXViewReady() {}

    @Override
    public final void onError(int state) {}

    @Override
    public final void onXVivewClosed() {
        // Closing leaves the saved id in place and only reports the event.
        JDMtaUtils.sendCommonData(
                activity,
                "HandSeckill_XviewClose",
                url,
                "",
                activity.getClass().getName(),
                "",
                "",
                "",
                "HandSeckill_Main",
                null);
    }

    public final void onStart() {}
}
