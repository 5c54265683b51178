/*
 * Runnable fired when a countdown ends. It refreshes the item's data, hides the purchase float
 * while the sale is live, and replaces any showing dialog with one that asks the user to refresh.
 * Its buttons and back key post a refresh event.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.view.View;

import com.jd.lib.jdmiaosha.R;

final class CountdownDialogTask implements Runnable {

    final MiaoShaNewProductPageItemView itemView;

    CountdownDialogTask(MiaoShaNewProductPageItemView itemView) {
        this.itemView = itemView;
    }


    @Override
    public final void run() {
        // The data refresh runs first, so the saleStatus checks below read the updated entity.
        itemView.refreshData();//刷新数据
        // Status 1 means in progress; queued purchase messages are cleared and the float is
        // hidden.
        if (itemView.pageEntity != null && itemView.pageEntity.saleStatus == 1) {//进行中
            itemView.floatMessage.clearMessages();
            itemView.floatMessage.setVisibility(View.GONE);//隐藏购买动态悬浮
        }
        if (itemView.pageEntity != null) {
            // A dialog that is still showing is dismissed before the field is overwritten, so it
            // is not left on screen without a reference.
            if (itemView.dialog != null && itemView.dialog.isShowing()) {
                itemView.dialog.dismiss();
            }
            // Every nonzero status, including 1, gets the "countdown over" title; status 0 gets
            // the "starting" title.
            if (itemView.pageEntity.saleStatus != 0) {//已过期，提示更新数据
                itemView.dialog = MiaoShaNewProductPageItemView.createEndDialog(itemView, itemView.activity.getResources().getString(R.string.miaosha_newproduct_countdown_over), itemView.activity.getResources().getString(R.string.miaosha_newproduct_countdown_content_refresh));
                itemView.dialog.posButton.setOnClickListener(new ExpiredRefreshClickListener(this));
            } else if (itemView.pageEntity.saleStatus == 0) {//即将开始
                itemView.dialog = MiaoShaNewProductPageItemView.createEndDialog(itemView, itemView.activity.getResources().getString(R.string.miaosha_newproduct_countdown_content_start), itemView.activity.getResources().getString(R.string.miaosha_newproduct_countdown_content_refresh));
                itemView.dialog.posButton.setOnClickListener(new StartRefreshClickListener(this));
            } else {
                return;
            }
            // The back key also posts a refresh and closes the dialog.
            itemView.dialog.setOnKeyListener(new DialogKeyListener(this));
            itemView.dialog.show();
        }
    }
}
