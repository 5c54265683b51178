/*
 * Lets the nested parent ask a pager page, by position, for its top state, scroll view and span.
 */
package com.jd.lib.jdmiaosha.view.nest;

import android.support.v7.widget.RecyclerView;

public interface NestedPageProvider {
    boolean isItemAtTop(int position);

    RecyclerView getRecyclerView(int position);

    int getItemSpan(int position);
}
