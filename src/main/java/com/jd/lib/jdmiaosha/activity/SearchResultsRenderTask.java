/*
 * Builds the search-hints section from the data that SearchHintsLoadListener parsed. Views are
 * appended to historyContainer in a fixed order: hot-words header and list, then divider, category
 * header and category view. The task also sets the field's hint from lastKeyWord.
 */
package com.jd.lib.jdmiaosha.activity;

import android.text.TextUtils;
import android.widget.LinearLayout;

import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.view.search.HotWordsLayout;

import java.util.List;

// 在主线程渲染：添加热搜/分类子视图并更新输入框默认hint
final class SearchResultsRenderTask implements Runnable {

    final SearchHintsLoadListener listener;
    final List hotWords;
    final List categories;
    final String json;

    SearchResultsRenderTask(SearchHintsLoadListener listener, List hotWords,
                            List categories, String json) {
        this.listener = listener;
        this.hotWords = hotWords;
        this.categories = categories;
        this.json = json;
    }

    @Override
    public final void run() {
        // Any exception leaves whatever views were already added and skips the rest.
        try {

            // Hot words need a non-empty list and at least one non-empty word, the second of which
            // is tracked in isResultShown.
            if (hotWords != null && hotWords.size() > 0 && listener.activity.isResultShown) {
                listener.activity.historyContainer.addView(listener.activity.createPlainHeaderView(R.string.miaosha_search_hot));
                listener.activity.hotWordsView = new HotWordsLayout(listener.activity);
                listener.activity.hotWordsView.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                listener.activity.historyContainer.addView(listener.activity.hotWordsView);
                listener.activity.hotWordsView.addWords(2, hotWords, false);

            }

            // categoryList and pendingKeyWord are stored here so SearchRefreshTask can rebuild the
            // category view later.
            if (categories != null && categories.size() > 0) {
                listener.activity.historyContainer.addView(listener.activity.createDividerView());
                listener.activity.historyContainer.addView(listener.activity.createPlainHeaderView(R.string.miaosha_search_category));
                listener.activity.categoryList = categories;
                listener.activity.pendingKeyWord = json;
                listener.activity.historyContainer.addView(listener.activity.createCategoryView(categories, json));
            }

            // The hint changes only when the response supplied a non-empty word, so an earlier
            // hint otherwise stays.
            if (!TextUtils.isEmpty(listener.activity.lastKeyWord)) {
                listener.activity.searchEditText.setHint(listener.activity.lastKeyWord);
            }
        } catch (Exception ignored) {
        }
    }
}
