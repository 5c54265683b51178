/*
 * LinearLayoutManager whose vertical scrolling can be switched off; each switch is also posted on
 * the EventBus. After each layout, until reset, it records the tops of children in order and stops
 * at the first child whose bottom reaches 150 dp. That child's index is stored as stickyIndex.
 */
package com.jd.lib.jdgoddess.view.view.nesting;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import com.jd.lib.jdgoddess.model.entity.GoddessEvent;
import com.weltetia.common.web.ui.JDWebView;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

public class NestLayoutManager extends LinearLayoutManager {
    private boolean scrollLocked;
    private int stickyIndex = -1;
    private final int maxScrollAlpha = JDWebView.MAX_SCROLL_HEIGHT_ALPHA;
    /**
     * Maps a child's index in the current layout to its top in pixels. It is filled only while
     * stickyIndex is -1.
     */
    private SparseIntArray childTops = new SparseIntArray();


    public NestLayoutManager(Context context) {
        super(context);
    }

    public final void setScrollLocked(boolean scrollLocked) {
        // Posts before the flag changes, with 1 for locked and 0 for unlocked.
        EventBus.getDefault().post(new GoddessEvent("GODDESS_ONTABTOTOP", scrollLocked ? 1 : 0));
        this.scrollLocked = scrollLocked;
    }

    @Override
    public boolean canScrollVertically() {
        return !scrollLocked;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // Once stickyIndex is found, later layouts skip the scan until reset().
        if (stickyIndex >= 0) {
            return;
        }
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View view = getChildAt(i);
            if (view == null) {
                continue;
            }
            // A zero-height child stops the scan. The tops recorded so far are kept and the scan
            // resumes on the next layout.
            if (view.getHeight() == 0) {
                return;
            }
            childTops.append(i, view.getTop());
            int bottom = view.getBottom();
            // For example, at density 3 the limit is 450 px, so the first child whose bottom is at
            // or past 450 px becomes stickyIndex.
            if (bottom >= DPIUtil.dip2px(150)) {
                stickyIndex = i;
                break;
            }
        }
    }

    /**
     * Clears both the index and the recorded tops so the next layout scans again.
     */
    public final void reset() {
        stickyIndex = -1;
        childTops.clear();
    }
}
