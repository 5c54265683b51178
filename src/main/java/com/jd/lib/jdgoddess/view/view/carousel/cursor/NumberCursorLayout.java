/*
 * Two white TextViews side by side show a large bold current number and a smaller "/count"; each
 * setter stores its value and calls update, which rewrites both texts and the visibility from the
 * stored state.
 */
package com.jd.lib.jdgoddess.view.view.carousel.cursor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Page cursor of the head card carousel: "current/count", e.g. "2/5" (the index is 0-based, the
 * text 1-based). Hidden while there are fewer than two cards.
 */
public class NumberCursorLayout extends LinearLayout {

    private final TextView currentText;
    private final TextView countText;
    private int count;
    private int currentIndex;

    public NumberCursorLayout(Context context) {
        this(context, null);
    }

    public NumberCursorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Bottom gravity lines up the smaller count text with the base of the larger number.
        setGravity(Gravity.BOTTOM);
        currentText = new TextView(context);
        currentText.setTextColor(Color.WHITE);
        currentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        currentText.setTypeface(Typeface.DEFAULT_BOLD);
        addView(currentText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        countText = new TextView(context);
        countText.setTextColor(Color.WHITE);
        countText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        addView(countText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Starts at count 0, so the cursor is hidden until setCount is given at least 2.
        reset();
    }

    public void reset() {
        count = 0;
        currentIndex = 0;
        update();
    }

    public void setCount(int count) {
        this.count = count;
        update();
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
        update();
    }

    private void update() {
        // A count of 0 or 1 hides the whole layout; the texts are still updated so they are
        // current when it shows again.
        setVisibility(count > 1 ? VISIBLE : GONE);
        currentText.setText(String.valueOf(currentIndex + 1));
        countText.setText("/" + count);
    }
}
