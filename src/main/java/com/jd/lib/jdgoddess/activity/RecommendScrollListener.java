/*
 * Tracks which recommendations are on screen after each scroll. It lists the visible
 * recommendation positions and adds one exposure in exposureCounts for each position missing from
 * the previous list. It then stores the list as exposedPositions, so a position counts again only
 * after leaving and re-entering the view.
 */
package com.jd.lib.jdgoddess.activity;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Counts exposures of the similar recommendations: each recommendation (adapter positions 1 to
 * itemCount; 0 is the header) that comes into view counts once, until it leaves the view again.
 */
final class RecommendScrollListener extends RecyclerView.OnScrollListener {
    final SingleGoodDetailActivity activity;

    RecommendScrollListener(SingleGoodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int first = activity.gridLayoutManager.findFirstVisibleItemPosition();
        int last = activity.gridLayoutManager.findLastVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION || last == RecyclerView.NO_POSITION) {
            return;
        }
        List<Integer> visible = new ArrayList<>();
        // Starting at 1 skips the header, and the itemCount cap drops positions past the
        // recommendations; for example first 0, last 5 and itemCount 4 give positions 1 to 4.
        for (int position = Math.max(first, 1); position <= last && position <= activity.itemCount; position++) {
            visible.add(position);
        }
        List<Integer> fresh = SingleGoodDetailActivity.excludePositions(visible, activity.exposedPositions);
        for (Integer position : fresh) {
            Integer times = activity.exposureCounts.get(position);
            activity.exposureCounts.put(position, times == null ? 1 : times + 1);
        }
        activity.exposedPositions = visible;
        activity.lastPosition = last;
    }
}
