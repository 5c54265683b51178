package com.jd.lib.jdmiaosha.fragment;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
	final PinPaiPinLeiLuoDiFragment fragment;

	ReloadClickListener(final PinPaiPinLeiLuoDiFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View v) {
		// Reload goes through access$600, and no fragment state is reset here first.
		PinPaiPinLeiLuoDiFragment.access$600(this.fragment);
	}
}
