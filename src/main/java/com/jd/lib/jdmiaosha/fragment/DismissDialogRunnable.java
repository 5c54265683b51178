/*
 * Posted task that hides the fragment's toastPopup only if it exists and is showing; any exception
 * from this is printed and ignored.
 */
package com.jd.lib.jdmiaosha.fragment;

final class DismissDialogRunnable implements Runnable {
	final PinPaiPinLeiLuoDiFragment fragment;

	DismissDialogRunnable(final PinPaiPinLeiLuoDiFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		try {
			if (this.fragment.toastPopup != null
					&& this.fragment.toastPopup.isShowing()) {
				this.fragment.toastPopup.dismiss();
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
}
