/*
 * Holds pixel sizes that are computed once from dp values and the screen width.
 */
package com.jd.lib.jdmiaosha.common;

import com.weltetia.jdsdk.utils.DPIUtil;

public final class DimenConstants {

    /**
     * These are static finals, so they are fixed when this class is first loaded and do not follow
     * a later change of screen size. The margin is half the gap between the outer and inner
     * heights: 98px and 60px give 19px. cardWidth is 29.4% of the screen width.
     */
    public static final class Dimens {
        /** 按钮高度 */
        public static final int buttonHeight = DPIUtil.dip2px(49);
        /** 按钮内部区域高度 */
        public static final int buttonInnerHeight = DPIUtil.dip2px(30);
        /** 按钮单边间距 */
        public static final int buttonMargin = (buttonHeight - buttonInnerHeight) / 2;

        /** 图标大小 */
        public static final int iconSize = DPIUtil.dip2px(40);
        /** 商品Item宽度 */
        public static final int itemWidth = DPIUtil.getWidthByDesignValue720(600);
        /** 自动轮播宫格宽度 */
        public static final int cardWidth = (int)(DPIUtil.getWidth() * 0.294);
    }
}
