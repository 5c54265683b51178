/*
 * Handles the new-product list request for MiaoShaNewProductActivity. Every callback that finishes
 * a request clears isLoading. On a failure, a productList that is already set gets a toast plus a
 * posted task that only ends pull-to-refresh; a null productList gets the full error view through
 * showLoadingError. A response with code "0" and a non-empty newGoodsList replaces productList,
 * gives each item its related products and request time, and hands this listener to
 * showNewProductData.
 */
package com.jd.lib.jdmiaosha.activity;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaNewProductPageEntity;
import com.jd.lib.jdmiaosha.model.entity.Product;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.ExceptionReporter;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.widget.ToastUtils;

// 新品商品列表网络回调：成功/业务失败/解析异常分别刷新UI与可见性
final class NewProductLoadListener implements HttpGroup.OnAllListener {

    final MiaoShaNewProductActivity activity;
    final ExceptionReporter reporter;

    NewProductLoadListener(MiaoShaNewProductActivity activity, ExceptionReporter reporter) {
        this.activity = activity;
        this.reporter = reporter;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(int current, int total) {

    }

    @Override
    public void onError(HttpError error) {
        // A non-null productList means earlier data is on screen, so that data is kept and only
        // the refresh indicator is ended.
        activity.isLoading = false;
        if (activity.productList != null) {
            ToastUtils.shortToast(R.string.miaosha_newproduct_fail);
            activity.post(new ProductLoadErrorRefreshTask(this));
        } else {
            activity.showLoadingError();
        }
        if (Log.D) {
            Log.d("NewProductActivity", " -->> onError " + "loadNewProductData()");
        }
    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        activity.isLoading = false;

        // Taken when the response arrives and stamped on every parsed item as mRequestTime, so all
        // items from one response share the same time.
        activity.loadStartTime = System.currentTimeMillis();

        try {
            JDJSONObject jsonObject = httpResponse.getFastJsonObject();
            // Any code other than "0", including a missing one, is handled like a network failure.
            if (jsonObject.optString("code").equals("0")) {
                JDJSONArray productArray = jsonObject.getJSONArray("newGoodsList");
                if (productArray != null) {
                    // Entities are parsed from the array's string form. relatedList is then filled
                    // separately from the raw JSON objects below.
                    activity.productList = JDJSON.parseArray(productArray.toString(),
                            MiaoShaNewProductPageEntity.class);
                    if (activity.productList != null && !activity.productList.isEmpty()) {
                        // Bounded by both sizes, so a parsed list and a raw array of different
                        // lengths cannot be indexed past either end.
                        for (int i = 0; i < activity.productList.size() && i < productArray.size(); i++) {
                            MiaoShaNewProductPageEntity miaoShaNewProductPageEntity = activity.productList.get(i);
                            miaoShaNewProductPageEntity.relatedList = Product.toList(
                                    productArray.getJSONObject(i).getJSONArray("relatedList"),
                                    17);
                            miaoShaNewProductPageEntity.mRequestTime = activity.loadStartTime;
                        }

                        // This listener is passed on so tasks built from it can reach the activity
                        // through listener.activity. currentIndex is reset to the first product
                        // only after that call.
                        activity.showNewProductData(this);
                        activity.currentIndex = 0;
                    } else {
                        activity.showLoadingError();
                        // Each early return skips the debug log at the end, so that log appears
                        // only after a parsed list or a caught exception.
                        return;
                    }
                } else {
                    if (activity.productList != null) {
                        ToastUtils.shortToast(R.string.miaosha_newproduct_fail);
                        activity.post(new ProductLoadEmptyRefreshTask(this));
                    } else {
                        activity.showLoadingError();
                    }
                    return;
                }
            } else {
                if (activity.productList != null) {
                    ToastUtils.shortToast(R.string.miaosha_newproduct_fail);
                    activity.post(new ProductLoadCodeFailRefreshTask(this));
                } else {
                    activity.showLoadingError();
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            reporter.reportHttpBusinessException(httpResponse);
            activity.isLoading = false;
            activity.showLoadingError();
        }

        if (Log.D) {
            Log.d("NewProductActivity", " -->> onEnd " + "loadNewProductData(): " + httpResponse.toString());
        }
    }
}
