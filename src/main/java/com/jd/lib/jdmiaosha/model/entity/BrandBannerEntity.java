package com.jd.lib.jdmiaosha.model.entity;

import com.weltetia.common.entity.JumpEntity;

/**
 * One banner of the new-brand tab carousel (entries of "tabBanners").
 */
public class BrandBannerEntity {
    public String bannerImage;
    public JumpEntity jump;
}
