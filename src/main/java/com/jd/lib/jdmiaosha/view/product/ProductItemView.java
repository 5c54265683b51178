/*
 * Binds one seckill product to an item view. The constructor looks up the child views, sizes
 * several of them through DPIUtil, and loads the label strings and button drawables. bindData then
 * fills in the image, title, prices, sold-rate bar, reminder or buy button, and tag from the
 * Product. The activity, product, reminded flag and pageSource are package-private because the two
 * click listeners read them. Those listeners call back into openProductDetail, showSetRemind and
 * showAlreadyRemind. Call setPageSource before bindData so the stored-reminder lookup sees the
 * page source.
 */
package com.jd.lib.jdmiaosha.view.product;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.common.MiaoShaHelper;
import com.jd.lib.jdmiaosha.model.entity.Product;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeeplinkProductDetailHelper;
import com.weltetia.common.entity.SourceEntity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.FontsUtil;
import com.weltetia.sdk.utils.DPIUtil;

public final class ProductItemView {
    /**
     * RemindClickListener passes this to MiaoShaHelper when setting or cancelling a reminder.
     */
    BaseActivity activity;
    private int position;
    /**
     * Both click listeners read this for tracking values, and RemindClickListener also uses it as
     * the reminder target.
     */
    Product product = null;
    private View itemView;

    private RelativeLayout cardLayout;
    private SimpleDraweeView productImage;
    private TextView titleView;
    private TextView miaoshaPriceView;

    private TextView jdPriceView;
    private View processLayout;
    private View stockLayout;
    private View stockProcessView;
    private TextView processText;
    private TextView clockNumView;
    private TextView tagView;

    private TextView operateLabelView;

    private TextView remindButton;
    private String alreadySoldText;

    private String soldOutText;
    private String goBuyText;
    private String setRemindText;
    private String alreadyRemindText;
    private String noPriceText;
    private Drawable goBuyBackground;
    private Drawable setRemindBackground;
    private Drawable alreadyRemindBackground;
    private Drawable soldOutBackground;

    /**
     * Kept in step with the button by showAlreadyRemind (true) and showSetRemind (false);
     * RemindClickListener reads it to choose between cancelling and setting.
     */
    boolean reminded = false;
    /**
     * Stays null until setPageSource is called; it is used for the reminder lookup in bindData and
     * passed to setOrCancelReminder.
     */
    String pageSource;// 页面来源

    public ProductItemView(final BaseActivity activity, final Product product, final int position, final View itemView) {
        this.product = product;
        this.position = position;
        this.activity = activity;
        this.itemView = itemView;
        // Child views are found once here, and bindData only updates their content, visibility,
        // padding and some layout params.
        cardLayout = (RelativeLayout) this.itemView.findViewById(R.id.card_layout);
        productImage = (SimpleDraweeView) this.itemView.findViewById(R.id.img);
        // The product image is a fixed square, 312 by 312 as converted by
        // getWidthByDesignValue720.
        RelativeLayout.LayoutParams imgLayoutParams = new RelativeLayout.LayoutParams(DPIUtil.getWidthByDesignValue720(activity, 312), DPIUtil.getWidthByDesignValue720(activity, 312));
        productImage.setLayoutParams(imgLayoutParams);
        int padding = DPIUtil.getWidthByDesignValue720(activity, 10);
        cardLayout.setPadding(padding, padding, padding, DPIUtil.getWidthByDesignValue720(activity, 26));
        miaoshaPriceView = (TextView) this.itemView.findViewById(R.id.tv_miaosha_item_miaosha_price);
        jdPriceView = (TextView) this.itemView.findViewById(R.id.tv_miaosha_item_jd_price);
        titleView = (TextView) this.itemView.findViewById(R.id.title);
        remindButton = (TextView) this.itemView.findViewById(R.id.app_limit_buy_sale_ms_button);
        clockNumView = (TextView) this.itemView.findViewById(R.id.tv_miaosha_clock_num);
        tagView = (TextView) this.itemView.findViewById(R.id.miaosha_product_item_tag);
        operateLabelView = (TextView) this.itemView.findViewById(R.id.operateLabel);

        // The button's existing params are edited in place and reassigned, so the margins and the
        // rule placing it below the image take effect.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) remindButton.getLayoutParams();
        if (product.getStartTime() > 0){
            layoutParams.setMargins(0, DPIUtil.dip2px(84.0f), DPIUtil.dip2px(5.0f), 0);
        } else {
            layoutParams.setMargins(0, DPIUtil.dip2px(84.0f), DPIUtil.dip2px(5.0f), 0);
            if (MiaoShaHelper.isNotMiaoSha(product)){
                layoutParams.setMargins(0, DPIUtil.dip2px(84.0f), DPIUtil.dip2px(5.0f), 0);
            }
        }
        layoutParams.addRule(RelativeLayout.BELOW, R.id.img);
        remindButton.setLayoutParams(layoutParams);

        processLayout = this.itemView.findViewById(R.id.processlayout);
        stockLayout = this.itemView.findViewById(R.id.app_limit_buy_stock);
        // The stock bar gets the same 188 width that bindData uses as parentWidth when scaling the
        // sold-rate fill, so the two values must change together.
        RelativeLayout.LayoutParams stockLayoutParams = new RelativeLayout.LayoutParams(DPIUtil.getWidthByDesignValue720(activity, 188), DPIUtil.getWidthByDesignValue720(activity, 12));
        stockLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        stockLayout.setLayoutParams(stockLayoutParams);
        stockProcessView = this.itemView.findViewById(R.id.app_limit_buy_stock_process);
        processText = (TextView) this.itemView.findViewById(R.id.processtext);

        FontsUtil.changeTextFont(miaoshaPriceView);
        FontsUtil.changeTextFont(jdPriceView, 4098);
        // Labels and backgrounds are resolved once per item, so the state methods below only swap
        // them in.
        alreadySoldText = activity.getResources().getString(R.string.limit_buy_already_sold);
        soldOutText = activity.getResources().getString(R.string.miaosha_product_sold_out);
        goBuyText = activity.getResources().getString(R.string.limit_buy_go_buy);
        setRemindText = activity.getResources().getString(R.string.limit_buy_set_clock);
        alreadyRemindText = activity.getResources().getString(R.string.limit_buy_already_setclock);
        // bindData hides the JD price when its formatted text contains this string.
        noPriceText = activity.getResources().getString(com.weltetia.common.R.string.product_entity_no_price);
        goBuyBackground = activity.getResources().getDrawable(R.drawable.miaosha_aura_limit_buy_btn_gobuy);
        setRemindBackground = activity.getResources().getDrawable(R.drawable.miaosha_aura_limit_buy_btn_setclock);
        alreadyRemindBackground = activity.getResources().getDrawable(R.drawable.miaosha_aura_limit_buy_btn_alreadysetclock);
        soldOutBackground = activity.getResources().getDrawable(R.drawable.miaosha_aura_limit_buy_btn_soldout);
    }

    public final void setPageSource(String pageSource){
        this.pageSource = pageSource;
    }

    /**
     * Fills the child views in a fixed order; the reminder section runs after the progress section
     * and can hide the progress layout that section showed.
     */
    public final void bindData() {
        // 商品间隔
        if (position % 2 == 0) {
            // Even positions pad on the right and odd ones on the left, e.g. position 3 gets 9
            // converted units of left padding.
            itemView.setPadding(0, 0, DPIUtil.getWidthByDesignValue720(activity, 9), 0);
        } else {
            itemView.setPadding(DPIUtil.getWidthByDesignValue720(activity, 9), 0, 0, 0);
        }

        // 给图片加载上图片
        JDImageUtils.displayImage(product.getImageUrl(), productImage);

        String title = product.getName();
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            // A null or empty name clears the title rather than leaving earlier text in place.
            titleView.setText("");
        }

        // 给商品设置秒杀价
        final String miaoshaPriceText = "¥" + product.getMiaoShaPrice();
        SpannableString miaoshaPriceSpannableString = new SpannableString(miaoshaPriceText);
        // Index 0..1 styles the "¥" sign, and the rest
        // styles the amount. For "¥99.9", the amount span is 1..5.
        miaoshaPriceSpannableString.setSpan(new TextAppearanceSpan(activity, R.style.miaosha_product_price_yangjiao10), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        miaoshaPriceSpannableString.setSpan(new TextAppearanceSpan(activity, R.style.miaosha_product_price16), 1, miaoshaPriceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        miaoshaPriceView.setText(miaoshaPriceSpannableString);

        // Made visible up front because the no-price branch below sets it invisible.
        jdPriceView.setVisibility(View.VISIBLE);
        if ("1".equals(product.isNewGoods)){
            jdPriceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            // setFlags replaces all paint flags, so this also removes any strike-through set by
            // the regular price branch.
            jdPriceView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            jdPriceView.setText(R.string.product_newgoods);
            RelativeLayout.LayoutParams newGoodsLayoutParams = (RelativeLayout.LayoutParams) miaoshaPriceView.getLayoutParams();
            // New-goods items put the seckill price at an 85 dp top margin, the same as a normal
            // JD price.
            newGoodsLayoutParams.topMargin = DPIUtil.dip2px(activity, 85.0f);
            miaoshaPriceView.setLayoutParams(newGoodsLayoutParams);
        } else {
            // 给商品京东价加上中划线
            jdPriceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            jdPriceView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            final String jdPriceText = "¥" + product.getJdPriceWithOutFormat();
            SpannableString jdPriceSpannableString = new SpannableString(jdPriceText);
            jdPriceSpannableString.setSpan(new TextAppearanceSpan(activity, R.style.miaosha_product_jd_price_yangjiao7), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            jdPriceSpannableString.setSpan(new TextAppearanceSpan(activity, R.style.miaosha_product_jd_price11), 1, jdPriceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            jdPriceView.setText(jdPriceSpannableString);

            // When the formatted JD price contains the no-price text, the label is made INVISIBLE
            // and the seckill price moves down to 90 dp instead of 85.
            if (jdPriceText.contains(noPriceText)) {
                jdPriceView.setVisibility(View.INVISIBLE);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) miaoshaPriceView.getLayoutParams();
                layoutParams.topMargin = DPIUtil.dip2px(activity, 90.0f);
                miaoshaPriceView.setLayoutParams(layoutParams);

            } else {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) miaoshaPriceView.getLayoutParams();
                layoutParams.topMargin = DPIUtil.dip2px(activity, 85.0f);
                miaoshaPriceView.setLayoutParams(layoutParams);
            }
        }

        // 规格名称
        if (product.promoType == 10) {
            // Promo type 10 shows the specification label in place of the progress bar, with empty
            // text when no label is given.
            processLayout.setVisibility(View.GONE);
            operateLabelView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(product.specificationLabel)){
                operateLabelView.setText(product.specificationLabel);
            } else {
                operateLabelView.setText("");
            }
        } else {
            // 规格名称
            operateLabelView.setVisibility(View.GONE);
            // 进度条
            if (product.getSoldRate() == null) {
                processLayout.setVisibility(View.GONE);
            } else {
                processLayout.setVisibility(View.VISIBLE);
                processText.setVisibility(View.VISIBLE);
                // Must match the 188 width given to the stock bar in the constructor.
                int parentWidth = DPIUtil.getWidthByDesignValue720(activity, 188);
                // For a sold rate of 40 this is 0.4 times parentWidth. It is the fill's end X
                // scale: the fill grows from its left edge, vertically centred, over one second
                // and keeps its final size.
                float curTranslationX = parentWidth * product.getSoldRate() / 100.0f;
                ScaleAnimation anim = new ScaleAnimation(0, curTranslationX, 1, 1, ScaleAnimation.RELATIVE_TO_SELF, 0, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                anim.setDuration(1000);
                anim.setFillAfter(true);
                if (stockProcessView != null) {
                    stockProcessView.setBackgroundColor(0xFFFF8989);
                    // Any earlier animation on the fill is cleared before the new one is attached.
                    stockProcessView.clearAnimation();
                    stockProcessView.setAnimation(anim);
                }
                anim.startNow();
                // For a rate of 40 this shows the already-sold label followed by 40%.
                processText.setText(alreadySoldText + product.getSoldRate() + "%");
            }
        }

        // 预约按钮及预约人数
        if (product.getStartTime() > 0) {
            // A positive start time turns the button into a clickable reminder toggle handled by
            // RemindClickListener.
            remindButton.setVisibility(View.VISIBLE);
            remindButton.setClickable(true);
            remindButton.setOnClickListener(new RemindClickListener(this));
            try {
                // The stored reminder is looked up by the product id and pageSource; if the lookup
                // throws, the button falls back to the set-reminder state.
                reminded = MiaoShaHelper.checkReminder("SECKILL", product.getId() + "", pageSource);
                if (reminded) {
                    showAlreadyRemind();
                } else {
                    showSetRemind();
                }
            } catch (Exception e) {
                showSetRemind();
                e.printStackTrace();
            }

            if (product.getYuyueNum() != null) {
                clockNumView.setVisibility(View.VISIBLE);
                final String format = activity.getResources().getString(R.string.miaosha_product_clock_num);
                // The reservation count fills the placeholder in the clock-num format string.
                clockNumView.setText(String.format(format, product.getYuyueNum()));
            } else {
                clockNumView.setVisibility(View.GONE);
            }
            // This runs after the progress section, so items with a start time never show the
            // progress bar.
            processLayout.setVisibility(View.GONE);
        } else {
            // With no start time the button only displays state: sold out when isNotMiaoSha is
            // true, otherwise go-buy.
            remindButton.setClickable(false);
            if (MiaoShaHelper.isNotMiaoSha(product)) {// 已抢光
                remindButton.setText(soldOutText);
                remindButton.setBackgroundDrawable(soldOutBackground);
                remindButton.setTextColor(Color.parseColor("#BFBFBF"));
                processLayout.setVisibility(View.INVISIBLE);
                clockNumView.setVisibility(View.VISIBLE);

                // When sold out, the clock-num view is reused to show the province stock text.
                clockNumView.setText(product.getProvinceStockContent());
            } else {
                clockNumView.setVisibility(View.GONE);
                remindButton.setTextColor(Color.parseColor("#FFFFFF"));
                remindButton.setBackgroundDrawable(goBuyBackground);
                remindButton.setText(goBuyText);
            }
        }

        // 最上层显示区域
        if (product.starGood == 1) {
            // Star goods get tag type Integer.MAX_VALUE with no text, in place of the product's
            // own tag.
            MiaoShaHelper.setTagView(tagView, Integer.MAX_VALUE, null);
        } else {
            MiaoShaHelper.setTagView(tagView, product.getTagType(), product.getTagText());
        }
        // Tapping anywhere on the card opens the detail page and posts a tracking event through
        // ProductClickListener.
        cardLayout.setOnClickListener(new ProductClickListener(this));
    }

    //显示出已经预约购买
    final void showAlreadyRemind(){
        // Updates the flag together with the visuals, so the next tap on the button cancels the
        // reminder.
        remindButton.setBackgroundDrawable(alreadyRemindBackground);
        remindButton.setTextColor(Color.parseColor("#52B948"));
        remindButton.setText(alreadyRemindText);
        reminded = true;
    }

    //显示出预约购买
    final void showSetRemind(){
        // Also the fallback when the reminder lookup throws or setting a reminder is refused; the
        // next tap then tries to set one.
        remindButton.setBackgroundDrawable(setRemindBackground);
        remindButton.setTextColor(Color.parseColor("#FFFFFF"));
        remindButton.setText(setRemindText);
        reminded = false;
    }


    // 启动跳转页面
    protected final void openProductDetail() {
        // The numeric id is preferred over the string sku id. A non-numeric sku id makes
        // Long.valueOf throw, and the catch prints it without opening the page.
        try {
            // A null product, or one with both ids null, skips navigation.
            if (product != null && !(product.getId() == null && product.getSkuId() == null)) {
                long skuId = 0;
                if (product.getId() != null) {
                    skuId = product.getId().longValue();
                } else if (!TextUtils.isEmpty(product.getSkuId())) {
                    skuId = Long.valueOf(product.getSkuId());
                } else {
                    // Returns without opening when the id is null and the sku id string is empty.
                    return;
                }

                // The bundle carries the sku id, a source entity tagged indexMiaoShaArea with the
                // product's source value, and the image, name and JD price.
                Bundle bundle = DeeplinkProductDetailHelper.BundleBuilder.from(skuId)
                        .sourceEntity(new SourceEntity("indexMiaoShaArea", product.getSourceValue()))
                        .imageTitlePrice(product.getImageUrl(), product.getName(), product.getJdPrice())
                        .personas()
                        .build();

                DeeplinkProductDetailHelper.startProductDetail(activity, bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
