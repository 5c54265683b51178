// Stand-in for the host SDK's click/exposure/page-view analytics: logs each event and does
// nothing else.
package com.weltetia.jdsdk.mta;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class JDMtaUtils {

    private static final String TAG = "JDMtaUtils";

    private static void log(String kind, Object... values) {
        Log.d(TAG, kind + " " + Arrays.toString(values));
    }

    public static void sendCommonData(Context context, String eventId, String eventParam, String eventFunc,
            Object page, String pageParam, String nextClassName, String nextPageParam, String pageId) {
        log("sendCommonData", eventId, eventParam, eventFunc, page, pageParam, nextClassName, nextPageParam,
                pageId);
    }

    public static void sendCommonData(Context context, String eventId, String eventParam, String eventFunc,
            Object page, String pageParam, String nextClassName, String nextPageParam, String pageId,
            String extra) {
        log("sendCommonData", eventId, eventParam, eventFunc, page, pageParam, nextClassName, nextPageParam,
                pageId, extra);
    }

    public static void onClickWithPageId(Context context, String eventId, String pageName, String pageId) {
        log("onClickWithPageId", eventId, pageName, pageId);
    }

    public static void onClickWithPageId(Context context, String eventId, String pageName, String eventParam,
            String pageId) {
        log("onClickWithPageId", eventId, pageName, eventParam, pageId);
    }

    public static void onClickWithPageId(Context context, String eventId, String pageName, String eventParam,
            String pageId, String extra) {
        log("onClickWithPageId", eventId, pageName, eventParam, pageId, extra);
    }

    public static void onClick(Context context, String eventId, String pageName) {
        log("onClick", eventId, pageName);
    }

    public static void onClick(Context context, String eventId, String pageName, String eventParam) {
        log("onClick", eventId, pageName, eventParam);
    }

    public static void sendPagePv(Context context, Object page, String pageParam, String pageId,
            String extra) {
        log("sendPagePv", page, pageParam, pageId, extra);
    }

    public static void sendExposureData(Context context, Object page, String pageId, String pageName,
            String eventId, String eventParam, String extra1, String extra2, String extra3) {
        log("sendExposureData", page, pageId, pageName, eventId, eventParam, extra1, extra2, extra3);
    }
}
