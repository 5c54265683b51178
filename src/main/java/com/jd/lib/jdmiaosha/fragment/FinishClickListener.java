/*
 * Click handler that finishes the activity returned by the fragment's getActivity, whichever view
 * was clicked.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	final PinPaiPinLeiLuoDiFragment fragment;

	FinishClickListener(final PinPaiPinLeiLuoDiFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View v) {
		this.fragment.getActivity().finish();
	}
}
