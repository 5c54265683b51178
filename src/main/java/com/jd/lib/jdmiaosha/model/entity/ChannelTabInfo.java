package com.jd.lib.jdmiaosha.model.entity;

import com.weltetia.common.entity.AbstractTabInfo;

/**
 * One category tab of the category page: id (the category id, from AbstractTabInfo) and the name
 * shown.
 */
public class ChannelTabInfo extends AbstractTabInfo {
    public String name;
}
