/*
 * Keeps the pager's currentPage and page indicator in step with ViewPager callbacks, and calls
 * handleScrollIdle when scrolling stops.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.support.v4.view.ViewPager;

final class ViewPagerPageChangeListener implements
		ViewPager.OnPageChangeListener {


	/**
	 * 页面
	 */
	private final MiaoshaNewProductGoodViewPager pager;

	ViewPagerPageChangeListener(final MiaoshaNewProductGoodViewPager pager) {
		this.pager = pager;
	}

	@Override
	public void onPageSelected(int page) {
		this.pager.currentPage = page;
		// getPosition minus one is the indicator slot; a result below 0 leaves the indicator
		// unchanged.
		int index = this.pager.getPosition(page) - 1;
		if (this.pager.indicator != null && index >= 0) {
			this.pager.indicator.setCurrentIndex(index);
		}
	}

	@Override
	public void onPageScrolled(int pos, float offset,
                               final int offsetPx) {
		// 偏移超过 0.79 且不是当前页时，按当前页无偏移处理
		if (offset > 0.79f && pos != this.pager.currentPage) {
			pos = this.pager.currentPage;
			offset = 0f;
		}
		int index = this.pager.getPosition(pos) - 1;
		if (this.pager.indicator != null && index >= 0) {
			this.pager.indicator.setScrollOffset(index, offset);
		}
	}

	@Override
	public void onPageScrollStateChanged(final int state) {
		// 停止切换 更新界面
		if (this.pager.adapter != null && this.pager.items != null
				&& state == ViewPager.SCROLL_STATE_IDLE) {
			this.pager.handleScrollIdle();
		}
	}
}
