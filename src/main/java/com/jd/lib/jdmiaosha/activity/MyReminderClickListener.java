/*
 * Reports a click on the reminder entry, then opens MiaoShaMyConcernInnerActivity inside the
 * activity's frame. The report uses the product at currentIndex.
 */
package com.jd.lib.jdmiaosha.activity;

import android.content.Intent;
import android.view.View;

import com.weltetia.jdsdk.mta.JDMtaUtils;

// 「我的关注」入口点击：上报MTA并跳转关注列表内页
final class MyReminderClickListener implements View.OnClickListener {

    final MiaoShaNewProductActivity activity;

    MyReminderClickListener(MiaoShaNewProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The report is sent only when a product exists at currentIndex. Navigation below happens
        // even when productList is not yet loaded.
        if (activity.productList != null && activity.currentIndex < activity.productList.size()
                && activity.productList.get(activity.currentIndex) != null) {
            // The label joins the product name and id with an underscore, for example "Phone_42".
            JDMtaUtils.onClickWithPageId(activity, "NewProdSeckill_MyReminder", "MiaoShaNewProductActivity",
                    activity.productList.get(activity.currentIndex).name + "_"
                            + activity.productList.get(activity.currentIndex).id,
                    "NewProdSeckill_Main");
        }
        Intent intent = new Intent();
        intent.setClass(activity, MiaoShaMyConcernInnerActivity.class);
        activity.startActivityInFrame(intent);
    }
}
