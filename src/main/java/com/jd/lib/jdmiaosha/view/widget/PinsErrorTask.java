/*
 * Runnable posted to the UI thread when a purchase-message request fails. If no request is pending
 * it starts another one and adds an empty footer; otherwise it clears the float messages.
 */
package com.jd.lib.jdmiaosha.view.widget;

final class PinsErrorTask implements Runnable {

    final PinsResponseListener responseListener;

    PinsErrorTask(PinsResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    public final void run() {
        // The pending flag stops a second request from starting while one is in flight.
        if(!responseListener.itemView.purchasingPending){
            responseListener.itemView.requestPurchasingPins();
            // 添加低部为空的footer
            responseListener.itemView.addEmptyFooter();
        } else {
            responseListener.itemView.floatMessage.clearMessages();
        }
    }
}
