/*
 * Advertisement slot data: id, title, image, jump target and an integer slot position.
 */
package com.jd.lib.jdgoddess.model.entity;

import com.weltetia.common.entity.JumpEntity;

/**
 * 广告位实体类
 */
public class PicEntity {
    public String id;
    public String title;
    public JumpEntity jump;
    public String advertisementImage;
    public int p_position;
}
