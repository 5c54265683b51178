/*
 * Posted task that sets maskView's visibility opposite to the flag: true hides it with GONE, false
 * makes it VISIBLE, and a null maskView is left alone.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.view.View;

final class ToggleVisibilityRunnable implements Runnable {
	final boolean visible;
	final PinPaiPinLeiLuoDiFragment fragment;

	ToggleVisibilityRunnable(final PinPaiPinLeiLuoDiFragment fragment,
			final boolean visible) {
		this.fragment = fragment;
		this.visible = visible;
	}

	@Override
	public final void run() {
		if (this.visible && this.fragment.maskView != null) {
			this.fragment.maskView.setVisibility(View.GONE);
		}
		if (!this.visible && this.fragment.maskView != null) {
			this.fragment.maskView.setVisibility(View.VISIBLE);
		}
	}
}
