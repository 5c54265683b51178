package com.jd.lib.jdmiaosha.model.entity;

import android.graphics.drawable.Drawable;

/**
 * One item of the title's dropdown menu: type 0 share, 1 help page, 2 my reminders. res and name
 * are the icon and text of the row; eventId, eventParam and pageId are sent when it is tapped.
 */
public class MiaoShaTitleDorpdownItemEntity {
    public int type;
    public String name;
    public Drawable res;
    public String eventId;
    public String eventParam;
    public String pageId;
}
