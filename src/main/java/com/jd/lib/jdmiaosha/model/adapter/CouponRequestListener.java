/*
 * Turns the claim reply's subCode into a toast and, for some codes, a card update. A successful
 * claim or a repeated claim marks the card received. An ended claim marks it exhausted. Each state
 * change goes through a Runnable handed to the activity's post, and that Runnable changes the
 * entity flag and the holder together.
 */
package com.jd.lib.jdmiaosha.model.adapter;

import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaCouponEntity;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.widget.ToastUtils;

final class CouponRequestListener implements HttpGroup.OnAllListener {
	final CouponAdapter adapter;
	final MiaoShaCouponEntity entity;
	final CouponAdapter.CouponViewHolder holder;

	CouponRequestListener(CouponAdapter adapter, MiaoShaCouponEntity entity, CouponAdapter.CouponViewHolder holder) {
		this.adapter = adapter;
		this.entity = entity;
		this.holder = holder;
	}

	@Override
	public void onEnd(HttpResponse httpResponse) {
		// A reply with no parsed JSON gives an empty subCode, which reaches the last else and
		// shows the try-later toast.
		String subCode = httpResponse.getFastJsonObject() == null ? ""
				: httpResponse.getFastJsonObject().optString("subCode", "");
		if ("0".equals(subCode)) {
			ToastUtils.showToastY(R.string.miaosha_coupon_success);
			adapter.activity.post(new NowGetClosedUpdater(this));
			// The success tracking event uses mtaSource as its page id, where the tap event used
			// mtaPageId.
			JDMtaUtils.sendCommonData(adapter.activity, adapter.mtaSource, adapter.activityId, "", adapter.mtaElement,
					"", "", "", adapter.mtaParam, "");
		} else {
			// These four codes only show a toast and leave the card claimable, so the user can tap
			// again.
			if ("1-1".equals(subCode) || "1-4".equals(subCode) || "1-5".equals(subCode) || "7-1".equals(subCode)) {
				ToastUtils.showToastY(R.string.miaosha_coupon_trylater);
			} else if ("1-2".equals(subCode) || "1-3".equals(subCode) || "5-1".equals(subCode) || "5-2".equals(subCode)
					|| "5-3".equals(subCode) || "3-1".equals(subCode) || "3-2".equals(subCode)
					|| "3-10".equals(subCode)) {
				ToastUtils.showToastY(R.string.miaosha_coupon_end);
				adapter.activity.post(new ExhaustedStateUpdater(this));
			} else if ("4-3".equals(subCode) || "4-2".equals(subCode)) {
				ToastUtils.showToastY(R.string.miaosha_coupon_again);
				adapter.activity.post(new NowGetClosedRetryUpdater(this));
			} else if ("6-1".equals(subCode)) {
				ToastUtils.showToastY(R.string.miaosha_coupon_end_other);
			} else {
				// 其他错误
				ToastUtils.showToastY(R.string.miaosha_coupon_trylater);
			}
		}
	}

	@Override
	public void onError(HttpError httpError) {
		ToastUtils.showToastY(R.string.miaosha_coupon_trylater);
	}

	@Override
	public void onProgress(int arg0, int arg1) {

	}

	@Override
	public void onStart() {

	}
}
