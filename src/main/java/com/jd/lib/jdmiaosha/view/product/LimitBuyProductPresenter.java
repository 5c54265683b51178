package com.jd.lib.jdmiaosha.view.product;

import android.view.View;

import com.jd.lib.jdmiaosha.model.entity.Product;
import com.weltetia.common.BaseActivity;

/**
 * Product row of the "my reminders" list (MyConcernAdapter): the common product binding; a tap
 * opens the product.
 */
public final class LimitBuyProductPresenter extends AbstractProductView<Object> {

    public LimitBuyProductPresenter(BaseActivity activity, View view) {
        super(activity, view, false);
    }

    @Override
    public void refresh(int position, Product product, Object extra) {
        bindProduct(position, product, extra);
    }

    @Override
    public View.OnClickListener getItemClickListener(int position) {
        return new ProductDetailClickListener(this, position);
    }

    /** Reminders are only cancelled here; a set one needs no notice. */
    @Override
    public void handleRemindClick(View view) {
    }

    @Override
    public void setRemindState(boolean on, int position) {
        sendMta("HandSeckill_MyRemind_Remind", on ? "0" : "1", product == null ? "" : product.getSourceValue(), String.valueOf(position));
    }

    @Override
    public void clearRemindState() {
    }

    @Override
    public void refreshItem() {
        this.mtaParam1 = "MiaoShaMyConcernInnerActivity";
        this.mtaSource = "HandSeckill_MyRemind";
    }
}
