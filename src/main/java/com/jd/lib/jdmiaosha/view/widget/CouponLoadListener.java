/*
 * Handles the coupon request for one page item. When the response JSON has a "list" array, it is
 * turned into coupon entities and a CouponListRunnable is posted through the item view's activity,
 * carrying the view, entity and request key held here. The start, progress and error callbacks do
 * nothing.
 */
package com.jd.lib.jdmiaosha.view.widget;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaNewProductCouponEntity;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaNewProductPageEntity;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import java.util.ArrayList;

final class CouponLoadListener implements HttpGroup.OnAllListener {
    final MiaoShaNewProductPageItemView itemView;
    final MiaoShaNewProductPageEntity entity;
    final String requestKey;

    CouponLoadListener(MiaoShaNewProductPageItemView view, MiaoShaNewProductPageEntity entity, String requestKey) {
        this.itemView = view;
        this.entity = entity;
        this.requestKey = requestKey;
    }

    public void onStart() {
    }

    public void onProgress(int progress, int max) {
    }

    public void onEnd(HttpResponse response) {
        JDJSONObject couponResponse = response.getFastJsonObject();
        // A response without a "list" array posts nothing, so the item keeps its current coupons.
        if (couponResponse.getJSONArray("list") != null) {
            ArrayList<MiaoShaNewProductCouponEntity> couponList = MiaoShaNewProductCouponEntity.toCouponList(couponResponse.getJSONArray("list"));
            this.itemView.activity.post(new CouponListRunnable(this, couponList, couponResponse));
        }
    }

    public void onError(HttpError err) {
    }
}
