/*
 * Loads the next page of search results when the footer is tapped, using the activity's current
 * keyword and sort type.
 */
package com.jd.lib.jdmiaosha.activity;

import android.view.View;

// 搜索结果页脚点击：根据当前类型按需拉取更多页数据
final class SearchResultPageClickListener implements View.OnClickListener {

    final MiaoShaSearchResultActivity activity;
    final int type;

    SearchResultPageClickListener(MiaoShaSearchResultActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void onClick(View arg0) {
        // Only type 2 acts, and only while pages remain; with pageCount 5 and currentPage 3, for
        // example, page 4 is requested.
        if (type == 2
                && activity.pageCount - activity.currentPage > 0) {
            activity.requestSearch(activity.keyWord, activity.currentPage + 1, activity.sortType);
            activity.showFooter(0);
        }
    }
}
