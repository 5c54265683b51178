package com.jd.lib.jdgoddess.view.view.nesting;

/**
 * The last item of a ParentRecyclerView that scrolls a list of its own.
 */
public interface NestedScrollChild {

    /** True while the inner list is at its top, so the parent may take upward scrolls again. */
    boolean isLastChildReady();
}
