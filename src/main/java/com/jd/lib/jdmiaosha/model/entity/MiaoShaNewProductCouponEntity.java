package com.jd.lib.jdmiaosha.model.entity;

import com.jd.framework.json.JDJSONArray;

import java.util.ArrayList;

/**
 * A coupon of the new-product page; the same data as MiaoShaCouponEntity, bound by its own
 * adapter.
 */
public class MiaoShaNewProductCouponEntity extends MiaoShaCouponEntity {

    /**
     * A null array gives an empty list.
     */
    public static ArrayList<MiaoShaNewProductCouponEntity> toCouponList(JDJSONArray array) {
        return parse(array, MiaoShaNewProductCouponEntity.class);
    }
}
