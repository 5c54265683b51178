package com.jd.lib.jdmiaosha.model.entity;

import java.util.List;

/**
 * The category tags row of the seckill list; it travels inside a MiaoShaProduct.
 */
public class MiaoShaListCategory {
    public List<MiaoshaCategoryEntity> miaoshaCategoryEntities;
}
