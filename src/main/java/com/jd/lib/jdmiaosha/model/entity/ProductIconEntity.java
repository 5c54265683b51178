package com.jd.lib.jdmiaosha.model.entity;

/**
 * Small icon shown next to a product name. The width and height give the aspect ratio; the view
 * scales the icon to a fixed height.
 */
public class ProductIconEntity {
    public String iconImg;
    public int iconWidth;
    public int iconHeight;
}
