/*
 * Handles a pull on the new-product refresh layout. It reports the pull for the current product,
 * reloads the product list, scrolls the content back to the top, and schedules RefreshCompleteTask
 * as a fallback end of the refresh.
 */
package com.jd.lib.jdmiaosha.activity;

import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.weltetia.jdsdk.mta.JDMtaUtils;

// 下拉刷新：重新拉取数据并上报刷新MTA
final class ProductRefreshListener implements PullToRefreshBase.OnRefreshListener<LinearLayout> {

    final MiaoShaNewProductActivity activity;

    ProductRefreshListener(MiaoShaNewProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<LinearLayout> refreshView) {
        // The report is guarded on both ends of currentIndex and on a null entry. Without a loaded
        // list, only the reload and the scroll run.
        if (activity.productList != null && activity.currentIndex >= 0
                && activity.currentIndex < activity.productList.size()
                && activity.productList.get(activity.currentIndex) != null) {
            // The label is skuId_saleStatus_name_id, for example "1001_2_Phone_42".
            JDMtaUtils.onClickWithPageId(activity, "NewProdSeckill_Refresh", "MiaoShaNewProductActivity",
                    activity.productList.get(activity.currentIndex).skuId + "_"
                            + activity.productList.get(activity.currentIndex).saleStatus + "_"
                            + activity.productList.get(activity.currentIndex).name + "_"
                            + activity.productList.get(activity.currentIndex).id,
                    "NewProdSeckill_Main");
        }
        activity.loadNewProductData();
        activity.refreshLayout.getRefreshableView().scrollTo(0, 0);
        // Passing 10000 with RefreshCompleteTask ends the indicator separately from the load
        // callbacks, so a request that never calls back cannot leave it spinning.
        activity.post(new RefreshCompleteTask(this), 10000);
    }
}
