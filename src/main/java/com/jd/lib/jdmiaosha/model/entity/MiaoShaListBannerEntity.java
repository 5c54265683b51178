package com.jd.lib.jdmiaosha.model.entity;

import java.util.List;

/**
 * A banner block of the seckill list. pattern picks the layout ("1-1", "2-1" to "2-6"); bgImg and
 * borderColor style the block; moduleList holds its images.
 */
public class MiaoShaListBannerEntity {
    public String pattern;
    public String bgImg;
    public String borderColor;
    public List<MiaoShaListBannerImgEntity> moduleList;
}
