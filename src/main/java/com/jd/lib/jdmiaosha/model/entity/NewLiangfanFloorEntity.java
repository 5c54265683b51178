package com.jd.lib.jdmiaosha.model.entity;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One floor of the discount-group list ("floorList"). type says what the floor holds:
 * "banner" (banners), "image" (titleImage), "text" (titleText) or "goods" (goodsList).
 */
public class NewLiangfanFloorEntity {
    public String type;
    public List<LiangfanBanners> banners;
    public String titleImage;
    public String titleText;
    public List<Product> goodsList;

    /**
     * A null array gives an empty list; null entries are skipped.
     */
    public static List<NewLiangfanFloorEntity> toList(JDJSONArray array) {
        List<NewLiangfanFloorEntity> floors = new ArrayList<>();
        if (array == null) {
            return floors;
        }
        for (int i = 0; i < array.size(); i++) {
            JDJSONObject item = array.getJSONObject(i);
            if (item == null) {
                continue;
            }
            NewLiangfanFloorEntity floor = new NewLiangfanFloorEntity();
            floor.type = item.optString("type");
            floor.titleImage = item.optString("titleImage");
            floor.titleText = item.optString("titleText");
            JDJSONArray banners = item.optJSONArray("banners");
            if (banners != null) {
                floor.banners = JDJSON.parseArray(banners.toJSONString(), LiangfanBanners.class);
            }
            floor.goodsList = Product.toList(item.optJSONArray("goodsList"), 17);
            floors.add(floor);
        }
        return floors;
    }
}
