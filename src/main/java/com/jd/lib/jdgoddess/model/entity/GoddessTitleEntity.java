/*
 * Title-bar data: background image, colour value, name, image name and share info.
 */
package com.jd.lib.jdgoddess.model.entity;

import com.weltetia.common.entity.ShareInfo;

public class GoddessTitleEntity {
    public String backgroundImage;
    public String colorValue;
    public String name;
    public String imageName;
    public ShareInfo shareInfo;
}
