/*
 * An AdapterView base for the fling views that rejects setSelection and keeps the values passed to
 * the latest onMeasure.
 */
package com.jd.lib.jdgoddess.view.view.carousel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;

abstract class BaseFlingAdapterView extends AdapterView {

    public BaseFlingAdapterView(Context context) {
        super(context);
    }

    public BaseFlingAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseFlingAdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setSelection(int i) {
        // Every setSelection call throws, so callers must not select items by index.
        throw new UnsupportedOperationException("Not supported");
    }

    private int width;
    private int height;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stores the raw MeasureSpec ints, mode bits plus size, and not pixel sizes; callers need
        // MeasureSpec.getSize to get a dimension.
        width = widthMeasureSpec;
        height = heightMeasureSpec;
    }

    public int measuredWidth() {
        return width;
    }

    public int measuredHeight() {
        return height;
    }

}
