/*
 * Hides the new-account entry: first its clickable state, then newAccountView itself, which must
 * be non-null when this runs.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.view.View;

/**
 * 
 * 隐藏新帐号引导
 */
final class MiaoShaListHideRunnable implements Runnable {
	/**
	 * outer fragment
	 */
	final MiaoShaListFragment fragment;
	
	/**
	 * ctor.
	 * 
	 * @param fragment outer fragment
	 */
	MiaoShaListHideRunnable(MiaoShaListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		fragment.updateNewAccountClickable(View.INVISIBLE);
		fragment.newAccountView.setVisibility(View.INVISIBLE);
	}
}
