/*
 * Resizes views in place from design values for a 720 px wide layout, converting each value
 * through DPIUtil.getWidthByDesignValue720 and writing it back into the view's existing layout
 * params. All helpers except setViewWidth cast those params to RelativeLayout.LayoutParams, so the
 * view must sit in a RelativeLayout and already have params. The margin helpers also reset the
 * left, right and bottom margins to zero. Only setViewSquareSize switches to a height-based 1280
 * px scale, on screens that isTallScreen does not report as tall.
 */
package com.jd.lib.jdmiaosha.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * UI布局尺寸调整工具
 * 根据设计值（720px基准）动态调整View的宽高和边距
 */
public final class ViewSizer {

    /**
     * 根据设计稿720px基准设置View宽度
     *
     * @param view  目标View
     * @param width 设计稿中的宽度值（px）
     */
    public static void setViewWidth(View view, int width) {
        int scaledWidth = DPIUtil.getWidthByDesignValue720(width);
        // The params object is modified and then set back so the view requests a new layout.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = scaledWidth;
        view.setLayoutParams(params);
    }

    /**
     * 根据设计稿720px基准设置View宽高（正方形）和顶部外边距
     *
     * @param view      目标View
     * @param size      宽高值
     * @param topMargin 顶部外边距
     */
    public static void setViewSizeWithTopMargin(View view, int size, int topMargin) {
        int scaledSize = DPIUtil.getWidthByDesignValue720(size);
        // This cast fails unless the view's params are RelativeLayout's.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.height = scaledSize;
        params.width = scaledSize;
        // The top margin is scaled against width as well, not height.
        params.setMargins(0, DPIUtil.getWidthByDesignValue720(topMargin), 0, 0);
        view.setLayoutParams(params);
    }

    /**
     * 设置View为正方形尺寸
     * 高屏设备（高宽比>1.8）使用720px基准，其他设备按屏幕高度以1280px基准换算
     *
     * @param view       目标View
     * @param targetSize 设计稿中的尺寸值（px）
     */
    public static void setViewSquareSize(View view, int targetSize) {
        int scaledSize;
        if (isTallScreen()) {
            scaledSize = DPIUtil.getWidthByDesignValue720(targetSize);
        } else {
            // Height-based scaling with rounding: height 1920 and target 100 give 150 + 0.5,
            // truncated to 150.
            scaledSize = (int) ((DPIUtil.getHeight() * targetSize) / 1280.0f + 0.5f);
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.height = scaledSize;
        params.width = scaledSize;
        view.setLayoutParams(params);
    }

    /**
     * 根据设计稿720px基准设置View高度和顶部外边距
     *
     * @param view      目标View
     * @param height    高度值
     * @param topMargin 顶部外边距
     */
    public static void setViewHeightWithTopMargin(View view, int height, int topMargin) {
        int scaledHeight = DPIUtil.getWidthByDesignValue720(height);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.height = scaledHeight;
        params.setMargins(0, DPIUtil.getWidthByDesignValue720(topMargin), 0, 0);
        view.setLayoutParams(params);
    }

    /**
     * 根据设计稿720px基准设置View顶部外边距
     *
     * @param view      目标View
     * @param topMargin 顶部外边距
     */
    public static void setViewTopMargin(View view, int topMargin) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.setMargins(0, DPIUtil.getWidthByDesignValue720(topMargin), 0, 0);
        view.setLayoutParams(params);
    }

    /**
     * 判断是否为高屏设备（高度/宽度 > 1.8）
     *
     * @return true为高屏设备，false为普通屏幕
     */
    public static boolean isTallScreen() {
        // For example, 2160 / 1080 = 2.0 counts as tall, while 1920 / 1080 ≈ 1.78 does not.
        float screenRatio = (float) DPIUtil.getHeight() / DPIUtil.getWidth();
        return screenRatio > 1.8f;
    }
}
