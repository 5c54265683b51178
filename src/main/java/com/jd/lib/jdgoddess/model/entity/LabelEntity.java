package com.jd.lib.jdgoddess.model.entity;

import java.util.List;

/**
 * 品牌标签
 */

public class LabelEntity {
    // 标签名称
    public String name;
    // 标签id
    public String id;
    // 标签图片地址
    public String imgUrl;
    // 标签广告语
    public String context;
    // 浏览量
    public String pageView;
    // 浏览量文本
    public String pageViewStr;
    // 父标签ID
    public String parentId;
    // 子标签集合
    public List<?> childTags;
    // 业务类型
    public String type;
    // position
    public String position;
    // sub Position
    public String subPosition;
    //一般是1，表示显示，其它值表示隐藏
    public String priceShow;

    /**
     * banner, like every field here, stays null until set; only childTags is not a string.
     */
    public String banner;
}
