/*
 * Extends SwipeFlingAdapterView so that each stack position can take its own offset, scale and
 * alpha from arrays given through the setters. Both overrides fall back to the superclass until
 * offsets and scales each hold at least maxVisibleCount entries. adjustChildView places a child at
 * a fixed stack position. updateChildrenOnScroll moves each view below the top one between its own
 * position and the next one up as the top view is dragged.
 */
package com.jd.lib.jdgoddess.view.view.carousel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 可以自定义偏移和缩放比例的SwipeFlingAdapterView
 */
public class CustomSwipeFlingAdapterView extends SwipeFlingAdapterView {

    /**
     * 每个位置的偏移量
     */
    private int[] offsets;

    /**
     * 每个位置的缩放比例
     */
    private float[] scales;

    /**
     * 每个位置的透明度
     */
    private float[] alphas;

    public CustomSwipeFlingAdapterView(Context context) {
        this(context, null);
    }

    public CustomSwipeFlingAdapterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSwipeFlingAdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    final protected void adjustChildView(View view, int position) {
        // Both arrays are indexed by stack position, so anything shorter than maxVisibleCount
        // falls back to the superclass layout.
        if (offsets == null || offsets.length < maxVisibleCount
            || scales == null || scales.length < maxVisibleCount
                ) {
            super.adjustChildView(view, position);
            return;
        }
        // Out-of-range positions are left untouched, and positions above 3 clamp to 3, which can
        // only happen when maxVisibleCount exceeds 4.
        if (position < 0 || position >= maxVisibleCount)
            return;
        if (position > 3)
            position = 3;

        //offset
        if (vertical) {
            view.offsetTopAndBottom(offsets[position]);
        } else {
            view.offsetLeftAndRight(offsets[position]);
        }

        //scale
        view.setScaleX(1 - scales[position]);
        view.setScaleY(1 - scales[position]);

        //alpha
        if (!alphaEnabled) return;

        if (alphas != null && alphas.length >= maxVisibleCount) {
            view.setAlpha(alphas[position]);
        } else {
            // Default fade: position 0 gives 2^-1 cast to int, which is 0, so alpha stays 1; with
            // alphaStep 0.1, position 2 gives 1 - 0.1*2*2 = 0.6.
            view.setAlpha(1 - alphaStep * position * (int) Math.pow(2, position - 1));
        }
    }

    @Override
    final protected void updateChildrenOnScroll(float offset) {
        if (offsets == null || offsets.length < maxVisibleCount
                || scales == null || scales.length < maxVisibleCount
                ) {
            super.updateChildrenOnScroll(offset);
            return;
        }

        // With one child or none, there is no view below the top to move.
        final int childCount = getChildCount();
        if (childCount <= 1) {
            return;
        }
        int topViewPos, startSubViewPos;
        // Up to three views under the top are updated: 2 children means one view at position 1, 3
        // means two views starting at position 2, and more means three views starting at position
        // 3. The loop walks from the deepest view toward the top.
        if (childCount == 2) {
            startSubViewPos = 1;
            topViewPos = topViewIndex - 1;
        } else if (childCount == 3) {
            startSubViewPos = 2;
            topViewPos = topViewIndex - 2;
        } else {
            startSubViewPos = 3;
            topViewPos = topViewIndex - 3;
        }
        // Drag direction is ignored: offset 0 keeps views at their own position, and 1 moves them
        // fully to the position above.
        offset = Math.abs(offset);
        for (int i = topViewPos, subViewPos = startSubViewPos; i < topViewIndex; i++, subViewPos--) {
            final View view = getChildAt(i);
            if (subViewPos < maxVisibleCount) {
                //offset
                int targetY = 0;
                if (subViewPos > 0) {
                    // With offsets {0,20,40}, subViewPos 2 and offset 0.5, the result is
                    // (40-20)*0.5+20 = 30.
                    targetY = (int) ((offsets[subViewPos] - offsets[subViewPos - 1]) * (1 - offset) + offsets[subViewPos - 1]);
                }
                if (vertical) {
                    // offsetTopAndBottom is relative, so subtracting the current top and adding
                    // originTop places the view at targetY from the original edge.
                    view.offsetTopAndBottom(targetY - view.getTop() + originTop);
                } else {
                    view.offsetLeftAndRight(targetY - view.getLeft() + originLeft);
                }

                //scale
                float scaleOffset = 0;
                if (subViewPos > 0) {
                    scaleOffset = (scales[subViewPos] - scales[subViewPos-1]) * (1 - offset) + scales[subViewPos - 1];
                }
                view.setScaleX(1 - scaleOffset);
                view.setScaleY(1 - scaleOffset);
            }

            //alpha
            if (!alphaEnabled) continue;

            // Interpolates alpha the same way as the offset, between this position's alpha and the
            // one above.
            if (alphas != null && alphas.length >= maxVisibleCount && subViewPos < maxVisibleCount) {
                view.setAlpha((alphas[subViewPos] - alphas[subViewPos - 1]) * (1 - offset)
                        + alphas[subViewPos - 1]);
            } else {
                // Default fade during a drag: with alphaStep 0.1, subViewPos 2 and offset 0.5,
                // alpha is 1 - 0.1*1.5*2 = 0.7.
                view.setAlpha(1 - alphaStep * (subViewPos - offset) * (int) Math.pow(2, subViewPos - 1));
            }
        }
    }

    /**
     * The array is kept by reference, so later writes to it change the layout on the next adjust
     * or scroll.
     */
    public final void setOffsets(int[] offsets) {
        this.offsets = offsets;
    }

    public final void setScales(float[] scales) {
        this.scales = scales;
    }

    public final void setAlphas(float[] alphas) {
        this.alphas = alphas;
    }

}
