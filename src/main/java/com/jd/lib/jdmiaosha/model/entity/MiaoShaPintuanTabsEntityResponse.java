package com.jd.lib.jdmiaosha.model.entity;

import java.util.ArrayList;

/**
 * The "data" of a tabs request of the group-buy, brand-category and parity tabs.
 */
public class MiaoShaPintuanTabsEntityResponse {
    public ArrayList<MiaoShaNewBrandPagerEntity> cateTabs;
}
