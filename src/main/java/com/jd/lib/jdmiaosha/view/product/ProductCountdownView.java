package com.jd.lib.jdmiaosha.view.product;

import android.view.View;

import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.common.MiaoShaHelper;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaProduct;
import com.jd.lib.jdmiaosha.model.entity.Product;
import com.weltetia.common.BaseActivity;

/**
 * Product row of the seckill lists (listType 1 on the seckill tab, 8 on the pintuan floors): the
 * common product binding plus the action button and the row click.
 */
public class ProductCountdownView extends SeckillItemBaseView {

    public ProductCountdownView(BaseActivity activity, View view, boolean compact, int listType) {
        super(activity, view, compact);
        this.layoutType = listType;
        this.mtaParam1 = activity.getClass().getSimpleName();
        this.mtaSource = listType == 8 ? "SuperValue_Main" : "HandSeckill_Main";
    }

    @Override
    public void refresh(int position, Product product, MiaoShaProduct extra) {
        bindProduct(position, product, extra);
        if (product != null) {
            bindActionButton(product, position);
            bindItemClick(getItemClickListener(position), position);
        }
    }

    @Override
    public View.OnClickListener getItemClickListener(int position) {
        return new ProductDetailClickListener(this, position);
    }

    /** Called once a reminder has been set: tells the user when it will fire. */
    @Override
    public void handleRemindClick(View view) {
        MiaoShaHelper.showToastWindow(activity, view, MiaoShaHelper.createLimitBuyToast(activity,
                activity.getString(R.string.limit_buy_button_text_on), R.drawable.app_toast_hook));
    }

    /** Reports a tap on the reminder button; "0" when it cancels a set reminder, "1" when it sets one. */
    @Override
    public void setRemindState(boolean on, int position) {
        sendMta(layoutType == 8 ? "SuperValue_Remind" : "HandSeckill_Remind", on ? "0" : "1",
                product == null ? "" : product.getSourceValue(), String.valueOf(position));
    }

    @Override
    public void clearRemindState() {
    }

    @Override
    public void refreshItem() {
    }

    /** Reports the row tap of a sold-out product that jumped to its jump page. */
    @Override
    public void onCountdownTick(int position) {
        sendMta("HandSeckill_SoldOutJump", String.valueOf(position), product.getSourceValue(), "");
    }

    /** Reports the M-page button of a product that has not started. */
    @Override
    public void onRemindStateChanged(int position) {
        sendMta("HandSeckill_MPage", "0_" + position, product.getSourceValue(), "");
    }

    /** Reports the M-page button of a product on sale. */
    @Override
    public void onSoldRateChanged(int position) {
        sendMta("HandSeckill_MPage", "1_" + position, product.getSourceValue(), "");
    }

    /** Reports the shop button of a product on sale. */
    @Override
    public void onPriceChanged(int position) {
        sendMta("HandSeckill_Shop", "1_" + position, product.getSourceValue(), "");
    }

    /** Reports the shop button of a product that has not started. */
    @Override
    public void onStockChanged(int position) {
        sendMta("HandSeckill_Shop", "0_" + position, product.getSourceValue(), "");
    }
}
