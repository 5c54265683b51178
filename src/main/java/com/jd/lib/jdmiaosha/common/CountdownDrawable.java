/*
 * Draws a countdown as three rounded boxes holding hour, minute and second text, with a colon
 * between neighbouring boxes, all in one horizontal row centred in the bounds. Callers push text,
 * colors, box width, box height and text size through the setters. The setters only store values
 * and never invalidate the drawable, so a redraw has to be requested by whoever owns it. The
 * constructor prepares one shared TextPaint, and draw reuses it for boxes, digits and colons by
 * switching its color before each shape.
 */
package com.jd.lib.jdmiaosha.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;

import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.FontsUtil;

/**
 * 自定义倒计时Drawable
 * 绘制时分秒倒计时数字显示
 */
public final class CountdownDrawable extends Drawable {

    /**
     * 小时文本
     */
    private CharSequence hourText = "00";
    /**
     * 分钟文本
     */
    private CharSequence minuteText = "00";
    /**
     * 秒文本
     */
    private CharSequence secondText = "00";
    /**
     * 数字文本颜色
     */
    private int textColor = Color.BLACK;
    /**
     * 分隔符颜色
     */
    private int separatorColor = Color.BLACK;
    /**
     * 数字背景颜色
     */
    private int backgroundColor = Color.WHITE;
    /**
     * 每个数字项的宽度
     */
    private int itemPadding = 0;
    /**
     * 每个数字项高度
     */
    private int itemHeight = 0;
    /**
     * 画笔
     */
    private TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 上下文
     */
    private Context context;
    /**
     * 字体
     */
    private Typeface typeface;

    /**
     * Starts with an 18 px bold monospace face, then replaces it with the app font from FontsUtil
     * when one is returned; any exception during that lookup leaves the monospace face in place.
     */
    public CountdownDrawable() {
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(18);
        textPaint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD));
        try {
            context = JdSdk.getInstance().getApplication().getApplicationContext();
            typeface = FontsUtil.getTypeFace(context);
            if (typeface != null) {
                textPaint.setTypeface(typeface);
            }
        } catch (Exception e) {
            // 字体加载失败时保留默认字体
        }
        textPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Canvas canvas) {
        // Any exception while drawing aborts the rest of the row and is only printed when Log.D is
        // on; a null text set through a setter is one such case.
        try {
            Rect bounds = getBounds();
            Rect paddingRect = new Rect();
            getPadding(paddingRect);
            int xOff = DPIUtil.dip2px(2f);
            // Row width is three boxes plus eight xOff units, four units between each pair of
            // boxes; for example, itemPadding 40 and xOff 4 give 120 + 32 = 152.
            int width = itemPadding * 3 + xOff * 8;
            // With bounds.right at 300 the row starts at (300 - 152) / 2 = 74, which places the
            // boxes at 74–114, 130–170 and 186–226.
            float xStart = (bounds.right - width) / 2f;
            float height = itemHeight - textPaint.getTextSize();
            // Baseline shared by all text: half the spare box height, plus the top bound and top
            // padding, plus the text size, plus one. With itemHeight 30, text size 18 and zero
            // offsets this is 6 + 18 + 1 = 25.
            float contentCentre = (height / 2f) + bounds.top + paddingRect.top + textPaint.getTextSize() + 1f;
            float hourLeft = xStart;
            float minuteLeft = xStart + itemPadding + xOff * 4;
            float secondLeft = xStart + itemPadding * 2 + xOff * 8;
            float hourRight = xStart + itemPadding;
            float minuteRight = xStart + itemPadding * 2 + xOff * 4;
            float secondRight = xStart + itemPadding * 3 + xOff * 8;
            // Each digit x is its box's left edge plus centerOffset, so the text is centred within
            // an itemPadding-wide box.
            float hourX = xStart + centerOffset(textPaint, hourText);
            float minuteX = xStart + itemPadding + xOff * 4 + centerOffset(textPaint, minuteText);
            float secondX = xStart + (itemPadding * 2) + xOff * 8 + centerOffset(textPaint, secondText);
            // On screens of at most 240 by 320 px all three digit strings move one pixel left.
            if (DPIUtil.getWidth() <= 240 && DPIUtil.getHeight() <= 320) {
                hourX -= 1f;
                secondX -= 1f;
                minuteX -= 1f;
            }
            // Each colon sits one xOff to the right of the box before it; with the numbers above
            // that is 118 and 174.
            float splitLeft1 = itemPadding + xStart + xOff;
            float splitLeft2 = xStart + itemPadding * 2 + xOff * 5;
            textPaint.setColor(backgroundColor);
            textPaint.setStyle(Paint.Style.FILL);
            // Boxes span vertically from xOff to itemHeight + xOff, independent of bounds.top, and
            // have corners of 3 dp.
            RectF hourRect = new RectF(hourLeft, xOff, hourRight, itemHeight + xOff);
            canvas.drawRoundRect(hourRect, DPIUtil.dip2px(3), DPIUtil.dip2px(3), textPaint);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(textColor);
            canvas.drawText(hourText, 0, hourText.length(), hourX, contentCentre + 0f, textPaint);
            textPaint.setColor(separatorColor);
            // Fake bold stays on the shared paint after this, so the minute and second digits and
            // every later draw also use it.
            textPaint.setFakeBoldText(true);
            canvas.drawText(":", 0, 1, (float) splitLeft1, contentCentre + 0f, textPaint);
            textPaint.setColor(backgroundColor);
            textPaint.setStyle(Paint.Style.FILL);
            RectF minuteRect = new RectF(minuteLeft, xOff, minuteRight, itemHeight + xOff);
            canvas.drawRoundRect(minuteRect, DPIUtil.dip2px(3), DPIUtil.dip2px(3), textPaint);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(textColor);
            canvas.drawText(minuteText, 0, minuteText.length(), minuteX, contentCentre + 0f, textPaint);
            textPaint.setColor(separatorColor);
            textPaint.setFakeBoldText(true);
            canvas.drawText(":", 0, 1, (float) splitLeft2, contentCentre + 0f, textPaint);
            textPaint.setColor(backgroundColor);
            textPaint.setStyle(Paint.Style.FILL);
            RectF secondRect = new RectF(secondLeft, xOff, secondRight, itemHeight + xOff);
            canvas.drawRoundRect(secondRect, DPIUtil.dip2px(3), DPIUtil.dip2px(3), textPaint);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(textColor);
            canvas.drawText(secondText, 0, secondText.length(), secondX, contentCentre + 0f, textPaint);
        } catch (Exception e) {
            if (Log.D) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 计算文本居中偏移量
     *
     * @param paint 画笔
     * @param text  待测量文本
     * @return 偏移量（px）
     */
    private float centerOffset(Paint paint, CharSequence text) {
        // Null or empty text gives 0, so the text starts at the box's left edge.
        if (!TextUtils.isEmpty(text)) {
            float textWidth = paint.measureText(text.toString());
            // Text 20 px wide in a 40 px box gives an offset of 10; text wider than the box gives
            // a negative offset and spills out on both sides.
            return (itemPadding - textWidth) / 2f;
        }
        return 0f;
    }

    /**
     * Alpha and color filters are ignored; the paint always uses the colors set through the
     * setters.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    /**
     * 设置小时文本
     *
     * @param hourText 小时文本
     */
    public void setHourText(CharSequence hourText) {
        // Text is only stored here and takes effect on the next draw.
        this.hourText = hourText;
    }

    /**
     * 设置分钟文本
     *
     * @param minuteText 分钟文本
     */
    public void setMinuteText(CharSequence minuteText) {
        this.minuteText = minuteText;
    }

    /**
     * 设置秒文本
     *
     * @param secondText 秒文本
     */
    public void setSecondText(CharSequence secondText) {
        this.secondText = secondText;
    }

    /**
     * 设置数字文本颜色
     *
     * @param textColor 颜色值
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * 设置分隔符颜色
     *
     * @param separatorColor 颜色值
     */
    public void setSeparatorColor(int separatorColor) {
        this.separatorColor = separatorColor;
    }

    /**
     * 设置背景颜色
     *
     * @param backgroundColor 颜色值
     */
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * 设置数字项宽度
     *
     * @param itemPadding 宽度（px）
     */
    public void setItemPadding(int itemPadding) {
        // Sets the width of each box, which is also the span used to centre digits and one third
        // of the row's total box width.
        this.itemPadding = itemPadding;
    }

    /**
     * 设置数字项高度
     *
     * @param itemHeight 高度（px）
     */
    public void setItemHeight(int itemHeight) {
        // Box height; together with the text size it also fixes the baseline.
        this.itemHeight = itemHeight;
    }

    /**
     * 设置文本大小
     *
     * @param textSize 文本大小
     */
    public void setTextSize(float textSize) {
        if (textPaint != null) {
            // Text size moves the baseline in draw; when it exceeds itemHeight, the spare height
            // turns negative and lifts the text.
            textPaint.setTextSize(textSize);
        }
    }
}
