package com.jd.lib.jdmiaosha.model.entity;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One seckill goods category (tag).
 */
public class MiaoshaCategoryEntity {
    public int cateId;
    public String categoryName;
    public String sourceValue;

    /**
     * Reads the "categories" array of a response. A missing array gives an empty list.
     */
    public static List<MiaoshaCategoryEntity> toList(JDJSONObject json) {
        return json == null ? new ArrayList<MiaoshaCategoryEntity>() : toListArray(json.optJSONArray("categories"));
    }

    /**
     * A null array gives an empty list.
     */
    public static List<MiaoshaCategoryEntity> toListArray(JDJSONArray array) {
        List<MiaoshaCategoryEntity> list = new ArrayList<>();
        if (array != null && array.size() > 0) {
            List<MiaoshaCategoryEntity> parsed = JDJSON.parseArray(array.toJSONString(), MiaoshaCategoryEntity.class);
            if (parsed != null) {
                list.addAll(parsed);
            }
        }
        return list;
    }
}
