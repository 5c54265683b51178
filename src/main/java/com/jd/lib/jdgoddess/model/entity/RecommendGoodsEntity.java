/*
 * Recommended-goods item, either left empty or filled from a JSON object.
 */
package com.jd.lib.jdgoddess.model.entity;

import com.jd.framework.json.JDJSONObject;

public class RecommendGoodsEntity {

    public String id;//项目唯一key
    public String goodPic;//商品图片
    public String likeNum;//点赞数
    public String recommendTheme;//点评描述
    public String skuId;//商品id


    public RecommendGoodsEntity() {
    }

    @SuppressWarnings("deprecation")
    public RecommendGoodsEntity(JDJSONObject JSONOject) {
        // A null object leaves all five fields null.
        if (JSONOject != null) {
            // The JSON key is "goodsPic" while the field is goodPic; like likeNum, it is read with
            // optString, and the other three keys use getString.
            this.goodPic = JSONOject.optString("goodsPic");
            this.likeNum = JSONOject.optString("likeNum");
            this.recommendTheme = JSONOject.getString("recommendTheme");
            this.skuId = JSONOject.getString("skuId");
            this.id = JSONOject.getString("id");
        }
    }
}
