package com.jd.lib.jdmiaosha.model.entity;

import com.weltetia.common.entity.JumpEntity;

/**
 * One image of a banner floor in the group-buy and parity lists ("data" of a "banner" floor).
 * srv is the tracking value sent when the image is tapped.
 */
public class MiaoshaPintuanBannerEntity {
    public String image;
    public JumpEntity jump;
    public String srv;
}
