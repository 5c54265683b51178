/*
 * Image-loading listener for a tab icon's checked state. A loaded bitmap that is not recycled is
 * scaled to 146 by 50 scaled-width units and stored as the icon's checked bitmap. A null or
 * recycled bitmap, or any exception, leaves the icon unchanged.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.graphics.Bitmap;
import android.view.View;

import com.jd.lib.jdmiaosha.common.BitmapUtil;
import com.jd.lib.jdmiaosha.common.ScreenScale;
import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;

final class TabIconLoadListener extends JDSimpleImageLoadingListener {
    final PinPaiPinLeiTabView owner;
    final RadioButtonImage icon;

    TabIconLoadListener(PinPaiPinLeiTabView view, RadioButtonImage imageView) {
        super();
        this.owner = view;
        this.icon = imageView;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        try {
            if (loadedImage != null && !loadedImage.isRecycled()) {
                this.icon.setCheckedBitmap(BitmapUtil.scaleBitmap(loadedImage, ScreenScale.getScaledWidth(146), ScreenScale.getScaledWidth(50)));
            }
        } catch (Exception exception) {
        }
    }
}
