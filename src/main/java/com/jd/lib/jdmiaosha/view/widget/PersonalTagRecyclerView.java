package com.jd.lib.jdmiaosha.view.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Horizontal strip of category tags inside a list row: while it is touched, the pager around the
 * list does not take the horizontal drags away from it.
 */
public class PersonalTagRecyclerView extends RecyclerView {

    public PersonalTagRecyclerView(Context context) {
        super(context);
    }

    public PersonalTagRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }
}
