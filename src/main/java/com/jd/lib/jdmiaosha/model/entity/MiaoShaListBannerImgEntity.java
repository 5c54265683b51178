package com.jd.lib.jdmiaosha.model.entity;

import com.weltetia.common.entity.JumpEntity;

/**
 * One image of a banner block. jumpType "0" to "4" switches to a tab of the main screen, "-1"
 * follows jump.
 */
public class MiaoShaListBannerImgEntity {
    public String img;
    public String labelImg;
    public String activityName;
    public String operatorWord;
    public String jumpType;
    public JumpEntity jump;
}
