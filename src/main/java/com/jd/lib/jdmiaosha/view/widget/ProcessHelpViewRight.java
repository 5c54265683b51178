/*
 * Draws a small white corner piece at the top-left of the view: a square bitmap 7 dp wide holds a
 * white rectangle over its right half, minus a circle the size of the square. The bitmap is
 * rebuilt on every draw, so the shape follows any change to the paints.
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

public class ProcessHelpViewRight extends View {

    private Canvas bitmapCanvas;
    Paint fillPaint;
    Paint clearPaint;
    Context context;
    private Bitmap bitmap;
    private int size = 0;

    public ProcessHelpViewRight(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }

    public ProcessHelpViewRight(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();

    }

    public ProcessHelpViewRight(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
        // DST_OUT erases the existing pixels wherever this paint draws, so its red color never
        // shows; only its coverage matters.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        clearPaint.setColor(Color.RED);

        size = DPIUtil.dip2px(7f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            // If bitmap creation or drawing throws, the error is ignored and the view shows
            // nothing for that frame.
            bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            // The bitmap starts fully transparent, so everything outside the white shape shows
            // what lies behind the view.
            bitmap.eraseColor(Color.parseColor("#00000000"));
            bitmapCanvas = new Canvas(bitmap);
            // With a size of 14 px, the rectangle spans x 7 to 14 and the circle (center 7,7,
            // radius 7) is then cut from it, leaving white only where the rectangle lies outside
            // the circle.
            bitmapCanvas.drawRect((size / 2f) - 0, 0, size, size, fillPaint);
            bitmapCanvas.drawCircle((size / 2f) - 0, size / 2f, size / 2f, clearPaint);
            canvas.drawBitmap(bitmap, 0, 0, new Paint());
        } catch (Exception e) {

        }
    }
}
