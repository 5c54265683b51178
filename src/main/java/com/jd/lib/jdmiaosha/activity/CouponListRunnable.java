package com.jd.lib.jdmiaosha.activity;

import com.jd.framework.json.JDJSONObject;

import java.util.ArrayList;

final class CouponListRunnable implements Runnable {
    final CouponCallback parent;
    final ArrayList list;
    final JDJSONObject json;

    CouponListRunnable(CouponCallback parent, ArrayList list, JDJSONObject json) {
        this.parent = parent;
        this.list = list;
        this.json = json;
    }

    @Override
    public final void run() {
        // An empty coupon list leaves the activity unchanged; only a non-empty one goes to
        // showCoupons with the request code.
        if(this.list != null && !this.list.isEmpty()) {
            this.json.optString("subCode", "");
            MiaoShaBannerInnerActivity.showCoupons(this.parent.activity, this.list, this.parent.code);
        }

    }
}
