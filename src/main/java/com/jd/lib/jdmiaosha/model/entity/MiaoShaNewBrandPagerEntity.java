package com.jd.lib.jdmiaosha.model.entity;

/**
 * One tab of a tabbed page (new brand, brand category, group buy, parity). type "1" is an H5 tab
 * that shows url; other tabs load their list by id. The tab shows tabText, or the two images when
 * image is set. checkId and image are set locally after parsing.
 */
public class MiaoShaNewBrandPagerEntity {
    public String id;
    public String type;
    public String url;
    public String tabText;
    public String tabImgSelected;
    public String tabImgUnselected;
    public String srv;
    public int checkId;
    public boolean image;
}
