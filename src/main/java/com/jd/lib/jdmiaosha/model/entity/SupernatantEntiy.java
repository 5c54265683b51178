package com.jd.lib.jdmiaosha.model.entity;

import com.jd.framework.json.JDJSONObject;

/**
 * State of the bottom float ("bottomFloatView") of the seckill list: the server data, and which of
 * its images and the new-account icon are loaded. It shows when all three are ready.
 */
public class SupernatantEntiy {
    public JDJSONObject bottomFloatViewObj;
    public String supernatantID;
    public String supernatantUrl;
    public String supernatantimgUrl;
    public JDJSONObject supernatantJump;
    public boolean gotoXview;
    public String xViewUrl;
    public boolean supernatantReady;
    public boolean supernatantImgReady;
    public boolean newAccounttReady;
    public boolean isShowSupernatant;

    /** Drops the float's data and image state; the new-account icon state is kept. */
    public void clear() {
        bottomFloatViewObj = null;
        supernatantID = null;
        supernatantUrl = null;
        supernatantimgUrl = null;
        supernatantJump = null;
        gotoXview = false;
        xViewUrl = null;
        supernatantReady = false;
        supernatantImgReady = false;
        isShowSupernatant = false;
    }
}
