/*
 * Network callback for one page of a category's products. On success it moves goodsList under the
 * key miaoShaList, stores duplicateSkus and the paging numbers on the activity, copies page and
 * totalPages into the matching category entries, converts the JSON to products and posts a tab
 * update. A parse failure posts a reload task instead, and a network error posts a refresh task.
 * All view work is done by the posted tasks.
 */
package com.jd.lib.jdmiaosha.activity;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaCategoryInnerEntity;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaProduct;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import java.util.ArrayList;

final class CategoryDataListener implements HttpGroup.OnAllListener {
    final MiaoShaCategoryInnerActivity activity;
    final int categoryId;

    CategoryDataListener(MiaoShaCategoryInnerActivity activity, int categoryId) {
        this.activity = activity;
        this.categoryId = categoryId;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onProgress(int progress, int total) {
    }

    @Override
    public final void onError(HttpError error) {
        activity.post(new CategoryRefreshTask(this));
    }

    @Override
    public final void onEnd(HttpResponse response) {
        // A null response or JSON body is ignored, and then no task is posted.
        if (response != null && response.getFastJsonObject() != null) {
            ArrayList<MiaoShaProduct> productList;
            try {
                JDJSONObject rootJson = response.getFastJsonObject();
                JDJSONArray goodsJsonArray = rootJson.getJSONArray("goodsList");
                // The goods array is re-keyed before the whole root object is handed to
                // MiaoShaProduct.toList.
                rootJson.remove("goodsList");
                rootJson.put("miaoShaList", goodsJsonArray);
                activity.duplicateSkus = rootJson.optString("duplicateSkus");
                activity.currentPage = rootJson.optInt("page");
                activity.totalPages = rootJson.optInt("totalPages");

                // Every entry with this request's categoryId is updated, not only the first.
                for (int i = 0; i < activity.categoryEntities.size(); i++) {
                    if (categoryId == activity.categoryEntities.get(i).categoryId) {
                        activity.categoryEntities.get(i).page = activity.currentPage;
                        activity.categoryEntities.get(i).totalPages = activity.totalPages;
                    }
                }
                productList = MiaoShaProduct.toList(rootJson);

                activity.post(new CategoryTabUpdateTask(this, productList));
            } catch (Exception e) {
                e.printStackTrace();
                activity.post(new CategoryReloadTask(this));
            }

            // Posted whether parsing succeeded or failed.
            activity.post(new TitleImageUpdateTask(this, response));
        }
    }
}
