package com.jd.lib.jdmiaosha.model.entity;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * One coupon of a coupon list ("list"). It is claimed with its moduleId. moduleStatus "1" means
 * the coupon cannot be claimed yet; canUserGet "N" means none are left; canUserNowGet "N" means
 * this user already has it.
 */
public class MiaoShaCouponEntity {
    public String moduleId;
    public String moduleStatus;
    public String canUserGet;
    public String canUserNowGet;
    public CouponInfo miaoShaCouponInfo;

    public CouponInfo getMiaoShaCouponInfo() {
        return miaoShaCouponInfo;
    }

    /**
     * What the coupon is worth and what it needs. isEmpty "Y" means none are left; status "1"
     * means not claimable yet, with showDesc saying when.
     */
    public static class CouponInfo {
        public String value;
        public String name;
        public String content;
        public String status;
        public String isEmpty;
        public String showDesc;

        public String getShowDesc() {
            return showDesc;
        }
    }

    /**
     * A null array gives an empty list.
     */
    public static ArrayList<MiaoShaCouponEntity> toList(JDJSONArray array) {
        return parse(array, MiaoShaCouponEntity.class);
    }

    static <T> ArrayList<T> parse(JDJSONArray array, Class<T> type) {
        ArrayList<T> list = new ArrayList<>();
        if (array != null && array.size() > 0) {
            List<T> parsed = JDJSON.parseArray(array.toJSONString(), type);
            if (parsed != null) {
                list.addAll(parsed);
            }
        }
        return list;
    }
}
