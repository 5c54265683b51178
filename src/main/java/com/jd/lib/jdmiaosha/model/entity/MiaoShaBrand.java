package com.jd.lib.jdmiaosha.model.entity;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.weltetia.common.entity.JumpEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A brand floor of the seckill list and of the brand-category tab. Times are in seconds.
 */
public class MiaoShaBrand {
    public long id;
    public String title;
    public String subTitle;
    public String bgImg;
    public String newBrandBgImg;
    public String logoImg;
    public String discountImg;
    public String sourceValue;
    /** 1 is a floor with a countdown (when hasCountDown is set). */
    public int floorType;
    public boolean hasCountDown;
    public long startTimeRemain;
    public long endTimeRemain;
    /** "0" to "4" switch to a tab of the main screen; any other value follows moreJump. */
    public String floorJumpType;
    public JumpEntity jump;
    public JumpEntity moreJump;
    public List<MiaoShaBrandProduct> goodsList;
    /** Products of a discount-group floor, used when goodsList is absent. */
    public List<MiaoShaBrandProduct> goodsDetail;

    public String getTitile() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    /**
     * A null array gives an empty list.
     */
    public static ArrayList<MiaoShaBrand> toList(JDJSONArray array) {
        ArrayList<MiaoShaBrand> list = new ArrayList<>();
        if (array != null && array.size() > 0) {
            List<MiaoShaBrand> parsed = JDJSON.parseArray(array.toJSONString(), MiaoShaBrand.class);
            if (parsed != null) {
                list.addAll(parsed);
            }
        }
        return list;
    }
}
