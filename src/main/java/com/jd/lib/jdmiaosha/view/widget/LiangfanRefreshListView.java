/*
 * List view for one special-category page, built for a category id. The constructor wires the
 * load, error, no-data and loading-footer parts in sequence, and the two overrides work out a
 * position from the last visible row.
 */
package com.jd.lib.jdmiaosha.view.widget;


import com.weltetia.common.BaseActivity;

/**
 * 秒杀专场
 */

public final class LiangfanRefreshListView extends BaseMiaoshaListView {

    private int categoryId;

    public LiangfanRefreshListView(BaseActivity activity, int type,int categoryId) {
        super(activity, type);
        this.categoryId = categoryId;
        categoryName = "MIAOSHA_LIANGFAN_NEXT";
        // The list is set up first, then the error page, the no-data page and the loading footer
        // are attached.
        setupListView("MIAOSHA_LIANGFAN_GETDATA",categoryId,null);//初始化listview
        showError("MIAOSHA_LIANGFAN_GETDATA",categoryId);//错误页面
        showNoData();//无数据页面
        showLoadingFooter();
    }

    @Override
    public final int openMyConcern() {
        // Returns the larger of maxPosition and getSecondMeasure.
        return maxPosition < getSecondMeasure() ? getSecondMeasure() : maxPosition;
    }

    @Override
    public final int getSecondMeasure() {
        // Two below the last visible position, floored at 0: a last visible position of 7 gives 5,
        // and 1 gives 0.
        return getRefreshableView().getLastVisiblePosition() - 2 < 0 ? 0 : getRefreshableView().getLastVisiblePosition() - 2;
    }
}
