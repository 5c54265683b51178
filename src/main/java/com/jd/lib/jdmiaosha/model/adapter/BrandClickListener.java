/*
 * Handles a tap on a brand entry by opening the brand's jump target from the owning adapter's
 * activity, then sending a click tracking event tagged with the brand's source value.
 */
package com.jd.lib.jdmiaosha.model.adapter;

import android.view.View;

import com.jd.lib.jdmiaosha.model.entity.MiaoShaBrand;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class BrandClickListener implements View.OnClickListener {
	final MiaoShaListAdapter owner;
	final MiaoShaBrand brand;

	BrandClickListener(MiaoShaListAdapter miaoShaListAdapter, MiaoShaBrand miaoShaBrand) {
		this.owner = miaoShaListAdapter;
		this.brand = miaoShaBrand;
	}

	@Override
	public void onClick(View v) {
		// An exception from either call is swallowed, so a tap cannot crash the list; if the jump
		// throws, the tracking event is not sent.
		try {
			JumpUtil.execJump(owner.activity, brand.jump, 0);
			JDMtaUtils.onClickWithPageId(owner.activity, "HandSeckill_DailyMarketing", "MiaoShaActivity",
					brand.sourceValue, "HandSeckill_Main");
		} catch (Exception e) {

		}
	}
}
