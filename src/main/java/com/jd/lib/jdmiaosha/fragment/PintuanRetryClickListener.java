package com.jd.lib.jdmiaosha.fragment;

import android.view.View;

final class PintuanRetryClickListener implements View.OnClickListener {
	final PintuanTabItemFragment fragment;

	PintuanRetryClickListener(final PintuanTabItemFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View v) {
		// A retry starts over from the first page, so firstPage is set before refreshList runs.
		this.fragment.firstPage = true;
		PintuanTabItemFragment.refreshList(this.fragment);
	}
}
