/*
 * Adds notifications for countdown ticks, reminder state changes, and price, sold-rate and stock
 * updates to the product item callback.
 */
package com.jd.lib.jdmiaosha.view.product;

public interface ProductItemEventCallback extends ProductItemCallback {

    public void onCountdownTick(int millisUntilFinished);

    public void onRemindStateChanged(int state);

    public void onPriceChanged(int isRemind);

    public void onSoldRateChanged(int isRemind);

    public void onStockChanged(int isRemind);

}
