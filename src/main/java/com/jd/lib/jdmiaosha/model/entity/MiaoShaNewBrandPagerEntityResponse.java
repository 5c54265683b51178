package com.jd.lib.jdmiaosha.model.entity;

import com.weltetia.common.entity.JumpEntity;

import java.util.ArrayList;

/**
 * Answer of the new-brand tabs request: the tabs and the floating account image.
 */
public class MiaoShaNewBrandPagerEntityResponse {
    public ArrayList<MiaoShaNewBrandPagerEntity> brandTabs;
    public Floor floor;

    /** Floating image over the page; a tap follows jump. */
    public static class Floor {
        public String accountImg;
        public JumpEntity jump;
    }
}
