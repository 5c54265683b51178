/*
 * Image loader callback that wraps the downloaded tab background bitmap in a BitmapDrawable and
 * sets it as the background of the main activity's tab group. Any exception is swallowed and the
 * background stays as before.
 */
package com.jd.lib.jdmiaosha.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;

final class TabImageLoadingListener extends JDSimpleImageLoadingListener {
    final TabLayoutRunnable parent;

    TabImageLoadingListener(TabLayoutRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        try {
            BitmapDrawable drawable = new BitmapDrawable(loadedImage);
            this.parent.parent.activity.tabGroup.setBackgroundDrawable(drawable);
        } catch (Exception e) {
        }

    }
}
