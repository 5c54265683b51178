/*
 * Relays a radio group's selection change to MiaoShaTabTextAndImage, which stores the id and
 * applies it.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.widget.RadioGroup;

/**
 * TAB 点击监听器
 */

final class TabCheckedChangeListener implements
		RadioGroup.OnCheckedChangeListener {

	private final MiaoShaTabTextAndImage tab;

	TabCheckedChangeListener(final MiaoShaTabTextAndImage tab) {
		this.tab = tab;
	}

	@Override
	public final void onCheckedChanged(final RadioGroup group,
			final int checkedId) {

		// The outside listener runs first, while tab.checkedTabId still holds the previous id.
		if (null != tab.onCheckedChangeListener)
			tab.onCheckedChangeListener.onCheckedChanged(group, checkedId);

		tab.checkedTabId = checkedId;

		tab.applyCheckedTab(checkedId);

	}

}
