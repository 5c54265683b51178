package com.jd.lib.jdmiaosha.model.entity;

import com.weltetia.cleanmvp.common.BaseEvent;

/**
 * Event of the discount-group page. "LIANGFAN.EVENT.REFRESH.DATA" asks it to reload; the message is
 * the activity id the sender worked on.
 */
public class LiangfanEvent extends BaseEvent {

    /** Who sent the event; 2 is a coupon claim finished after login. */
    public final int what;

    public LiangfanEvent(int what, String type, String message) {
        super(type, message);
        this.what = what;
    }
}
