/*
 * List for one category id that, when built, sets itself up for MIAOSHA_CATEGORY_INNER_GET_DATA,
 * inflates both footers and shows the loading footer; the id serves as pageIndex in every event it
 * posts.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.view.View;

import com.weltetia.common.BaseActivity;

public final class CategoryInnerListView extends BaseMiaoshaListView {
    private int     categoryId;

    /**
     * Static, so shared by all instances; CategoryScrollListener posts a list request when
     * scrolling stops while it is true, then clears it.
     */
    public static boolean loadRequested = false;

    public CategoryInnerListView(BaseActivity activity, int rowHeight, int categoryId, View extraFooter) {
        super(activity, rowHeight);
        this.categoryId = categoryId;
        setupListView("MIAOSHA_CATEGORY_INNER_GET_DATA", this.categoryId, extraFooter);
        showError("MIAOSHA_CATEGORY_INNER_GET_DATA", this.categoryId);
        showNoData();
        showLoadingFooter();
    }

    @Override
    protected final void setupListView(String category, int pageIndex, View extraFooter) {
        super.setupListView(category, pageIndex, extraFooter);

        // Replaces the base LoadMoreScrollListener, so CategoryScrollListener tracks maxPosition
        // here.
        getRefreshableView().setOnScrollListener(new CategoryScrollListener(this, pageIndex));
    }

    @Override
    public final int openMyConcern() {
        // Returns the larger of maxPosition and getSecondMeasure.
        return maxPosition < getSecondMeasure() ? getSecondMeasure() : maxPosition;
    }

    @Override
    public final int getSecondMeasure() {
        if (getRefreshableView() == null) {
            return 0;
        } else {
            // Last visible position minus 2, floored at 0; for example, 7 gives 5 and 1 gives 0.
            return (getRefreshableView().getLastVisiblePosition() - 2 < 0 ? 0 : getRefreshableView().getLastVisiblePosition() - 2);
        }
    }
}
