/*
 * Scales a loaded tab image to 78 by 25 dp and installs it as the unchecked bitmap of the given
 * RadioButtonImage; SelectedImageLoadListener does the same for the checked bitmap.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.graphics.Bitmap;
import android.view.View;

import com.jd.lib.jdmiaosha.common.BitmapUtil;
import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 缩放处理
 *
 */
final class ImageLoadListener extends JDSimpleImageLoadingListener {

	private final MiaoShaTabTextAndImage tab;

	private final RadioButtonImage button;

	ImageLoadListener(final MiaoShaTabTextAndImage tab,
			final RadioButtonImage button) {
		this.tab = tab;
		this.button = button;
	}

	@Override
	public final void onLoadingComplete(final String imageUri,
			final View view, final Bitmap loadedImage) {
		try {
			// A null or recycled bitmap is skipped and scaling errors are ignored, so the previous
			// bitmap stays.
			if (null != loadedImage && !loadedImage.isRecycled()) {
				button.setUncheckedBitmap(BitmapUtil.scaleBitmap(loadedImage,
						DPIUtil.dip2px(78), DPIUtil.dip2px(25)));
			}
		} catch (final Exception ignored) {
		}
	}
}
