package com.jd.lib.jdmiaosha.model.entity;

import com.weltetia.common.entity.AbstractTabInfo;

/**
 * One category tab of the discount-group page ("categories"): id (from AbstractTabInfo), name and
 * the tab images for the unselected and selected states.
 */
public class LiangfanTabEntity extends AbstractTabInfo {
    public String categoryName;
    public String unSelectImg;
    public String selectImg;

    public String getCategoryName() {
        return categoryName;
    }
}
