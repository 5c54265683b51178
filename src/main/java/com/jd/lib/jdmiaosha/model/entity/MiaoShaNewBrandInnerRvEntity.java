/*
 * Carries one brand entry as public mutable fields (image sizes, text, ids, a remaining time, a
 * live jump and nested VpEntity lists) with no behavior of its own.
 */
package com.jd.lib.jdmiaosha.model.entity;

import com.weltetia.common.entity.JumpEntity;

import java.util.List;

public class MiaoShaNewBrandInnerRvEntity {

    public int type;
    public boolean hasStart;
    public int brandImgWidth;
    public int brandImgHeight;
    public String brandDes;
    public String imgUrl;
    public String moduleId;
    public String activityId;
    public long rematinTime;
    public String liveImg;
    public String bottomImg;
    public String brandIcon;
    public JumpEntity liveJump;
    public VpEntity vpEntity;

    public static class VpEntity{
        public List<BrandTabEntity> categories;
        /**
         * Each element is itself a list of Product; no code here pairs these lists with
         * categories.
         */
        public List<List<Product>> goodsList;
    }

}
