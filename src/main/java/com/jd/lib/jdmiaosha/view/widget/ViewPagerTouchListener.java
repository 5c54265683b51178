/*
 * Pauses the pager's auto scroll while a finger is down and tracks movement. When the touch ends
 * it resumes scrolling and logs a slide to MTA.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.view.MotionEvent;
import android.view.View;

import com.weltetia.jdsdk.mta.JDMtaUtils;

final class ViewPagerTouchListener implements View.OnTouchListener {

	private final MiaoshaNewProductGoodViewPager pager;

	ViewPagerTouchListener(final MiaoshaNewProductGoodViewPager pager) {
		this.pager = pager;
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.pager.pauseAutoScroll();
			break;
		// 手指抬起，以及手指滑动事件中断
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			this.pager.resumeAutoScroll();
			// Cancel is handled like up, so even a tap with no movement resumes scrolling and is
			// logged.
			this.pager.isTouchMoving = false;
			// MTA
			JDMtaUtils.onClickWithPageId(this.pager.fragment.thisActivity, "HandSeckill_NewProdSlide", "MiaoShaActivity", "", "HandSeckill_Main");
			break;
		case MotionEvent.ACTION_MOVE:
			// 手指划动
			this.pager.isTouchMoving = true;
			break;
		default:
			break;
		}
		// Returning false lets the view's own touch handling run as well.
		return false;
	}
}
