package com.jd.lib.jdmiaosha.fragment;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
	final PinPaiPinLeiLuoDiFragment fragment;

	ReloadClickListener(final PinPaiPinLeiLuoDiFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View v) {
		// Opens my reminders; no fragment state is reset here first.
		PinPaiPinLeiLuoDiFragment.openMyConcern(this.fragment);
	}
}
