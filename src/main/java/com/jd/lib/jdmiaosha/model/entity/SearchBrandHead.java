package com.jd.lib.jdmiaosha.model.entity;

import com.weltetia.common.entity.JumpEntity;

/**
 * Brand header shown above search results when the keyword matches a brand.
 */
public class SearchBrandHead {
    public String title;
    public String subTitle;
    public String brandImgNew;
    public String logImg;
    public String newBrandLogo;
    public JumpEntity jump;
}
