/*
 * Refreshes the history and hot-words views if they exist. It rebuilds the category view from
 * categoryList and pendingKeyWord, both of which SearchResultsRenderTask stores.
 */
package com.jd.lib.jdmiaosha.activity;

import android.text.TextUtils;

// 刷新历史/热搜视图，并在有分类数据时重建分类列表
final class SearchRefreshTask implements Runnable {

    final MiaoShaSearchActivity activity;

    SearchRefreshTask(MiaoShaSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.historyView != null) {
            activity.historyView.refresh();
        }

        if (activity.hotWordsView != null) {
            activity.hotWordsView.refresh();
        }

        // pendingKeyWord holds the hints response JSON stored by the render task. An empty value
        // means no categories were rendered, so nothing is rebuilt.
        if (activity.categoryContainer != null && activity.categoryList != null
                && !TextUtils.isEmpty(activity.pendingKeyWord)) {
            activity.createCategoryView(activity.categoryList, activity.pendingKeyWord);
        }
    }
}
