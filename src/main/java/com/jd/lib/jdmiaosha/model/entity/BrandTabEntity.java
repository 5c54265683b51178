package com.jd.lib.jdmiaosha.model.entity;

/**
 * One category tab of a brand page.
 */
public class BrandTabEntity {
    public String categoryName;
}
