package com.jd.lib.jdmiaosha.model.entity;

import android.text.TextUtils;

import com.weltetia.common.entity.JumpEntity;

/**
 * One bottom tab of the main screen ("tab" of the tab configuration) and the title bar it shows.
 * tabType is seckill, parity, almost_soldout, pin_tuan, new_brand, brand or m_page (which shows
 * mpageUrl). navBarColor 2 gives white title icons. showType picks the right title icon: 1 search,
 * 2 my reminders, 3 my groups (jump). A badge with value shows while notifyId is new.
 */
public class MiaoshaTabEntity {
    public String tabType;
    public String pageName;
    public String mpageUrl;
    public String tabImg;
    public String selectTabImg;
    public String selectColor;
    public String unSelectColor;
    public String titleImg;
    public String titleBackImg;
    public int navBarColor;
    public int showType;
    public int notifyId;
    public String value;
    public JumpEntity jump;
    public Object srv;
    public Extend extend;

    /** Key of the tab's page: pageName, or tabType when no pageName is given. */
    public String getPageName() {
        return TextUtils.isEmpty(pageName) ? tabType : pageName;
    }

    /** Number of the tab in share reports: seckill 0, new_brand 1, almost_soldout 2, brand 3,
     * pin_tuan 4, parity 5, other tabs -1. */
    public int getShareNumber() {
        String[] types = {"seckill", "new_brand", "almost_soldout", "brand", "pin_tuan", "parity"};
        for (int i = 0; i < types.length; i++) {
            if (types[i].equals(tabType)) {
                return i;
            }
        }
        return -1;
    }

    /** The seckill tab, shown when the configuration cannot be loaded. */
    public static MiaoshaTabEntity getDefaultTabEntity() {
        MiaoshaTabEntity entity = new MiaoshaTabEntity();
        entity.tabType = "seckill";
        entity.pageName = "seckill";
        entity.showType = 1;
        return entity;
    }

    /** Items of the title's more menu; a null share or an empty guideUrl hides that item. */
    public static class Extend {
        public boolean showMyAttention;
        public String guideUrl;
        public Share share;
    }

    public static class Share {
        public String shareUrl;
        public String shareTitle;
        public String shareContent;
        public String shareAvatar;
    }
}
