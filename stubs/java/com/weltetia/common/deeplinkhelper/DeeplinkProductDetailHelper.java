// Stand-in for the host's product-detail deep link: the detail page belongs to the host app, so this starts an
// ACTION_VIEW Intent for "jdhost://productDetail?skuId=<id>" carrying the built Bundle, for a run to observe.
package com.weltetia.common.deeplinkhelper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.weltetia.common.entity.SourceEntity;

import java.io.Serializable;

public class DeeplinkProductDetailHelper {
    public static final String KEY_SKU_ID = "skuId";
    public static final String KEY_IMAGE = "imageUrl";
    public static final String KEY_TITLE = "title";
    public static final String KEY_PRICE = "price";
    public static final String KEY_SOURCE = "source";
    public static final String KEY_PERSONAS = "personas";

    public static void startProductDetail(Context context, Bundle bundle) {
        if (context == null || bundle == null) {
            return;
        }
        Uri uri = new Uri.Builder().scheme("jdhost").authority("productDetail")
                .appendQueryParameter(KEY_SKU_ID, bundle.getString(KEY_SKU_ID, "")).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("DeeplinkProductDetail", "no page for " + uri);
        }
    }

    /** Builds the Bundle of a product-detail page: sku id, then optional preview and source. */
    public static class BundleBuilder {
        private final Bundle bundle = new Bundle();

        private BundleBuilder(String skuId) {
            bundle.putString(KEY_SKU_ID, skuId);
        }

        public static BundleBuilder from(Serializable skuId) {
            return new BundleBuilder(skuId == null ? "" : String.valueOf(skuId));
        }

        public static BundleBuilder from(long skuId) {
            return new BundleBuilder(String.valueOf(skuId));
        }

        public BundleBuilder imageTitlePrice(String imageUrl, String title, String price) {
            bundle.putString(KEY_IMAGE, imageUrl);
            bundle.putString(KEY_TITLE, title);
            bundle.putString(KEY_PRICE, price);
            return this;
        }

        public BundleBuilder sourceEntity(SourceEntity source) {
            bundle.putSerializable(KEY_SOURCE, source);
            return this;
        }

        public BundleBuilder personas() {
            bundle.putBoolean(KEY_PERSONAS, true);
            return this;
        }

        public Bundle build() {
            return new Bundle(bundle);
        }
    }
}
