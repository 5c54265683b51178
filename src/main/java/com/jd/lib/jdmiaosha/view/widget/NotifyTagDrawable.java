/*
 * Draws a small coloured tag: a nine-patch background picked by colorType is stretched around bold
 * white text, and the text is painted over it. Both start one sixth of boxWidth from the left.
 * Only the first two characters of the text are measured and drawn.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import com.jd.lib.jdmiaosha.R;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.DPIUtil;

public final class NotifyTagDrawable extends Drawable {

    private String text;
    private int colorType;
    private TextPaint paint;
    private int boxWidth;
    /**
     * These sizes are converted from dp once, when the drawable is created.
     */
    private float textSize = DPIUtil.dip2px(9);
    private int verticalPadding = DPIUtil.dip2px(2);
    private int horizontalPadding = DPIUtil.dip2px(3);
    private Context context;

    public NotifyTagDrawable(Context context, String text, int colorType, int boxWidth) {
        this.text = text;
        this.colorType = colorType;
        this.boxWidth = boxWidth;
        this.context = context;

        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            Rect textBounds = new Rect();
            paint.setColor(Color.WHITE);
            paint.setTextSize(textSize);
            // Measures characters 0 to 2 only. Null text or text shorter than two characters
            // throws here, the catch swallows it, and nothing is drawn.
            paint.getTextBounds(text, 0, 2, textBounds);
            // Red is the starting value, so any colorType other than 1 or 3 gives red.
            int resid = R.drawable.miaosha_aura_mobile_channel_tab_tag_red;
            // 1蓝色，2红色，3黄色
            if (colorType == 1) {
                resid = R.drawable.miaosha_aura_mobile_channel_tab_tag_blue;
            } else if (colorType == 2) {
                resid = R.drawable.miaosha_aura_mobile_channel_tab_tag_red;
            } else if (colorType == 3) {
                resid = R.drawable.miaosha_aura_mobile_channel_tab_tag_yellow;
            }

            // E.g. boxWidth 120 gives startLeft 20.
            int startLeft = (int) ((boxWidth / 6f));
            // The background spans the text width plus horizontalPadding on each side. Vertically
            // it runs from verticalPadding to text height plus three verticalPadding; e.g. text
            // height 12 and padding 4 give 4 to 24.
            Rect myRect = new Rect(startLeft, verticalPadding, startLeft + textBounds.width() + horizontalPadding * 2, textBounds.height() + verticalPadding * 3);
            // The resource is decoded again on every draw and must be a nine-patch, because its
            // chunk drives the stretching.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resid);
            NinePatch np = new NinePatch(bitmap, bitmap.getNinePatchChunk(), null);
            np.draw(canvas, myRect);
            // The baseline sits at verticalPadding plus text height. x is offset by
            // horizontalPadding, which leaves equal padding on both sides of the text inside the
            // background.
            canvas.drawText(text, 0, 2, (int) startLeft + horizontalPadding,
                    verticalPadding + textBounds.height(), paint);

        } catch (Exception e) {
            if (Log.D) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

}
