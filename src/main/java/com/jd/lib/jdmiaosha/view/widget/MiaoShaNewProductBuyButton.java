/*
 * Renders the buy button of a new-product flash sale from one page entity, choosing among preview,
 * reminder, on-sale and sold-out looks. bindEntity picks the state from saleStatus, stock and the
 * next start time. It then sets the on-sale look inline or calls one of three show methods, which
 * set background, padding, text colours, texts and the shadow image. The two reminder methods also
 * keep isReminded in step with what is shown. Each bind replaces the container's click listener
 * with one that holds this view and the entity.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.common.MiaoShaHelper;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaNewProductPageEntity;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.FontsUtil;

/**
 * @Description 新品秒杀购买按钮
 */
public class MiaoShaNewProductBuyButton extends FrameLayout {
    public MiaoShaNewProductBuyButton(Context context) {
        this(context, null);
    }

    /**
     * Whatever ImageUtil.inflate returns after attaching the layout to this view; all child
     * lookups go through it.
     */
    private View rootView;
    private LinearLayout container;
    private TextView priceText;
    private TextView contentText;
    private TextView remindCountText;
    private ImageView shadowImage;

    public MiaoShaNewProductBuyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        rootView = ImageUtil.inflate(getContext(), R.layout.miaosha_newproduct_buy_button, this);
        container = (LinearLayout) rootView.findViewById(R.id.id_newproduct_buy_btn_container);
        priceText = (TextView) rootView.findViewById(R.id.id_newproduct_buy_btn_price);
        FontsUtil.changeTextFont(priceText);
        contentText = (TextView) rootView.findViewById(R.id.id_newproduct_buy_btn_content);
        remindCountText = (TextView) rootView.findViewById(R.id.id_newproduct_buy_btn_remind_count);
        shadowImage = (ImageView) rootView.findViewById(R.id.id_newproduct_bug_btn_shadow);
    }

    /**
     * A saleStatus of 0 is the preview, 1 is on sale, and any other value shows the sold-out look.
     * Under 1, remaining stock wins. With no stock left, a non-empty nextStartTime shows the
     * next-round reminder; otherwise the button is sold out.
     */
    public final void bindEntity(MiaoShaNewProductPageEntity entity) {

        if (0 == entity.saleStatus) {
            // 预热
            if (entity.clockNum > 0) {
                // In the preview, a clockNum of 12 is formatted into the clock-number string. A
                // value of 0 or less hides the count with INVISIBLE, which keeps its space in the
                // layout.
                remindCountText.setVisibility(View.VISIBLE);
                remindCountText.setText(String.format(getResources().getString(R.string.miaosha_product_clock_num),
                        entity.clockNum));
            } else {
                remindCountText.setVisibility(View.INVISIBLE);
            }
            // Here the reminder lookup uses the current product id, but the next-round branch uses
            // nextNewGoodsId, so the two states check separate reminders.
            isReminded = MiaoShaHelper.checkReminder("SECKILLNEW",
                    entity.id + "",
                    MiaoShaHelper.buildNewProductKey(entity.id));
            if (isReminded) {
                // 已设置预约提醒
                showRemindedState(entity.getPrePrice(), false);
            } else {
                // 未设置预约提醒
                showSetRemindState(entity.getPrePrice(), false);
            }
        } else if (1 == entity.saleStatus) {
            // 开售中
            if (entity.remainStocks > 0) {
                String jdPrice = entity.getJdPrice();
                container.setBackgroundResource(R.drawable.miaosha_newproduct_buton_bg_sale);
                // The on-sale look has 21 design units of top padding, against 10 for both
                // reminder states.
                this.setPadding(0, DPIUtil.getWidthByDesignValue720(21), 0, 0);
                if (!TextUtils.isEmpty(jdPrice)) {
                    // The price gets the yangjiao string as a prefix; an empty price clears the
                    // text instead.
                    priceText.setText(getContext().getResources().getString(com.weltetia.common.R.string.yangjiao) + jdPrice);
                } else {
                    priceText.setText("");
                }
                contentText.setVisibility(View.VISIBLE);
                contentText.setText(R.string.miaosha_newproduct_btn_content_sale);
                remindCountText.setVisibility(View.INVISIBLE);
                priceText.setTextColor(0xFFFFFFFF);
                contentText.setTextColor(0xFFFFFFFF);
                shadowImage.setImageResource(R.drawable.miaosha_newproduct_shadow_red);
            } else if (!TextUtils.isEmpty(entity.nextStartTime)) {
                //下次有货逻辑
                isReminded = MiaoShaHelper.checkReminder("SECKILLNEW",
                        entity.nextNewGoodsId + "",
                        MiaoShaHelper.buildNextTimeKey(entity.nextNewGoodsId));
                if (entity.clockNum > 0) {
                    remindCountText.setVisibility(View.VISIBLE);
                    remindCountText.setText(String.format(getResources().getString(R.string.miaosha_product_clock_num),
                            entity.clockNum));
                } else {
                    remindCountText.setVisibility(View.INVISIBLE);
                }
                if (isReminded) {
                    // 已设置下场提醒
                    showRemindedState(entity.getNextStartTime(), true);
                } else {
                    // 未设置下场提醒
                    showSetRemindState(entity.getNextStartTime(), true);
                }
            } else {
                // 售卖中，已售空，无下场预告
                showSoldOutState(entity.getJdPrice());
                // showSoldOutState has just forced the count visible. It is hidden again when
                // allStocks is 0 or less, so this decision must come after that call.
                remindCountText.setVisibility(View.VISIBLE);
                if (entity.allStocks > 0) {
                    remindCountText.setText(String.format(getResources().getString(R.string.miaosha_newproduct_button_soldout),
                            entity.allStocks));
                } else {
                    remindCountText.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            //其他状态按已抢光展示
            showSoldOutState(entity.getJdPrice());
            // Runs after showSoldOutState, which forces the count visible, so the count is hidden
            // for any status other than 0 or 1.
            remindCountText.setVisibility(View.INVISIBLE);
        }
        // A new listener is created on every bind and replaces the previous one, so it carries the
        // latest entity.
        container.setOnClickListener(new NewProductBuyClickListener(this, entity));
    }

    /**
     * Package-private. bindEntity sets it from the stored reminder, and both reminder show methods
     * overwrite it.
     */
    boolean isReminded;

    /**
     * When isNextStartState is true, the argument holds the next start time and is formatted into
     * the replenishment string. Otherwise it is a price and gets the yangjiao prefix. Either way,
     * an empty value clears the text.
     */
    final void showRemindedState(String price, boolean isNextStartState) {
        container.setBackgroundResource(R.drawable.miaosha_newproduct_buton_bg_reminded);
        this.setPadding(0, DPIUtil.getWidthByDesignValue720(10), 0, 0);
        priceText.setTextColor(0xFF38CB3F);
        contentText.setTextColor(0xFF38CB3F);
        if (isNextStartState) {
            if (!TextUtils.isEmpty(price)) {
                priceText.setText(String.format(getResources().getString(R.string.miaosha_newproduct_replenishment),price));
            } else {
                priceText.setText("");
            }
        } else {
            if (!TextUtils.isEmpty(price)) {
                priceText.setText(getContext().getResources().getString(com.weltetia.common.R.string.yangjiao) + price);
            } else {
                priceText.setText("");
            }
        }
        contentText.setText(R.string.miaosha_newproduct_countdown_btn_on);
        // Marks the flag true so it matches the reminded look, even when this method is called
        // outside bindEntity.
        isReminded = true;
        shadowImage.setImageResource(R.drawable.miaosha_newproduct_shadow_green);
    }

    /**
     * Same text rules as showRemindedState: a next-round call with an empty value falls to the
     * else branch, which also clears the text. This state differs by its background, white text
     * and the off label, and it sets isReminded to false.
     */
    final void showSetRemindState(String price, boolean isNextStartState) {
        container.setBackgroundResource(R.drawable.miaosha_newproduct_buton_bg_setremind);
        this.setPadding(0, DPIUtil.getWidthByDesignValue720(10), 0, 0);
        priceText.setTextColor(0xFFFFFFFF);
        contentText.setTextColor(0xFFFFFFFF);
        if (isNextStartState && !TextUtils.isEmpty(price)) {
            if (!TextUtils.isEmpty(price)) {
                priceText.setText(String.format(getResources().getString(R.string.miaosha_newproduct_replenishment),price));
            } else {
                priceText.setText("");
            }
        }else{
            if (!TextUtils.isEmpty(price)) {
                priceText.setText(getContext().getResources().getString(com.weltetia.common.R.string.yangjiao) + price);
            } else {
                priceText.setText("");
            }
        }
        contentText.setText(R.string.miaosha_newproduct_countdown_btn_off);
        isReminded = false;
        // Both reminder states use the green shadow; only the sold-out look uses the grey one.
        shadowImage.setImageResource(R.drawable.miaosha_newproduct_shadow_green);
    }

    /**
     * Padding is applied to rootView here rather than to this view, and the count is forced
     * visible; callers adjust the count afterwards.
     */
    private void showSoldOutState(String price) {
        container.setBackgroundResource(R.drawable.miaosha_newproduct_buton_bg_soldout);
        rootView.setPadding(0, DPIUtil.getWidthByDesignValue720(21), 0, 0);
        if (!TextUtils.isEmpty(price)) {
            priceText.setText(getContext().getResources().getString(com.weltetia.common.R.string.yangjiao) + price);
        } else {
            priceText.setText("");
        }
        contentText.setText(R.string.miaosha_newproduct_btn_content_soldout);
        priceText.setTextColor(0xFFFFFFFF);
        contentText.setTextColor(0xFFFFFFFF);
        remindCountText.setVisibility(View.VISIBLE);
        shadowImage.setImageResource(R.drawable.miaosha_newproduct_shadow_hui);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }
}
