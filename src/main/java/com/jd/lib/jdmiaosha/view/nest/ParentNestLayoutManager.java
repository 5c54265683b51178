/*
 * Linear layout manager whose vertical scrolling can be switched off through ScrollBlockable.
 * While blocked, canScrollVertically reports false, so the RecyclerView ignores vertical drags,
 * flings and scrollBy calls, and ParentRecyclerView.canNestScroll reads that as its blocked state.
 */
package com.jd.lib.jdmiaosha.view.nest;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

public class ParentNestLayoutManager extends LinearLayoutManager implements ScrollBlockable {

    public ParentNestLayoutManager(Context context) {
        super(context);
    }

    public ParentNestLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public ParentNestLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private boolean scrollBlocked;

    @Override
    public final void setScrollBlocked(boolean blocked) {
        this.scrollBlocked = blocked;
    }

    @Override
    public boolean canScrollVertically() {
        return !scrollBlocked;
    }

}
