/*
 * Draws a small white block with a semicircular notch cut into its right side. Each onDraw renders
 * the shape into a fresh offscreen bitmap using a white fill paint and a DST_OUT erase paint, then
 * copies that bitmap onto the view's canvas at the top-left corner.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 绘制右侧带半圆缺口的白色小块
 */
public class ProcessHelpView extends View {
    
    private Bitmap bufferBitmap;
    private Canvas bufferCanvas;
    
    Paint fillPaint;
    Paint clearPaint;
    
    Context context;
    
    /**
     * Set to dip2px(7) in initPaints. It is both the side of the square bitmap and the notch's
     * diameter.
     */
    private int circleSize = 0;

    public ProcessHelpView(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }

    public ProcessHelpView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    public ProcessHelpView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints();
    }
    
    private void initPaints() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);
        
        clearPaint = new Paint();
        clearPaint.setAntiAlias(true);
        // DST_OUT removes destination pixels wherever this paint draws opaquely, so the red color
        // only supplies alpha and never appears.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        clearPaint.setColor(Color.RED);
        
        circleSize = DPIUtil.dip2px(7);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            // A new bitmap is allocated on every draw. Drawing into it keeps the DST_OUT erase
            // confined to this shape instead of clearing whatever lies beneath the view.
            bufferBitmap = Bitmap.createBitmap(circleSize, circleSize, Bitmap.Config.ARGB_8888);
            bufferBitmap.eraseColor(Color.parseColor("#00000000"));
            // Worked example: if dip2px(7) gives 14, the white rectangle spans x 0 to 10 and y 0
            // to 14. The erasing circle is centred at (10, 7) with radius 7, so the left half of
            // that circle cuts a notch from x 3 to 10 along the rectangle's right edge.
            bufferCanvas = new Canvas(bufferBitmap);
            // 填充白色
            bufferCanvas.drawRect(0, 0, circleSize / 2f + 3, circleSize, fillPaint);
            // 挖去右侧的半圆
            bufferCanvas.drawCircle(circleSize / 2f + 3, circleSize / 2f, circleSize / 2f , clearPaint);

            canvas.drawBitmap(bufferBitmap, 0, 0, new Paint());
        } catch (Exception e) {
        }
    }
}
