package com.jd.lib.jdmiaosha.model.entity;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * One time slot of the seckill list ("groups"). timeRemain is in seconds; greater than 0 means the
 * slot is on sale now.
 */
public class MiaoShaTab {
    public int gid;
    public String groupTime;
    public String displayTime;
    public long timeRemain;
    public long startTimeMills;
    public String sourceValue;

    /** Start time shown on the slot tab, e.g. "10:00". */
    public String getGroupTime() {
        return groupTime;
    }

    /**
     * Reads at most maxCount slots. A null array gives an empty list.
     */
    public static List<MiaoShaTab> toList(JDJSONArray array, int maxCount) {
        List<MiaoShaTab> tabs = new ArrayList<>();
        if (array != null && array.size() > 0) {
            List<MiaoShaTab> parsed = JDJSON.parseArray(array.toJSONString(), MiaoShaTab.class);
            if (parsed != null) {
                for (int i = 0; i < parsed.size() && tabs.size() < maxCount; i++) {
                    if (parsed.get(i) != null) {
                        tabs.add(parsed.get(i));
                    }
                }
            }
        }
        return tabs;
    }
}
