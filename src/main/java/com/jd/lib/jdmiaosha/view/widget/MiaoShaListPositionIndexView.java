/*
 * Draws a fixed-size square tab pointer: a thin grey diagonal line with one short label above-left
 * of it and another below-right. Both labels start empty, and setLabels or setTopLabel replaces
 * them and triggers a redraw. All geometry comes from static design-unit constants, so only the
 * text differs between instances.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * @Description 秒杀tab的指针
 */
public class MiaoShaListPositionIndexView extends View {

    public MiaoShaListPositionIndexView(Context context) {
        this(context, null);
    }

    /**
     * Width and height of the view in 720-wide design units. onMeasure reports this for both
     * dimensions, so the view is always square whatever the parent asks for.
     */
    private static final int sideLength = DPIUtil.getWidthByDesignValue720(86);

    private Paint linePaint;
    /**
     * The line runs from (21, 56) to (65, 30) in design units, so it rises from lower left to
     * upper right across the square.
     */
    private static final int lineStartX = DPIUtil.getWidthByDesignValue720(21);
    private static final int lineStartY = DPIUtil.getWidthByDesignValue720(56);
    private static final int lineEndX = DPIUtil.getWidthByDesignValue720(65);
    private static final int lineEndY = DPIUtil.getWidthByDesignValue720(30);

    private Paint topTextPaint;
    private String topText = "";
    private static final int topTextSize = DPIUtil.dip2px(11);
    private static final int topTextX = DPIUtil.getWidthByDesignValue720(12);
    /**
     * Text coordinates are the left edge and the baseline passed to drawText, so the glyphs extend
     * upward from the y value.
     */
    private static final int topTextY = DPIUtil.getWidthByDesignValue720(38);

    private Paint bottomTextPaint;
    private String bottomText = "";
    private static final int bottomTextSize = DPIUtil.dip2px(10);
    private static final int bottomTextX = DPIUtil.getWidthByDesignValue720(37);
    private static final int bottomTextY = DPIUtil.getWidthByDesignValue720(63);

    public MiaoShaListPositionIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);
        linePaint.setColor(0xFFCCCCCC);

        topTextPaint = new Paint();
        topTextPaint.setAntiAlias(true);
        topTextPaint.setDither(true);
        topTextPaint.setColor(0xFF666666);
        topTextPaint.setTextSize(topTextSize);

        bottomTextPaint = new Paint();
        bottomTextPaint.setAntiAlias(true);
        bottomTextPaint.setDither(true);
        bottomTextPaint.setColor(0xFF999999);
        bottomTextPaint.setTextSize(bottomTextSize);
    }

    /**
     * Null labels become empty strings, so onDraw never hands null to drawText.
     */
    public final void setLabels(String topText, String bottomText) {
        this.topText = topText == null ? "" : topText;
        this.bottomText = bottomText == null ? "" : bottomText;
        invalidate();
    }

    /**
     * Only the top text changes; the bottom label keeps its last value.
     */
    public final void setTopLabel(String topText) {
        this.topText = topText == null ? "" : topText;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces whatever super measured and ignores the measure specs entirely.
        setMeasuredDimension(sideLength, sideLength);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawLine(lineStartX, lineStartY, lineEndX, lineEndY, linePaint);
        // The top text, on baseline 38, sits above the left end of the line, and the bottom text,
        // starting at x 37 on baseline 63, sits below its right side.
        canvas.drawText(topText, topTextX, topTextY, topTextPaint);
        canvas.drawText(bottomText, bottomTextX, bottomTextY, bottomTextPaint);
    }

}
