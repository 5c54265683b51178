package com.jd.lib.jdmiaosha.model.entity;

import com.weltetia.common.entity.JumpEntity;

/**
 * One image of the carousel floor in the discount-group list.
 */
public class LiangfanBanners {
    public String bannerImg;
    public JumpEntity jump;
}
