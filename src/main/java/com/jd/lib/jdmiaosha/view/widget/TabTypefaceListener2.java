package com.jd.lib.jdmiaosha.view.widget;

import android.graphics.Typeface;
import android.widget.CompoundButton;

final class TabTypefaceListener2 implements
		CompoundButton.OnCheckedChangeListener {

	private final MiaoShaTabTextAndImage tab;

	TabTypefaceListener2(final MiaoShaTabTextAndImage tab) {
		this.tab = tab;
	}

	@Override
	public final void onCheckedChanged(final CompoundButton button,
			final boolean isChecked) {
		// Only unchecking resets the typeface; checking leaves it as it is.
		if (!isChecked) {
			button.setTypeface(Typeface.DEFAULT);
		}
	}
}
