/*
 * A radio button that, once enableImages is called, draws a centered bitmap on top of its normal
 * rendering. It uses the checked bitmap when checked and the unchecked bitmap when not, and falls
 * back to the default bitmap when the matching one is null. Each setter invalidates the view, so a
 * change shows on the next draw.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class RadioButtonImage extends RadioButton {
    private boolean imagesEnabled;
    private Bitmap checkedBitmap;
    private Bitmap uncheckedBitmap;
    private Bitmap defaultBitmap;

    public RadioButtonImage(Context context) {
        super(context);
    }

    public RadioButtonImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadioButtonImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void enableImages() {
        this.imagesEnabled = true;
        this.invalidate();
    }

    public final void setUncheckedBitmap(Bitmap bmp) {
        this.uncheckedBitmap = bmp;
        this.invalidate();
    }

    public final void setCheckedBitmap(Bitmap bmp) {
        this.checkedBitmap = bmp;
        this.invalidate();
    }

    public final void setDefaultBitmap(Bitmap bmp) {
        this.defaultBitmap = bmp;
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            // The four conditions exclude each other, so at most one bitmap is drawn per pass, and
            // nothing extra is drawn until images are enabled.
            if (this.isChecked() && this.imagesEnabled && this.checkedBitmap != null) {
                this.drawBitmap(this.checkedBitmap, canvas);
            }
            if (!this.isChecked() && this.imagesEnabled && this.uncheckedBitmap != null) {
                this.drawBitmap(this.uncheckedBitmap, canvas);
            }
            if (this.isChecked() && this.imagesEnabled && this.checkedBitmap == null) {
                this.drawDefault(canvas);
            }
            if (!this.isChecked() && this.imagesEnabled && this.uncheckedBitmap == null) {
                this.drawDefault(canvas);
            }
        } catch (Exception ex) {
        }

    }

    /**
     * If the default bitmap is also null, drawBitmap skips it and only the normal button shows.
     */
    private void drawDefault(Canvas canvas) {
        this.drawBitmap(this.defaultBitmap, canvas);
    }

    /**
     * Skips null and recycled bitmaps. Centering offsets are clamped to 0, so a bitmap larger than
     * the view is pinned to the top-left and clipped; for example, a 100x60 view with a 40x40
     * bitmap draws at (30,10), while a bitmap 120 wide gets x 0.
     */
    private void drawBitmap(Bitmap bmp, Canvas canvas) {
        if (bmp != null && !bmp.isRecycled()) {
            int y = (this.getHeight() - bmp.getHeight()) / 2;
            int x = (this.getWidth() - bmp.getWidth()) / 2;
            canvas.drawBitmap(bmp, (float) (x < 0 ? 0 : x), (float) (y < 0 ? 0 : y), new Paint());
        }
    }
}
