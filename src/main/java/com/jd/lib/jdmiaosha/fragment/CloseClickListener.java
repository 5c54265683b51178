/*
 * Click handler that finishes the fragment's thisActivity and then dismisses closeDialog, in that
 * order, whatever view was clicked.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final PinPaiPinLeiLuoDiFragment fragment;

	CloseClickListener(final PinPaiPinLeiLuoDiFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View v) {
		this.fragment.thisActivity.finish();
		this.fragment.closeDialog.dismiss();
	}
}
