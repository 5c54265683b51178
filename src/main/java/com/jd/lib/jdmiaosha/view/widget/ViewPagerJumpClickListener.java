/*
 * Jumps to the pager fragment's newProductJump on tap, then logs the click to MTA.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.view.View;

import com.weltetia.common.jump.JumpUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class ViewPagerJumpClickListener implements
		View.OnClickListener {

	/**
	 * 页面
	 */
	private final MiaoshaNewProductGoodViewPager pager;

	ViewPagerJumpClickListener(final MiaoshaNewProductGoodViewPager pager) {
		this.pager = pager;
	}

	@Override
	public void onClick(View v) {
		// The report follows the jump in one try, so if the jump throws, nothing is reported and
		// the error is discarded.
		try {
			// 跳转
			JumpUtil.execJump(this.pager.fragment.getActivity(),
					this.pager.fragment.newProductJump, 0);
			// MTA
			JDMtaUtils.onClickWithPageId(this.pager.fragment.thisActivity,
					"HandSeckill_NewProdAll",
					"MiaoShaActivity", "",
					"HandSeckill_Main");
		} catch (Exception e) {
		}
	}
}
