package com.jd.lib.jdmiaosha.model.entity;

import com.weltetia.common.entity.JumpEntity;

/**
 * One search word (hot word from the server, or a history word built locally). tagImg is an
 * optional small image shown after the word.
 */
public class HotWordsEntity {
    public String word;
    public String tagImg;
    public JumpEntity jump;
}
