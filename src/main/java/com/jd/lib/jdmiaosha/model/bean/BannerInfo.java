package com.jd.lib.jdmiaosha.model.bean;

import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

/**
 * Coupon source of a flash-sale session (banner page) or a new-product page. The coupons of a
 * session are asked for by its activity id and module id; the answer carries "list" (parsed by
 * MiaoShaCouponEntity) and "subCode".
 */
public class BannerInfo {

    /** Gateway API that lists the coupons of an activity module. */
    public static final String FUNCTION_ID = "seckillCouponList";

    /**
     * Sends the coupon list request on the shared pool; the answer goes to listener.
     */
    public static void requestCoupons(String activityId, String moduleId, HttpGroup.OnAllListener listener) {
        HttpSetting setting = new HttpSetting();
        setting.setHost(Configuration.getNgwHost());
        setting.setFunctionId(FUNCTION_ID);
        setting.putJsonParam("activityId", activityId == null ? "" : activityId);
        setting.putJsonParam("moduleId", moduleId == null ? "" : moduleId);
        setting.setLocalFileCache(false);
        setting.setUseFastJsonParser(true);
        setting.setListener(listener);
        HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
    }
}
