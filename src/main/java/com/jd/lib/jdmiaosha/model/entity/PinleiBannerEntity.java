package com.jd.lib.jdmiaosha.model.entity;

import com.weltetia.common.entity.JumpEntity;

/**
 * One banner of the brand-category carousel (entries of "tabBanners").
 */
public class PinleiBannerEntity {
    public String bannerImage;
    public JumpEntity jump;
}
