/*
 * Holds one product of the almost-sold-out tab with public fields, and a getter for each field
 * that returns it unchanged.
 */
package com.jd.lib.jdmiaosha.model.entity;

/**
 * One product of the almost-sold-out tab. soldRate is a percentage.
 */
public class MiaoShaSelloutProduct {
    public String wareId;
    public String name;
    public String imageurl;
    public String miaoShaPrice;
    public String jdPrice;
    public int soldRate;
    public int tagType;
    public String tagText;
    public String sourceValue;
    /** "1" for a new product. */
    public String isNewGoods;

    public String getWareId() {
        return wareId;
    }

    public String getName() {
        return name;
    }

    /**
     * The getter's name is in camel case, but the field it returns is the all-lowercase imageurl.
     */
    public String getImageUrl() {
        return imageurl;
    }

    public String getMiaoShaPrice() {
        return miaoShaPrice;
    }

    public String getJdPrice() {
        return jdPrice;
    }

    public int getSoldRate() {
        return soldRate;
    }

    public int getTagType() {
        return tagType;
    }

    public String getTagText() {
        return tagText;
    }

    public String getSourceValue() {
        return sourceValue;
    }

    public String getIsNewGoods() {
        return isNewGoods;
    }
}
