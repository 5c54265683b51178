package com.jd.lib.jdmiaosha.view.widget;

import com.jd.framework.json.JDJSONObject;

import java.util.ArrayList;

final class CouponListRunnable implements Runnable {
    final CouponLoadListener outer;
    final ArrayList couponList;
    final JDJSONObject response;

    CouponListRunnable(CouponLoadListener listener, ArrayList couponList, JDJSONObject response) {
        this.outer = listener;
        this.couponList = couponList;
        this.response = response;
    }

    @Override
    public final void run() {
        // A null or empty coupon list leaves the views unchanged. requestKey is passed on to
        // showCoupons together with the entity.
        if (this.couponList != null && !this.couponList.isEmpty()) {
            this.response.optString("subCode", "");
            MiaoShaNewProductPageItemView.showCoupons(this.outer.itemView, this.outer.entity, this.couponList, this.outer.requestKey);
        }
    }
}
