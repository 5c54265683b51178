package com.jd.lib.jdmiaosha.fragment;

import android.view.View;

final class BrandClickListener implements View.OnClickListener {
	final BrandTabItemFragment fragment;

	BrandClickListener(final BrandTabItemFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View v) {
		// Uses the fragment's current tabId and hides the dialog after reload returns.
		BrandTabItemFragment.reload(this.fragment, this.fragment.tabId);
		this.fragment.setDialogVisible(false);
	}
}
