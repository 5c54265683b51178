/*
 * Links the nested scroll view's callbacks to the page header. The scroll offset sets the title
 * alpha. Changes in the floating state post a MiaoShaEvent with 1 or 0.
 */
package com.jd.lib.jdmiaosha.fragment;

import com.jd.lib.jdmiaosha.common.MiaoShaEvent;
import com.jd.lib.jdmiaosha.view.nest.ScrollCallback;
import com.weltetia.sdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

final class HeaderScrollCallback implements ScrollCallback {
	final PinPaiPinLeiLuoDiFragment fragment;

	HeaderScrollCallback(final PinPaiPinLeiLuoDiFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFloatingChanged(final boolean complete) {
		// Only completion forces full alpha; otherwise onScrollOffset keeps setting it.
		if (complete) {
			this.fragment.updateTitleAlpha(1.0f);
			EventBus.getDefault().post(
					new MiaoShaEvent("MIAOSHA_PP_HEAD_ZHEZHAO", 1));
		} else {
			EventBus.getDefault().post(
					new MiaoShaEvent("MIAOSHA_PP_HEAD_ZHEZHAO", 0));
		}
	}

	@Override
	public final void onScrollOffset(final int scrollOffset) {
		try {
			// Fraction of the last 150 design pixels scrolled past, used as the header alpha
			float offset = (scrollOffset - this.fragment.listHeight)
					+ DPIUtil.getWidthByDesignValue720(
							this.fragment.getActivity(), 150);
			// Example: with listHeight 1000 and 150 design pixels equal to 200px, offset 900 gives
			// (900-1000+200)/200 = 0.5, and offset 700 is clamped to 0.
			if (offset <= 0.0f) {
				offset = 0.0f;
			}
			offset /= DPIUtil.getWidthByDesignValue720(
					this.fragment.getActivity(), 150);
			this.fragment.updateTitleAlpha(offset);
		} catch (final Exception e) {
		}
	}
}
