/*
 * Runnable that applies fetched purchase messages. When the sale is live and in stock, a non-empty
 * list becomes the float's content. An empty or null list triggers a new request instead, unless
 * one is already pending.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.view.View;

import java.util.List;

final class PinsSetTask implements Runnable {

    final PinsResponseListener responseListener;
    final List pins;

    PinsSetTask(PinsResponseListener responseListener, List pins) {
        this.responseListener = responseListener;
        this.pins = pins;
    }


    @Override
    public final void run() {
        // Status 1 with stock left makes the float visible and hands it the messages.
        if (pins != null && pins.size() > 0 && responseListener.itemView.pageEntity != null && responseListener.itemView.pageEntity.saleStatus == 1 && responseListener.itemView.pageEntity.remainStocks > 0) {//正在进行中,并且有货
            responseListener.itemView.floatMessage.setVisibility(View.VISIBLE);
            responseListener.itemView.floatMessage.setMessages(pins);
        } else if(pins == null || pins.size() == 0){
            if(!responseListener.itemView.purchasingPending){
                responseListener.itemView.requestPurchasingPins();
                // 添加低部为空的footer
                responseListener.itemView.addEmptyFooter();
            }
        }
    }
}
