/*
 * Drawable that draws up to four text columns in a row, each inside a stroked or filled box,
 * separated either by colons or by a label after each column. Setters only store texts, colors,
 * sizes, visibility and labels, and draw reads them all on every call. draw sums the width of the
 * visible columns plus their spacing, centres that total in the bounds, then calls drawColumn for
 * each visible column, passing each returned x position on to the next. Calling setLabels switches
 * from colon mode to label mode, and no method here sets useColon back to true.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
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

public final class PriceTextDrawable extends Drawable
{
    private int textColor;
    private int labelColor;
    private int strokeColor;
    private int strokeWidth;
    /**
     * Width of each column box in pixels; text is centred inside it, and it counts toward the
     * total width used for centring.
     */
    private int columnWidth;
    /**
     * Box height in pixels; each box runs from y = 2dp to 2dp + columnHeight, whatever the bounds
     * height is.
     */
    private int columnHeight;
    /**
     * 0, or any value other than 1, draws square boxes; 1 draws rounded ones. Only useFilledStyle
     * sets it.
     */
    private int style;
    private CharSequence firstText;
    private CharSequence secondText;
    private CharSequence thirdText;
    private CharSequence fourthText;
    private TextPaint textPaint;
    private TextPaint labelPaint;
    private TextPaint strokePaint;
    /**
     * These flags decide both which columns are drawn and which count toward the centred width; by
     * default every column except the first is visible.
     */
    private boolean firstVisible;
    private boolean secondVisible;
    private boolean thirdVisible;
    private boolean fourthVisible;
    private Typeface typeface;
    /**
     * True until setLabels is called; it chooses colons between columns over a label after each
     * column.
     */
    private boolean useColon;
    /**
     * Null until setLabels is called; in label mode measureLabels and drawColumn index it by
     * column number 0 to 3.
     */
    private String labels[];
    /**
     * Rebuilt by measureLabels on each label-mode draw; entries for hidden columns stay 0.
     */
    private int labelWidths[];
    private int colonWidth;
    /**
     * Set to false by setLabels when the fourth label is empty or null; then no label is drawn
     * after the last column.
     */
    private boolean hasFourthLabel;

    /**
     * Starts in colon mode with outlined boxes and 14px text. A failure while loading the typeface
     * is caught and leaves typeface null, and draw then falls back to Typeface.MONOSPACE.
     */
    public PriceTextDrawable()
    {
        firstText = "";
        secondText = "";
        thirdText = "";
        fourthText = "";
        textColor = -16777216;
        labelColor = -16777216;
        strokeColor = -1;
        columnWidth = 0;
        columnHeight = 0;
        strokeWidth = 2;
        useColon = true;
        firstVisible = false;
        secondVisible = true;
        thirdVisible = true;
        fourthVisible = true;
        hasFourthLabel = true;
        textPaint = new TextPaint(1);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(14F);
        textPaint.setStyle(android.graphics.Paint.Style.FILL);
        textPaint.setStrokeWidth(strokeWidth);
        try
        {
            typeface = FontsUtil.getTypeFace(JdSdk.getInstance().getApplication().getApplicationContext());
        }
        catch(Exception exception) { }
        labelPaint = new TextPaint(1);
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(14F);
        strokePaint = new TextPaint(1);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(android.graphics.Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
    }

    /**
     * Adds up the label widths of the visible columns and records each width in labelWidths. Any
     * exception stops the sum early and returns the partial total. Example: visible columns 1 to 3
     * with label widths 10, 12 and 8 and the fourth hidden give 30.
     */
    private int measureLabels()
    {
        int i = 0;
        labelWidths = new int[4];
        Rect rect = new Rect();
        try
        {
            if(firstVisible)
            {
                labelPaint.getTextBounds(labels[0], 0, labels[0].length(), rect);
                labelWidths[0] = rect.width();
                i += rect.width();
            }
            if(secondVisible)
            {
                labelPaint.getTextBounds(labels[1], 0, labels[1].length(), rect);
                labelWidths[1] = rect.width();
                i += rect.width();
            }
            if(thirdVisible)
            {
                labelPaint.getTextBounds(labels[2], 0, labels[2].length(), rect);
                labelWidths[2] = rect.width();
                i += rect.width();
            }
            if(fourthVisible)
            {
                labelPaint.getTextBounds(labels[3], 0, labels[3].length(), rect);
                labelWidths[3] = rect.width();
                i += rect.width();
            }
        }
        catch(Exception exception) { }
        return i;
    }

    @Override
    public final void draw(Canvas canvas)
    {
        try
        {
            Typeface typeface1;
            if(typeface == null)
                typeface1 = Typeface.MONOSPACE;
            else
                typeface1 = typeface;
            textPaint.setTypeface(typeface1);
            Rect rect = getBounds();
            // i is the 2dp gap used on each side of a separator and as the top inset of every box.
            int i = DPIUtil.dip2px(2.0F);
            Rect rect1 = new Rect();
            TextPaint textpaint = textPaint;
            textpaint.getTextBounds(":", 0, 1, rect1);
            colonWidth = rect1.width();
            int k;
            // In colon mode the separator allowance is a fixed 2i, plus 2i each when the second
            // column is visible, the first is visible and a fourth label exists. The colon glyph
            // widths themselves are not added. Label mode uses the measured label widths instead.
            if(useColon)
            {
                int j = i * 2 + (secondVisible ? i * 2 : 0) + (firstVisible ? i * 2 : 0);
                k = (hasFourthLabel ? i * 2 : 0) + j;
            } else
            {
                k = measureLabels();
            }
            // Each visible column adds columnWidth + 2i, and f1 is the full row width. Example:
            // columnWidth 40, i 4, columns 2 to 4 visible in colon mode give 3 × 48 + 24 = 168.
            int l = (thirdVisible ? columnWidth + i * 2 : 0) + (fourthVisible ? columnWidth + i * 2 : 0);
            float f1 = (secondVisible ? columnWidth + i * 2 : 0) + l + (firstVisible ? columnWidth + i * 2 : 0) + k;
            TextPaint textpaint1 = textPaint;
            textpaint1.getTextBounds("00", 0, 2, rect1);
            // The baseline sits at half the bounds height plus half the height of "00", which
            // roughly centres the digits vertically.
            float f2 = (rect.height() / 2 + rect1.height() / 2);
            strokePaint.setColor(strokeColor);
            textPaint.setColor(textColor);
            labelPaint.setColor(labelColor);
            // centre the visible columns horizontally
            float f3 = (rect.right - f1)/2F;
            // Each drawColumn call returns the x where the next column starts; the value returned
            // for the fourth column is not used.
            if(firstVisible)
                f3 = drawColumn(canvas, firstText, i, f3, columnWidth + f3, f2, rect.height(), 0);
            if(secondVisible)
                f3 = drawColumn(canvas, secondText, i, f3, columnWidth + f3, f2, rect.height(), 1);
            if(thirdVisible)
                f3 = drawColumn(canvas, thirdText, i, f3, columnWidth + f3, f2, rect.height(), 2);
            if(fourthVisible)
                drawColumn(canvas, fourthText, i, f3, columnWidth + f3, f2, rect.height(), 3);
            return;
        }
        catch(Exception exception)
        {
            // Any drawing exception is swallowed and its stack trace is printed only when Log.D is
            // set, so a bad state can leave a partly drawn row instead of a crash.
            if(Log.D)
                exception.printStackTrace();
        }
    }

    /**
     * Draws one box from x f to f1, centres the text in it, draws the separator after it and
     * returns where the next column starts. k is the column index 0 to 3, i the gap, f2 the text
     * baseline and j the bounds height.
     */
    private float drawColumn(Canvas canvas, CharSequence charsequence, int i, float f, float f1, float f2, int j, int k)
    {
        RectF rectf;
        float f3;
        float f4;
        Paint.FontMetricsInt fontmetricsint;
        int l;
        float f5;
        switch(style)
        {
        case 0: // '\0'
        default:
            canvas.drawRect(f, i, f1, columnHeight + i, strokePaint);
            break;

        case 1: // '\001'
            rectf = new RectF(f, i, f1, i + columnHeight);
            canvas.drawRoundRect(rectf, DPIUtil.dip2px(3F), DPIUtil.dip2px(3F), strokePaint);
            break;
        }
        l = charsequence.length();
        // Empty text gets offset 0 instead of a centring offset.
        if(!TextUtils.isEmpty(charsequence))
        {
            f5 = textPaint.measureText(charsequence.toString());
            f4 = (columnWidth - f5)/2F;
        } else
        {
            f4 = 0.0F;
        }
        canvas.drawText(charsequence, 0, l, f4 + f, f2, textPaint);
        if(useColon)
        {
            // The last column gets no colon, and its returned x is not used by draw.
            if(k == 3)
            {
                f3 = i + f;
            } else
            {
                canvas.drawText(":", i + f1, f2, textPaint);
                // The next start is the box's right edge plus gap, colon width and gap; for
                // example f1 = 100, i = 4 and a colon 6 wide give 114.
                f3 = f1 + (i + colonWidth) + i;
            }
        } else
        {
            // In label mode every column but the last draws its label, and the last does so only
            // when a non-empty fourth label was given. (j - bottom - top) / 2 places the label's
            // baseline so the text is centred in the bounds height.
            if(k != 3 || hasFourthLabel)
            {
                fontmetricsint = labelPaint.getFontMetricsInt();
                canvas.drawText(labels[k], i + f1, (j - fontmetricsint.bottom - fontmetricsint.top) / 2, labelPaint);
            }
            // The advance uses the width stored by measureLabels during the same draw.
            f3 = f1 + (i + labelWidths[k]) + i;
        }
        return f3;
    }

    @Override
    public final void setAlpha(int i)
    {
    }

    @Override
    public final void setColorFilter(ColorFilter colorfilter)
    {
    }

    @Override
    public final int getOpacity()
    {
        // 0 is PixelFormat.UNKNOWN.
        return 0;
    }

    public final void setFirstText(CharSequence charsequence)
    {
        firstText = charsequence;
    }

    public final void setSecondText(CharSequence charsequence)
    {
        secondText = charsequence;
    }

    public final void setThirdText(CharSequence charsequence)
    {
        thirdText = charsequence;
    }

    public final void setFourthText(CharSequence charsequence)
    {
        fourthText = charsequence;
    }

    public final void setTextColor(int i)
    {
        textColor = i;
    }

    public final void setLabelColor(int i)
    {
        labelColor = i;
    }

    public final void setStrokeColor(int i)
    {
        strokeColor = i;
    }

    public final void setColumnWidth(int i)
    {
        columnWidth = i;
    }

    public final void setColumnHeight(int i)
    {
        columnHeight = i;
    }

    public final void setTextSize(float f)
    {
        if(textPaint != null)
            textPaint.setTextSize(f);
    }

    public final void setLabelSize(float f)
    {
        if (labelPaint != null)
            labelPaint.setTextSize(f);
    }

    /**
     * Switches to rounded boxes with 3dp corners and makes the box paint fill instead of outline,
     * so each box becomes a solid strokeColor background.
     */
    public final void useFilledStyle()
    {
        style = 1;
        strokePaint.setStyle(android.graphics.Paint.Style.FILL);
    }

    public final void setFirstVisible(boolean flag)
    {
        firstVisible = flag;
    }

    public final void setSecondVisible(boolean flag)
    {
        secondVisible = flag;
    }

    public final void setThirdVisible(boolean flag)
    {
        thirdVisible = flag;
    }

    public final void setFourthVisible(boolean flag)
    {
        fourthVisible = flag;
    }

    /**
     * Turns on label mode. Empty or null labels for the first three columns fall back to ":",
     * while the fourth is stored as given and also decides hasFourthLabel.
     */
    public final void setLabels(String s, String s1, String s2, String s3)
    {
        useColon = false;
        labels = new String[4];
        if(!TextUtils.isEmpty(s))
            labels[0] = s;
        else
            labels[0] = ":";
        if(!TextUtils.isEmpty(s1))
            labels[1] = s1;
        else
            labels[1] = ":";
        if(!TextUtils.isEmpty(s2))
            labels[2] = s2;
        else
            labels[2] = ":";
        labels[3] = s3;
        boolean flag;
        if(!TextUtils.isEmpty(s3))
            flag = true;
        else
            flag = false;
        hasFourthLabel = flag;
    }
}
