/*
 * Base data holder for a home-page floor. The template is fixed at construction, and callers fill
 * the remaining public fields directly.
 */
package com.jd.lib.jdgoddess.model.entity;

import java.util.List;

/**
 * 首页楼层实体
 */
public class FloorEntity {
    // 楼层id
    public String template;

    public int width;

    public int height;

    // floor返回backgroundImage
    public String backgroundImage;

    public List<PicEntity> adsList;

    public FloorEntity(String template) {
        this.template = template;
    }
}
