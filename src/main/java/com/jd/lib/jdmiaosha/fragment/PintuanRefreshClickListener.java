package com.jd.lib.jdmiaosha.fragment;

import android.view.View;

final class PintuanRefreshClickListener implements View.OnClickListener {
	final PintuanTabItemFragment fragment;

	PintuanRefreshClickListener(final PintuanTabItemFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View v) {
		// firstPage must be set before refreshList so the result rebuilds the adapter instead of
		// appending.
		this.fragment.firstPage = true;
		PintuanTabItemFragment.refreshList(this.fragment);
	}
}
