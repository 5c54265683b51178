/*
 * Network listener for the banner activity's coupon request. onEnd parses the list array of the
 * JSON response into coupon entities and posts them, with the response and the request code, to
 * the activity as a CouponListRunnable. The start, progress and error callbacks do nothing, so a
 * failed request shows no coupons.
 */
package com.jd.lib.jdmiaosha.activity;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaCouponEntity;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import java.util.ArrayList;

final class CouponCallback implements HttpGroup.OnAllListener {
    final MiaoShaBannerInnerActivity activity;
    /**
     * Request code handed on unchanged to showCoupons.
     */
    final String code;

    CouponCallback(MiaoShaBannerInnerActivity activity, String code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onProgress(int presentCount, int totalCount) {
    }

    @Override
    public final void onEnd(HttpResponse response) {
        JDJSONObject result = response.getFastJsonObject();
        // Only a response carrying a list array reaches the UI. code is carried through to
        // showCoupons.
        if(result != null && result.getJSONArray("list") != null) {
            ArrayList couponList = MiaoShaCouponEntity.toList(result.getJSONArray("list"));
            this.activity.post(new CouponListRunnable(this, couponList, result));
        }

    }

    @Override
    public final void onError(HttpError error) {
    }
}
