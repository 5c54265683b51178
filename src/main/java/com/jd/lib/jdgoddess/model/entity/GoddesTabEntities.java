/*
 * Floor entity that carries the tab list of a tab floor. It reuses the template field of
 * FloorEntity through the super constructor.
 */
package com.jd.lib.jdgoddess.model.entity;

import java.util.List;

/**
 * 首页楼层实体
 */
public class GoddesTabEntities extends FloorEntity {

    public List<GoddessTabEntity> goddessTabEntities;

    public GoddesTabEntities(List<GoddessTabEntity> goddessTabEntities, String template) {
        super(template);
        this.goddessTabEntities = goddessTabEntities;
    }
}
