/*
 * Handles the search-hints request. It parses hot words and categories from one response, sets
 * isResultShown and the hint keyword on the activity, and posts SearchResultsRenderTask to build
 * the views. A null response or JSON object, and any exception, end the callback with nothing
 * posted.
 */
package com.jd.lib.jdmiaosha.activity;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.jdmiaosha.model.entity.HotWordsEntity;
import com.jd.lib.jdmiaosha.model.entity.MiaoshaCategoryEntity;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import java.util.List;

// 加载热搜词/分类等"搜索提示"的网络回调：组装热词与分类列表并交给主线程渲染
final class SearchHintsLoadListener implements HttpGroup.OnAllListener {

    final MiaoShaSearchActivity activity;

    SearchHintsLoadListener(MiaoShaSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(int max, int value) {

    }

    /**
     * A network error is ignored, so the page simply shows no hot words or categories.
     */
    @Override
    public void onError(HttpError error) {

    }

    @Override
    public void onEnd(HttpResponse response) {
        try {
            if (response == null || null == response.getFastJsonObject()) {
                return;
            }

            JDJSONObject jsonObject = response.getFastJsonObject();
            // The whole response is kept as a string and carried through to category clicks as
            // categoryJson.
            final String categoryJson = jsonObject.toString();
            JDJSONArray categoryArray = jsonObject.getJSONArray("categories");
            JDJSONArray tagArray = jsonObject.getJSONArray("hotWords");
            final List<HotWordsEntity> hotWords = JDJSONArray.parseArray(tagArray.toJSONString(), HotWordsEntity.class);
            final List<MiaoshaCategoryEntity> categories = MiaoshaCategoryEntity.toListArray(categoryArray);
            // True only if at least one hot word is non-empty; ["", ""], for example, leaves it
            // false, and the render task then skips the hot-words section.
            activity.isResultShown = false;
            for (int i = 0; i < hotWords.size(); i++) {
                if (!TextUtils.isEmpty(hotWords.get(i).word)) {
                    activity.isResultShown = true;
                }
            }
            // When hintWord is absent, lastKeyWord and lastSourceParam keep their earlier values.
            JDJSONObject keys = jsonObject.optJSONObject("hintWord");
            if (keys != null) {
                activity.lastKeyWord = keys.optString("word");
                activity.lastSourceParam = keys.optString("source");
            }
            // Views are built in the posted task, while the parsing above stays inside this
            // callback.
            activity.post(new SearchResultsRenderTask(this, hotWords, categories, categoryJson));
        } catch (Exception ignored) {

        }
    }
}
