// Stand-in for the host's shop-home deep link: the shop page belongs to the host app, so this starts an
// ACTION_VIEW Intent for "jdhost://shop?shopId=<id>&venderId=..&page=.." for a run to observe.
package com.weltetia.common.deeplinkhelper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

public class DeepLinkJShopHomeHelper {
    public static void gotoJShopHome(Context context, String shopId, String venderId, String shopName,
                                     String page, Bundle extras) {
        if (context == null) {
            return;
        }
        Uri.Builder builder = new Uri.Builder().scheme("jdhost").authority("shop")
                .appendQueryParameter("shopId", shopId == null ? "" : shopId);
        if (venderId != null) {
            builder.appendQueryParameter("venderId", venderId);
        }
        if (shopName != null) {
            builder.appendQueryParameter("shopName", shopName);
        }
        if (page != null) {
            builder.appendQueryParameter("page", page);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, builder.build());
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("DeepLinkJShopHome", "no page for " + intent.getData());
        }
    }
}
