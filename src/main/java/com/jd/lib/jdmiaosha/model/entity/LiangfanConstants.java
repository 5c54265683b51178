package com.jd.lib.jdmiaosha.model.entity;

import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * Sizes of the discount-group page, in pixels, scaled from a 720-wide design.
 */
public class LiangfanConstants {

    public static class FloorValue {
        /** Width of one category tab when the tabs scroll (four or more). */
        public static final int TAB_WIDTH = DPIUtil.getWidthByDesignValue720(150);
        public static final int TAB_HEIGHT = DPIUtil.getWidthByDesignValue720(120);
        /** Margin on each side of the tab row when fewer than four tabs share the width. */
        public static final int BASE_FLOOR_BASE_MARGIN = DPIUtil.getWidthByDesignValue720(20);
    }
}
