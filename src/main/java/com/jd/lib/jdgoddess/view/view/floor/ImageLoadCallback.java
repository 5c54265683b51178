/*
 * Tints the carousel view's bgImageView during each phase of an image load. Start, failure and
 * cancel all apply the pale fallback color; success clears it to transparent.
 */
package com.jd.lib.jdgoddess.view.view.floor;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;

/**
 * Background picture of the head card floor: while it is missing (loading, failed or no url) the
 * floor shows a plain pale background instead.
 */
final class ImageLoadCallback implements JDImageLoadingListener {
    /**
     * Shared by three of the four callbacks, so the floor never shows an empty background while no
     * picture is present.
     */
    private static final int FALLBACK_COLOR = Color.parseColor("#FCE4EC");

    final BabelCarouselSwipePicView view;

    ImageLoadCallback(BabelCarouselSwipePicView view) {
        this.view = view;
    }

    @Override
    public void onLoadingStarted(String imageUri, View loadingView) {
        view.bgImageView.setBackgroundColor(FALLBACK_COLOR);
    }

    @Override
    public void onLoadingFailed(String imageUri, View loadingView, JDFailReason failReason) {
        view.bgImageView.setBackgroundColor(FALLBACK_COLOR);
    }

    @Override
    public void onLoadingComplete(String imageUri, View loadingView, Bitmap loadedImage) {
        // Cleared only on success, so the loaded bitmap is not drawn over the fallback tint.
        view.bgImageView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View loadingView) {
        view.bgImageView.setBackgroundColor(FALLBACK_COLOR);
    }
}
