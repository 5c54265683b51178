/*
 * Image loading callback bound to the category activity. All four of its callbacks are empty, so
 * the start, failure, completion and cancellation of a load have no effect here. It can be passed
 * where a listener is required without reacting to any load event.
 */
package com.jd.lib.jdmiaosha.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;

final class ImageLoadingListener implements JDImageLoadingListener {

    final MiaoShaCategoryInnerActivity activity;

    ImageLoadingListener(MiaoShaCategoryInnerActivity activity) {
        this.activity = activity;
    }

    public final void onLoadingStarted(String imageUri, View view) {
    }

    public final void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
    }

    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
    }

    public final void onLoadingCancelled(String imageUri, View view) {
    }
}
