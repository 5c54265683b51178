/*
 * Resets a tab button's typeface to the default when it becomes unchecked; a newly checked button
 * keeps its current typeface.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.graphics.Typeface;
import android.widget.CompoundButton;

final class TextAndImageTabTypefaceListener implements
		CompoundButton.OnCheckedChangeListener {

	private final MiaoShaTabTextAndImage tab;

	TextAndImageTabTypefaceListener(final MiaoShaTabTextAndImage tab) {
		this.tab = tab;
	}

	@Override
	public final void onCheckedChanged(final CompoundButton button,
			final boolean isChecked) {
		if (!isChecked) {
			button.setTypeface(Typeface.DEFAULT);
		}
	}
}
