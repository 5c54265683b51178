/*
 * Converts design values drawn for a 720 px wide layout into pixels for the current screen width.
 * The display size is read fresh on every call, falling back to DPIUtil's recorded size when the
 * window service can't be used. getScaledWidth and getScaledSize give identical results.
 */
package com.jd.lib.jdmiaosha.common;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

import com.weltetia.jdsdk.JdSdk;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 屏幕尺寸适配工具
 * 根据屏幕宽度按720px基准进行UI缩放
 */
public final class ScreenScale {

    /**
     * 获取屏幕尺寸
     */
    public static Point getScreenSize() {
        Point screenSize;
        try {
            WindowManager windowManager = (WindowManager) JdSdk.getInstance().getApplication().getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                screenSize = new Point();
                windowManager.getDefaultDisplay().getSize(screenSize);
                return screenSize;
            }
        } catch (Exception e) {
            // 获取失败时使用DPIUtil记录的尺寸
        }
        // Reached when the window manager is null or the lookup throws.
        screenSize = new Point(DPIUtil.getWidth(), DPIUtil.getHeight());
        return screenSize;
    }

    /**
     * 获取缩放后的宽度
     *
     * @param size 设计稿中的px值
     * @return 适配后的px值
     */
    public static int getScaledWidth(int size) {
        return scaleValue(size, getScreenSize().x);
    }

    /**
     * 获取缩放后的尺寸
     *
     * @param factor 设计稿中的px值
     * @return 适配后的px值
     */
    public static int getScaledSize(int factor) {
        return scaleValue(factor, getScreenSize().x);
    }

    /**
     * 按720px基准计算缩放值
     *
     * @param size 设计稿中的px值
     * @param screenWidth 屏幕宽度
     * @return 缩放后的px值
     */
    private static int scaleValue(int size, int screenWidth) {
        // Rounds half up: width 1080 and size 100 give 1080 × 100 / 720 + 0.5 = 150.5, truncated
        // to 150. The product is computed in int before the float division.
        return (int) ((screenWidth * size / 720.0f) + 0.5f);
    }
}
