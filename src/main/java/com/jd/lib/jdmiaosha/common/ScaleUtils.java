/*
 * Converts design values into pixels for the current screen, either by width or by height.
 */
package com.jd.lib.jdmiaosha.common;

import com.weltetia.jdsdk.utils.DPIUtil;

/** 动态尺寸计算 */
public final class ScaleUtils {

    public static int scaleByWidth(float ratio) {
        // 最终宽度 = (当前屏幕宽度 - 两侧10dp) * 参数值 / 1065
        float width = DPIUtil.getWidth() - DPIUtil.dip2px(10) * 2;
        // A 1080px screen minus 2 × 30px leaves 1020px, and ratio 355 gives 1020 × 355 / 1065 =
        // 340px.
        width = width * ratio / 1065;
        return (int) width;
    }

    public static int scaleByHeight(int height) {
        // Tall screens use the width-based conversion instead of the height formula below.
        if (ViewSizer.isTallScreen()) {
            return DPIUtil.getWidthByDesignValue720(height);
        } else {
            // 最终高度 = 当前屏幕高度 * 参数值 / 设计高度1280，四舍五入
            float initH = DPIUtil.getHeight();
            float designHeight = 1280;
            // A 1920px screen with height 100 gives 1920 × 100 / 1280 + 0.5 = 150.5, which
            // truncates to 150.
            float result = initH * height /  designHeight + 0.5f;
            return (int)result;
        }
    }
}
