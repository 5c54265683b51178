/*
 * Event type posted on the event channel of BaseEvent. The string message names what happened,
 * using one of the constants below, and an optional integer gives extra data.
 */
package com.jd.lib.jdgoddess.model.entity;

import com.weltetia.cleanmvp.common.BaseEvent;

public class GoddessEvent extends BaseEvent {
    public static final String GODDESS_ONGLOBALLAYOUT = "GODDESS_ONGLOBALLAYOUT";//全局布局大小变化
    public static final String GODDESS_ONREFRESHCOMOLETE = "GODDESS_ONREFRESHCOMOLETE";//下拉刷新完成
    public static final String GODDESS_REFRESHFLOOR = "GODDESS_REFRESHFLOOR";// 刷新楼层
    public static final String GODDESS_ONTAB_CHANGED = "GODDESS_ONTAB_CHANGED";// 首页tab切换
    public static final String GODDESS_ONPAUSE = "GODDESS_ONPAUSE";// onpause
    public static final String GODDESS_ONRESUME = "GODDESS_ONRESUME";// onresume
    public static final String GODDESS_ONTABTOTOP = "GODDESS_ONTABTOTOP";//点击tab回到顶端
    public static final String GODDESS_ONTITLEBACK = "GODDESS_ONTITLEBACK";//点击title回退


    /**
     * Stays 0 when the one-argument constructor is used, so receivers cannot tell 0 from "not
     * given".
     */
    private int intMessage;

    public GoddessEvent(String message){
        super(message);
    }

    public GoddessEvent(String message,int intMessage){
        super(message);
        this.intMessage = intMessage;
    }

    public int getIntMessage() {
        return intMessage;
    }
}
