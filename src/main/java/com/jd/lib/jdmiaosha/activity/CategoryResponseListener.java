/*
 * Handles the HTTP reply for one category's product page on a MiaoShaCategoryInnerActivity. On
 * success it moves the reply's goodsList array to the miaoShaList key and stores duplicateSkus and
 * page on the activity. It then copies that page into the matching category entity, parses the
 * products and posts a ListUpdateRunnable. A parsing failure posts a HideViewRunnable instead. A
 * network error shows a toast, sets CategoryInnerListView.loadRequested and posts a
 * HideProgressTask. onStart and onProgress do nothing.
 */
package com.jd.lib.jdmiaosha.activity;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaCategoryInnerEntity;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaProduct;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.widget.ToastUtils;
import com.jd.lib.jdmiaosha.view.widget.CategoryInnerListView;

import java.util.ArrayList;

/**
 * 二级目录商品列表加载响应监听
 */
final class CategoryResponseListener implements HttpGroup.OnAllListener {
    /**
     * The category this request was made for, used to pick which entities receive the returned
     * page number.
     */
    final int categoryId;
    final MiaoShaCategoryInnerActivity activity;

    CategoryResponseListener(MiaoShaCategoryInnerActivity a, int id) {
        activity = a;
        categoryId = id;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(int i, int i2) {

    }

    @Override
    public void onEnd(HttpResponse resp) {
        // A null response or null JSON body ends here without posting anything to the activity.
        if(resp != null && resp.getFastJsonObject() != null){
            try {
                JDJSONObject jsonObject = resp.getFastJsonObject();
                JDJSONArray miaoshaArray = jsonObject.getJSONArray("goodsList");
                // The array is re-keyed from goodsList to miaoShaList before MiaoShaProduct.toList
                // parses the whole object.
                jsonObject.remove("goodsList");
                jsonObject.put("miaoShaList",miaoshaArray);
                activity.duplicateSkus = jsonObject.optString("duplicateSkus");
                activity.currentPage = jsonObject.optInt("page");
                // Every entity whose categoryId matches gets the page. If none matches, no entity
                // changes but the list is still posted.
                for (int i = 0; i < activity.categoryEntities.size(); i++) {
                    if(categoryId == ((MiaoShaCategoryInnerEntity) activity.categoryEntities.get(i)).categoryId){
                        ((MiaoShaCategoryInnerEntity) activity.categoryEntities.get(i)).page = activity.currentPage;
                    }
                }
                ArrayList<MiaoShaProduct> products = MiaoShaProduct.toList(jsonObject);
                activity.post(new ListUpdateRunnable(this,products));
            } catch(Exception e){
                e.printStackTrace();
                activity.post(new HideViewRunnable(this));
            }
        }
    }

    @Override
    public void onError(HttpError httpError) {
        ToastUtils.shortToast(R.string.miaosha_inner_category_loading_fail);
        // This is a static field, so setting it affects every CategoryInnerListView.
        CategoryInnerListView.loadRequested = true;
        activity.post(new HideProgressTask(this));
    }
}
