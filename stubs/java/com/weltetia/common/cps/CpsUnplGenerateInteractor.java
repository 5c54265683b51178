// Stand-in for the host's affiliate (CPS) attribution request made before a product opens: it only logs.
package com.weltetia.common.cps;

import android.util.Log;

public class CpsUnplGenerateInteractor {
    private static final String TAG = "CpsUnpl";

    public static void getData(String productId, String subId, String extra, String channelId,
                               String contentId, int position, String source) {
        Log.d(TAG, "cps: product=" + productId + " sub=" + subId + " extra=" + extra + " channel=" + channelId
                + " content=" + contentId + " position=" + position + " source=" + source);
    }
}
