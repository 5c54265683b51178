/*
 * Scales a loaded tab image to 78 by 25 dp and sets it as the checked bitmap of a
 * RadioButtonImage, the counterpart of ImageLoadListener.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.graphics.Bitmap;
import android.view.View;

import com.jd.lib.jdmiaosha.common.BitmapUtil;
import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 选中图片加载完成后缩放
 *
 */
final class SelectedImageLoadListener extends JDSimpleImageLoadingListener {

	private final MiaoShaTabTextAndImage tab;

	private final RadioButtonImage button;

	SelectedImageLoadListener(final MiaoShaTabTextAndImage tab,
			final RadioButtonImage button) {
		this.tab = tab;
		this.button = button;
	}

	@Override
	public final void onLoadingComplete(final String imageUri,
			final View view, final Bitmap loadedImage) {
		try {
			// A null or recycled bitmap leaves the checked bitmap unchanged, and scaling
			// exceptions are dropped.
			if (null != loadedImage && !loadedImage.isRecycled()) {
				button.setCheckedBitmap(BitmapUtil.scaleBitmap(loadedImage,
						DPIUtil.dip2px(78), DPIUtil.dip2px(25)));
			}
		} catch (final Exception ignored) {
		}
	}
}
