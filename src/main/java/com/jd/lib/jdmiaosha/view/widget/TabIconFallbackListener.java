/*
 * Image-loading listener for a tab icon's unchecked state. When a bitmap arrives and is not
 * recycled, it is scaled to 146 by 50 scaled-width units and set as the icon's unchecked bitmap.
 * Any exception while scaling or setting it is caught and ignored.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.graphics.Bitmap;
import android.view.View;

import com.jd.lib.jdmiaosha.common.BitmapUtil;
import com.jd.lib.jdmiaosha.common.ScreenScale;
import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;

final class TabIconFallbackListener extends JDSimpleImageLoadingListener {
    final PinPaiPinLeiTabView owner;
    final RadioButtonImage icon;

    TabIconFallbackListener(PinPaiPinLeiTabView view, RadioButtonImage imageView) {
        super();
        this.owner = view;
        this.icon = imageView;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        try {
            if (loadedImage != null && !loadedImage.isRecycled()) {
                this.icon.setUncheckedBitmap(BitmapUtil.scaleBitmap(loadedImage, ScreenScale.getScaledWidth(146), ScreenScale.getScaledWidth(50)));
            }
        } catch (Exception exception) {
        }
    }
}
