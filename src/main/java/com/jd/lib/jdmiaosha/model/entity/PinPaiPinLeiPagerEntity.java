package com.jd.lib.jdmiaosha.model.entity;

/**
 * One category tab of the brand landing page ("categoryList"). checkId is set locally.
 */
public class PinPaiPinLeiPagerEntity {
    public String id;
    public String name;
    public String sourceValue;
    public int checkId;
}
