package com.jd.lib.jdmiaosha.model.entity;

import com.weltetia.common.entity.JumpEntity;

/**
 * One item of the new-goods header above the first time slot ("newGoodsList.list").
 */
public class MiaoshaNewGoodHeadItemEntity {
    public JumpEntity jump;
    public String sourceValue;
}
