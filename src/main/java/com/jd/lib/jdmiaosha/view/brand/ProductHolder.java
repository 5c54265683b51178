/*
 * Binds one price-comparison product row and owns the state of its reminder button. bind fills
 * title, image, lowest-price info and prices. It then switches the button between a reminder mode,
 * for products that have not started, and a buy mode that shows the sold count or sold-out. The
 * reminded flag and the position stay on the holder, so RemindClickListener can flip the flag,
 * call showReminded or showUnreminded, and report the row index. Each bind replaces the row
 * listener.
 */
package com.jd.lib.jdmiaosha.view.brand;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.model.entity.Product;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.JDReminderNewUtils;
import com.weltetia.common.utils.StringUtil;
import com.weltetia.jdsdk.utils.FontsUtil;
import com.weltetia.sdk.utils.DPIUtil;

/**
 * 秒杀比价商品ViewHolder
 *
 */
public final class ProductHolder{

    private View rootView;
    public SimpleDraweeView imageView;
    public TextView titleView;
    public TextView historyPriceView;
    public TextView miaoshaPriceView;
    public TextView jdPriceView;
    public TextView buttonTextView;
    public LinearLayout buttonLayout;
    public TextView remindView;
    private TextView qiangView;
    private SimpleDraweeView selloutView;

    /**
     * Whether a SECKILL reminder exists for the bound product; bind sets it from
     * JDReminderNewUtils and RemindClickListener toggles it.
     */
    boolean reminded;
    int     position;

    public ProductHolder(View view) {
        rootView = view.findViewById(R.id.root);
        titleView = (TextView) view.findViewById(R.id.title);
        historyPriceView = (TextView) view.findViewById(R.id.history_price);
        miaoshaPriceView = (TextView) view.findViewById(R.id.miaosha_price);
        jdPriceView =  (TextView) view.findViewById(R.id.jd_price);
        buttonTextView = (TextView) view.findViewById(R.id.button_txt);
        buttonLayout = (LinearLayout) view.findViewById(R.id.button_layout);
        remindView = (TextView) view.findViewById(R.id.remind);
        imageView = (SimpleDraweeView) view.findViewById(R.id.img);
        qiangView = (TextView) view.findViewById(R.id.qiang);
        selloutView = (SimpleDraweeView) view.findViewById(R.id.sellout);

        FontsUtil.changeTextFont(jdPriceView, 4098);
        FontsUtil.changeTextFont(miaoshaPriceView);

    }

    final public void bind(Product product, int index, String pageTag) {
        // Stored for RemindClickListener, which reads it into its report at click time.
        position = index;

        // 提醒

        reminded = JDReminderNewUtils.checkReminder("SECKILL", product.getSkuId() + "", product.startTimeMills);

        reminded = this.reminded;

        titleView.setText(product.getName());

        // 设置商品图片
        JDImageUtils.displayImage(product.imageurl, imageView);

        // 最低价信息
        if (!TextUtils.isEmpty(product.lowestPriceDaysInfo)) {
            historyPriceView.setVisibility(View.VISIBLE);
            historyPriceView.setText(product.lowestPriceDaysInfo);
        } else {
            historyPriceView.setVisibility(View.GONE);
        }

        // The currency symbol is prepended to each price; only that first character is shrunk to
        // 60% in the sale price.
        String rmb = titleView.getContext().getResources().getString(com.weltetia.common.R.string.yangjiao);

        // 秒杀价
        SpannableString sp = new SpannableString(rmb + product.getMiaoShaPrice());
        sp.setSpan(new RelativeSizeSpan(0.6f), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        miaoshaPriceView.setText(sp);

        // 原价
        if (StringUtil.getString(com.weltetia.common.R.string.product_entity_no_price).equals(product.getJdPrice())) {
            // A jdPrice equal to the no-price text hides the original price; INVISIBLE keeps its
            // space in the layout.
            jdPriceView.setVisibility(View.INVISIBLE);
        } else {
            // Unlike BrandHolder, only the strike flag is passed here, and anti-aliasing is turned
            // back on by the next call.
            jdPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            jdPriceView.getPaint().setAntiAlias(true);
            jdPriceView.setVisibility(View.VISIBLE);
            jdPriceView.setText(rmb + product.getJdPriceWithOutFormat());
        }

        //售罄
        selloutView.setVisibility(View.GONE);
        // These are reset before the branches because the row may have shown a sold-out or hot
        // product on its previous bind.
        buttonLayout.setEnabled(true);
        buttonTextView.setCompoundDrawables(null, null, null, null);

        //按钮

        RelativeLayout.LayoutParams layoutParams;

        // A positive start time selects reminder mode: a narrower 81.5dp button with a 22dp bottom
        // margin, green text, the clock count, and a label chosen by reminded.
        if (product.getStartTime() > 0) {
            // The existing layout params are edited in place and reassigned, so each branch sets
            // both the margin and the width.
            layoutParams = (RelativeLayout.LayoutParams) buttonLayout.getLayoutParams();
            layoutParams.bottomMargin = DPIUtil.dip2px(22);
            layoutParams.width = DPIUtil.dip2px(81.5f);
            buttonLayout.setBackgroundResource(R.drawable.miaosha_parity_product_reminder);
            buttonLayout.setLayoutParams(layoutParams);
            buttonTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            remindView.setVisibility(View.VISIBLE);
            remindView.setText(titleView.getContext().getResources().getString(R.string.miaosha_product_clock_num, product.clockNum));
            buttonTextView.setTextColor(Color.parseColor("#FF52B948"));
            qiangView.setVisibility(View.GONE);
            buttonLayout.setGravity(Gravity.CENTER);

            if (reminded) {
                showReminded();
            } else {
                showUnreminded();
            }

            // Only reminder mode sets RemindClickListener; buy mode does not set a listener on
            // buttonLayout.
            buttonLayout.setOnClickListener(new RemindClickListener(this, product));

        } else {

            // Buy mode uses a wider 105dp button with a 12dp bottom margin and hides the reminder
            // count.
            layoutParams = (RelativeLayout.LayoutParams) buttonLayout.getLayoutParams();
            layoutParams.bottomMargin = DPIUtil.dip2px(12);
            layoutParams.width = DPIUtil.dip2px(105);
            buttonLayout.setBackgroundResource(R.drawable.miaosha_parity_product_button);
            remindView.setVisibility(View.GONE);
            buttonLayout.setLayoutParams(layoutParams);
            buttonLayout.setEnabled(true);

            // Not on sale: grey sold-count text, a disabled button and the sold-out image.
            if (!product.getMiaoSha()) {
                buttonTextView.setText(product.alreadySoldInfo);
                buttonTextView.setTextColor(Color.parseColor("#FFACACAC"));
                buttonLayout.setEnabled(false);
                qiangView.setVisibility(View.GONE);
                buttonLayout.setGravity(Gravity.CENTER);
                selloutView.setVisibility(View.VISIBLE);
            } else {
                qiangView.setVisibility(View.VISIBLE);
                buttonLayout.setGravity(Gravity.RIGHT);
                String animStr = product.alreadySoldInfo;
                // When no sold info is given, the panic-buying string is shown instead.
                if (TextUtils.isEmpty(animStr)) {
                    animStr = StringUtil.getString(R.string.miaosha_parity_panic_buying);
                }
                buttonTextView.setTextColor(Color.parseColor("#FFF02B2B"));
                buttonTextView.setText(animStr);
                // 展示热卖图标
                if (product.showFire == 1) {
                    Drawable img = titleView.getContext().getResources().getDrawable(R.drawable.miaosha_parity_fire);
                    img.setBounds(0, 0, DPIUtil.dip2px(10), DPIUtil.dip2px(11));
                    buttonTextView.setCompoundDrawables(img, null, null, null);
                    buttonTextView.setCompoundDrawablePadding(DPIUtil.dip2px(4));
                } else {
                    buttonTextView.setCompoundDrawables(null, null, null, null);
                }
            }

        }

        // Tapping anywhere on the row opens the product through ProductClickListener.
        rootView.setOnClickListener(new ProductClickListener(this, product, position, pageTag));

    }

    /**
     * Reminded look: activated button plus the already-set text. RemindClickListener calls it
     * after setReminder succeeds.
     */
    final void showReminded() {
        buttonLayout.setActivated(true);
        buttonTextView.setText(R.string.limit_buy_already_setclock);
        buttonTextView.getPaint().setFakeBoldText(false);
    }

    /**
     * Look for a product without a reminder, used by bind and by the cancel path of
     * RemindClickListener.
     */
    final void showUnreminded() {
        buttonLayout.setActivated(false);
        buttonTextView.setText(R.string.limit_buy_set_clock);
        buttonTextView.getPaint().setFakeBoldText(false);
    }

}
