package com.jd.lib.jdmiaosha.model.entity;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.weltetia.common.entity.JumpEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One brand of the new-brand tab. startTimeRemain and endTimeRemain are seconds counted from
 * timeMillis, the local time (ms) of the response, which the list stamps after parsing.
 */
public class MiaoShaNewBrand {
    public long id;
    public String title;
    public String subTitle;
    public String logoImg;
    public String brandImg;
    public int brandImgWidth;
    public int brandImgHeight;
    public String backgroundImg;
    public String itemColor;
    public String sourceValue;
    public String clk;
    public long startTimeRemain;
    public long endTimeRemain;
    public String startTimeShow;
    /** Shown instead of a countdown when more than five hours are left. */
    public String textOverFiveHours;
    public long timeMillis;
    public JumpEntity jump;
    public List<MiaoShaBrandProduct> goodsList;

    /** The subtitle, or "" when there is none. */
    public String getSubTitle() {
        return subTitle == null ? "" : subTitle;
    }

    /**
     * A null array gives an empty list.
     */
    public static ArrayList<MiaoShaNewBrand> toList(JDJSONArray array) {
        ArrayList<MiaoShaNewBrand> list = new ArrayList<>();
        if (array != null && array.size() > 0) {
            List<MiaoShaNewBrand> parsed = JDJSON.parseArray(array.toJSONString(), MiaoShaNewBrand.class);
            if (parsed != null) {
                list.addAll(parsed);
            }
        }
        return list;
    }
}
