/*
 * Starts a coupon claim when a card is tapped. A logged-in user's tap builds a
 * babelAwardCollection request with the adapter's activityId and the entity's moduleId, then
 * queues it on the activity's async pool with a CouponRequestListener for the reply. Otherwise the
 * login helper gets a LoginRefreshTask to run.
 */
package com.jd.lib.jdmiaosha.model.adapter;

import android.view.View;

import com.jd.lib.jdmiaosha.model.entity.MiaoShaCouponEntity;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

final class CouponCardClickListener implements View.OnClickListener {
	final CouponAdapter adapter;
	final MiaoShaCouponEntity entity;
	final CouponAdapter.CouponViewHolder holder;

	CouponCardClickListener(CouponAdapter couponAdapter, MiaoShaCouponEntity entity, CouponAdapter.CouponViewHolder holder) {
		this.adapter = couponAdapter;
		this.entity = entity;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		// A null entity takes the login branch even if the user is logged in.
		if (entity != null && LoginUserBase.hasLogin()) {
			HttpSetting mHttpSetting = new HttpSetting();
			mHttpSetting.setHost(Configuration.getNgwHost());
			mHttpSetting.setFunctionId("babelAwardCollection");
			mHttpSetting.putJsonParam("activityId", adapter.activityId);
			mHttpSetting.putJsonParam("moduleId", entity.moduleId);
			mHttpSetting.setLocalFileCache(false);
			mHttpSetting.setOnTouchEvent(true);
			mHttpSetting.setUseFastJsonParser(true);
			mHttpSetting.setListener(new CouponRequestListener(adapter, entity, holder));
			adapter.activity.getHttpGroupaAsynPool().add(mHttpSetting);
		} else {
			// After login the claim is not retried. The task only posts refresh events.
			Runnable task = new LoginRefreshTask(this);
			LoginUserHelper.getInstance().executeLoginRunnable(adapter.activity, task);
		}
		// This tracking event is sent on both branches, so it counts taps, not claims.
		JDMtaUtils.sendCommonData(adapter.activity, adapter.mtaPageId, adapter.activityId, "", adapter.mtaElement, "",
				"", "", adapter.mtaParam, "");
	}
}
