/*
 * Binds one flash-sale Product to a reusable list row, turning its sale state into the buy or
 * reminder button, stock bar, price texts, tags, slogan and icons. A subclass builds the view
 * through a constructor, which finds every child view and loads the drawables, colors and strings
 * once. Its refresh calls bindProduct for each row it shows. The bound product is stored in fields
 * and later read by the click helpers for reminders, jumps, product detail and analytics.
 * isRemindSet is shared state that the two button-state helpers keep in step with the button's
 * look.
 */
package com.jd.lib.jdmiaosha.view.product;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.common.MiaoShaHelper;
import com.jd.lib.jdmiaosha.fragment.MyConcernFragment;
import com.jd.lib.jdmiaosha.model.entity.Product;
import com.jd.lib.jdmiaosha.model.entity.ProductIconEntity;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeeplinkProductDetailHelper;
import com.weltetia.common.entity.SourceEntity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.StringUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.ExceptionReporter;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.FontsUtil;

/**
 * Base class for product rows; T is an extra payload that subclasses pass to refresh and
 * bindProduct keeps in the extra field. setRemindState and handleRemindClick, called from
 * onRemindButtonClick, are not defined in this class.
 */
abstract public class AbstractProductView<T> implements ProductItemCallback {


    protected BaseActivity activity;

    /**
     * Reuses convertView when it is non-null, otherwise inflates the default product item layout;
     * activity must be non-null because initViews reads its window and resources.
     */
    public AbstractProductView(BaseActivity activity, View convertView) {
        this.activity = activity;
        this.initViews(convertView);
    }


    /**
     * isCompact is assigned only after initViews returns, so initViews itself always runs with the
     * field's default of false; bindProduct is where compact mode takes effect.
     */
    public AbstractProductView(BaseActivity activity, View convertView, boolean isCompact) {
        this.activity = activity;
        this.initViews(convertView);
        this.isCompact = isCompact;
    }

    protected View rootView;
    protected SimpleDraweeView productIconImage;
    protected ImageView productImage;
    protected ImageView specialKillImage;
    protected TextView miaoshaPriceView;
    protected TextView jdPriceView;
    protected TextView infoView;
    protected TextView tagView;
    protected TextView sloganView;
    private SimpleDraweeView plusTagImage;
    protected TextView nameView;
    protected TextView buyButton;
    protected TextView soldOutView;
    protected RelativeLayout stockLayout;
    protected View stockProcessView;
    protected TextView stockTextView;
    protected TextView clockNumView;
    protected TextView startTimeView;
    protected TextView pintuanNumView;
    private SimpleDraweeView stockImage;
    private TextView lowestPriceDaysView;
    private TextView bubbleTextView;
    private Drawable buyBackground;

    private Drawable buyMoreBackground;

    private Drawable almostSoldOutBackground;

    private Drawable soldOutBackground;

    private Drawable setClockBackground;

    private Drawable alreadySetClockBackground;

    private int alreadySetClockColor;

    private int defaultTextColor;

    private int buyMoreTextColor;

    private int soldOutTextColor;

    protected String setClockText;

    protected String alreadySetClockText;

    protected String goBuyText;

    protected String alreadyMorePriceText;

    protected String alreadyShopText;

    protected String moreText;

    protected String alreadySoldText;

    protected String soldOutText;

    protected String noProductText;

    protected String singlePriceText;

    protected String choujiangEndText;

    //已无货时商品原价显示
    protected String noPriceText;

    protected String goTuanText;

    protected String goPeopleTuanText;

    /**
     * Mirrors whether the reminder button currently shows the already-set state;
     * showAlreadySetClock sets it true and showSetClockButton sets it false.
     */
    boolean isRemindSet;

    /**
     * Set by bindProduct and read later by the click and jump helpers, so those helpers act on the
     * last product bound to this row.
     */
    protected Product product;

    /**
     * Written only through setServerTime, for subclasses to read.
     */
    protected long serverTime;
    protected T extra;

    // 当前的排名
    public int position;
    // 列表 or 主页面
    public int viewType = 0;

    // mta统计需要的信息
    protected String mtaParam1 = "";
    // mta统计需要的信息：来源
    protected String mtaSource = "";


    /*************** view 状态 *******************/
    // 紧凑模式
    protected boolean isCompact = false;

    /** 显示即将售空标签，售罄率大于等于90，同时后台服务有需要即将售空标签下发的情况*/
    private boolean almostSoldOut = false;

    // 风格类型
    protected int layoutType;


    /**
     * Finds all child views, then caches drawables, text colors and strings so bindProduct only
     * swaps them and never loads resources per bind.
     */
    private void initViews(View convertView)
    {
        View view = convertView;
        if (null == view)
        {
            view = ImageUtil.inflate(activity,R.layout.miaosha_list_product_item, null);
        }
        rootView = view;
        // Clears the window background of the whole activity, not just of this row, each time a
        // row view is created.
        if(activity.getWindow()!=null) {
            activity.getWindow().setBackgroundDrawable(null);
        }
        refreshItem();
        Log.d("JDAbstractMiaoShaProductView", "initMtaParams JDAbstractMiaoShaProductView");
        nameView = (TextView)view.findViewById(R.id.limit_buy_product_item_name);
        sloganView = (TextView)view.findViewById(R.id.id_liangfan_product_top_slogan);
        productIconImage = (SimpleDraweeView)view.findViewById(R.id.product_iconimg);
        infoView = (TextView)view.findViewById(R.id.limit_buy_product_item_info);
        productImage = (ImageView)view.findViewById(R.id.limit_buy_product_item_image);
        specialKillImage = (ImageView)view.findViewById(R.id.miaosha_product_item_special_kill);
        miaoshaPriceView = (TextView)view.findViewById(R.id.tv_miaosha_item_miaosha_price);
        jdPriceView = (TextView)view.findViewById(R.id.tv_miaosha_item_jd_price);
        FontsUtil.changeTextFont(miaoshaPriceView);
        FontsUtil.changeTextFont(jdPriceView, 4098);
        buyButton = (TextView)view.findViewById(R.id.app_limit_buy_sale_ms_button);
        soldOutView = (TextView)view.findViewById(R.id.miaosha_list_item_soldout);
        tagView = (TextView)view.findViewById(R.id.miaosha_product_item_tag);
        stockLayout = (RelativeLayout)view.findViewById(R.id.app_limit_buy_stock);
        // Devices reporting a width of exactly 480 get a narrower 75dp buy button and stock area
        // and 14dp button text; every other width keeps the sizes from the layout.
        if (DPIUtil.getWidth() == 480)
        {//屏幕宽度为480的设备调整
            RelativeLayout.LayoutParams viewLayoutParams = (RelativeLayout.LayoutParams)buyButton.getLayoutParams();
            viewLayoutParams.width = DPIUtil.dip2px(75f);
            buyButton.setLayoutParams(viewLayoutParams);
            buyButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)stockLayout.getLayoutParams();
            layoutParams.width = DPIUtil.dip2px(75f);
            stockLayout.setLayoutParams(layoutParams);
        }
        stockProcessView = view.findViewById(R.id.app_limit_buy_stock_process);
        stockTextView = (TextView)view.findViewById(R.id.app_limit_buy_stock_text);
        stockImage = (SimpleDraweeView)view.findViewById(R.id.app_limit_buy_stock_img);
        clockNumView = (TextView)view.findViewById(R.id.tv_miaosha_clock_num);
        startTimeView = (TextView)view.findViewById(R.id.app_limit_buy_sale_start_time_tv);
        plusTagImage = (SimpleDraweeView)view.findViewById(R.id.limit_buy_product_item_plus_tag);

        pintuanNumView = (TextView)view.findViewById(R.id.tv_miaosha_pintuan_num);
        bubbleTextView = (TextView)view.findViewById(R.id.choujiangqipao_text);

        lowestPriceDaysView = (TextView)view.findViewById(R.id.product_ndays);
        // ARGB color ints used for the button text in the already-set and sold-out states;
        // buyMoreTextColor is also applied in the not-on-sale seckill case.
        alreadySetClockColor = 0xff52b948;
        buyMoreTextColor = 0xfff02b2b;
        soldOutTextColor = 0xffbfbfbf;
        buyBackground = activity.getResources()
                .getDrawable(R.drawable.miaosha_aura_limit_buy_btn_gobuy);

        almostSoldOutBackground = activity.getResources()
                .getDrawable(R.drawable.miaosha_aura_limit_buy_btn_gobuy_gradients);

        buyMoreBackground = activity.getResources()
                .getDrawable(R.drawable.miaosha_product_buy_more_bg);

        setClockBackground = activity.getResources()
                .getDrawable(R.drawable.miaosha_aura_limit_buy_btn_setclock);

        alreadySetClockBackground = activity.getResources()
                .getDrawable(R.drawable.miaosha_aura_limit_buy_btn_alreadysetclock);

        soldOutBackground = activity.getResources()
                .getDrawable(R.drawable.miaosha_aura_limit_buy_btn_soldout);

        goBuyText = activity.getResources().getString(R.string.limit_buy_go_buy);
        goTuanText = activity.getResources().getString(R.string.limit_buy_go_tuan);
        goPeopleTuanText = activity.getResources().getString(R.string.limit_buy_go_people_tuan);
        setClockText = activity.getResources().getString(R.string.limit_buy_set_clock);
        alreadySetClockText = activity.getResources().getString(R.string.limit_buy_already_setclock);
        alreadyMorePriceText = activity.getResources().getString(R.string.limit_buy_already_more_price);
        alreadyShopText = activity.getResources().getString(R.string.limit_buy_already_shop);
        moreText = activity.getResources().getString(R.string.limit_buy_more);
        alreadySoldText = activity.getResources().getString(R.string.limit_buy_already_sold);
        soldOutText = activity.getResources().getString(R.string.miaosha_product_sold_out);
        noProductText = activity.getResources().getString(R.string.region_no_product);
        singlePriceText = activity.getResources().getString(R.string.single_buy_price);
        choujiangEndText = activity.getResources().getString(R.string.miaosha_choujiang_end);
        noPriceText = activity.getResources().getString(com.weltetia.common.R.string.product_entity_no_price);
        // -1 as an int is 0xFFFFFFFF, the same value as Color.WHITE, and it is used for the go-buy
        // and set-reminder button text.
        defaultTextColor = -1;
    }

    public abstract void refresh(int position, Product product, T extra);

    /**
     * Decides the row state in this order: special-kill badge or tag, then one of three button
     * modes (reminder for a product with a start time, sold out or no product for a product no
     * longer on sale, buy otherwise), then prices, slogan, name, image and the extra badges. A
     * null product returns before any view is touched, so the row keeps whatever the previous bind
     * showed.
     */
    protected final void bindProduct(int position, final Product product, T extra)
    {
        if(product == null) {
            return;
        }
        this.extra = extra;
        this.product = product;
        if(this.product != null) {
            // Almost sold out needs all four conditions. For example, a sold rate of 92 with
            // almostSoldoutViewUser 1 on a normal on-sale product gives true, while a rate of 89
            // or a flag of 0 gives false. The result picks the gradient buy background, the stock
            // bar drawable and the stock image later on.
            if(this.product.getSoldRate() != null
                    && this.product.getSoldRate().intValue() >= 90
                    && !MiaoShaHelper.isSpecialKillWithJump(product)
                    && !MiaoShaHelper.isNotMiaoSha(product)
                    && this.product.almostSoldoutViewUser == 1){
                almostSoldOut = true;
            } else {
                almostSoldOut = false;
            }
        }
        View.OnClickListener buttonClick = getItemClickListener(position);
        // The badge image is chosen among three product kinds. If a product is both special-price
        // and special-kill-four, the second setImageResource wins. infoView is hidden in the
        // non-seckill branches and in the plain branch, but the seckill branch leaves it
        // unchanged.
        if(MiaoShaHelper.isSeckillProduct(product) || MiaoShaHelper.isSpecialPriceProduct(product) || MiaoShaHelper.isSpecialKillFour(product)) {
            specialKillImage.setVisibility(View.VISIBLE);
            if(MiaoShaHelper.isSeckillProduct(product)) {
                specialKillImage.setImageResource(R.drawable.miaosha_special_kill);
            } else {
                if(MiaoShaHelper.isSpecialPriceProduct(product)){
                    specialKillImage.setImageResource(R.drawable.miaosha_spintuan_kill);
                }
                if(MiaoShaHelper.isSpecialKillFour(product)){
                    specialKillImage.setImageResource(R.drawable.miaosha_choujiangtuan);
                }
                infoView.setVisibility(View.INVISIBLE);
            }
            tagView.setVisibility(View.GONE);
        } else {
            specialKillImage.setVisibility(View.GONE);
            infoView.setVisibility(View.INVISIBLE);
            // Star goods pass Integer.MAX_VALUE and a null text to setTagView instead of the
            // product's own tag type and text.
            if (product.starGood == 1) {
                MiaoShaHelper.setTagView(tagView, Integer.MAX_VALUE, null);
            } else {
                MiaoShaHelper.setTagView(tagView, product.getTagType(), product.getTagText());
            }
        }
        // A positive start time means the sale has not begun, so the button becomes a set-reminder
        // toggle handled by BuyButtonClickListener, and the stock bar is hidden.
        if(product.getStartTime() > 0) {
            soldOutView.setVisibility(View.GONE);
            buyButton.setVisibility(View.VISIBLE);
            buyButton.setClickable(true);
            buyButton.setOnClickListener(new BuyButtonClickListener(this, position, product));
            try {
                // sourceId comes from setSourceId and is null if that was never called. Any
                // exception from the reminder lookup falls back to the not-set button, so the row
                // never shows a reminder as set when the lookup failed.
                isRemindSet = MiaoShaHelper.checkReminder("SECKILL", String.valueOf(product.getId()), sourceId);
                if(isRemindSet){
                    showAlreadySetClock();
                } else {
                    showSetClockButton();
                }
            } catch (Exception e) {
                showSetClockButton();
                e.printStackTrace();
            }
            stockLayout.setVisibility(View.GONE);
            stockTextView.setVisibility(View.GONE);
            // The count is formatted into the clock-num string resource, and the text is hidden
            // when the count is null.
            if(product.getYuyueNum() != null) {
                clockNumView.setVisibility(View.VISIBLE);
                String clock = activity.getResources().getString(R.string.miaosha_product_clock_num);
                clockNumView.setText(String.format(clock, product.getYuyueNum()));
            } else {
                clockNumView.setVisibility(View.GONE);
            }
        } else {
            // Start time of zero or less: the product is either no longer on sale or can be bought
            // now.
            buyButton.setVisibility(View.VISIBLE);
            if(startTimeView != null) {
                startTimeView.setVisibility(View.GONE);
            }
            // Not on sale has three sub-cases: a seckill product with a jump, whose button opens
            // the goods jump; a group product with a detail jump; and the rest, which show the
            // sold-out button. Compact mode replaces each of them with the no-product button.
            if(MiaoShaHelper.isNotMiaoSha(product)) {
                infoView.setVisibility(View.INVISIBLE);
                if(MiaoShaHelper.isSeckillProduct(product) && MiaoShaHelper.isNotMiaoSha(product) && product.jump != null){
                    if(isCompact){
                        showNoProduct();
                    } else {
                        showSoldOutLabel();
                        buyButton.setTextColor(buyMoreTextColor);
                        buyButton.setBackgroundDrawable(buyMoreBackground);
                        buyButton.setText("");
                    }

                    buyButton.setOnClickListener(new GoodsJumpClickListener(this, product));
                }else if(MiaoShaHelper.isSpecialKillWithJump(product) && MiaoShaHelper.isNotMiaoSha(product) && MiaoShaHelper.hasDetailJump(product.jump) ){
                    if(isCompact){
                        showNoProduct();
                    } else {
                        showSoldOutLabel();
                        buyButton.setBackgroundDrawable(buyMoreBackground);
                        buyButton.setText("");
                    }
                } else {
                    if(isCompact){
                        showNoProduct();
                    } else {
                        soldOutView.setVisibility(View.GONE);
                        buyButton.setTextColor(soldOutTextColor);
                        buyButton.setBackgroundDrawable(soldOutBackground);
                        buyButton.setText(soldOutText);
                    }
                }
                // Set after the sub-cases so the button cannot be clicked in any of them. The
                // GoodsJumpClickListener attached above is still registered on the button.
                buyButton.setClickable(false);
                stockLayout.setVisibility(View.GONE);
                stockTextView.setVisibility(View.GONE);
                clockNumView.setVisibility(View.VISIBLE);
                clockNumView.setText(product.getProvinceStockContent());
            } else {
                // On-sale path: the background follows almostSoldOut, and group products with a
                // jump get the go-group text in place of go-buy.
                soldOutView.setVisibility(View.GONE);
                buyButton.setTextColor(defaultTextColor);
                if(almostSoldOut){
                    buyButton.setBackgroundDrawable(almostSoldOutBackground);
                } else {
                    buyButton.setBackgroundDrawable(buyBackground);
                }
                buyButton.setText(goBuyText);
                if(MiaoShaHelper.isSpecialKillWithJump(product)){
                    buyButton.setText(goTuanText);
                }
                buyButton.setClickable(true);
                buyButton.setOnClickListener(buttonClick);
                // Area tips take the place of the stock bar. Text of up to 10 characters is shown
                // whole; a 12-character tip becomes its first 10 characters plus "...".
                if(!TextUtils.isEmpty(product.getAreaTips())){
                    clockNumView.setVisibility(View.VISIBLE);
                    stockLayout.setVisibility(View.GONE);
                    stockTextView.setVisibility(View.GONE);
                    clockNumView.setText(product.getAreaTips().length() < 11 ? product.getAreaTips() : product.getAreaTips().substring(0, 10) + "...");
                } else {
                    if(product.getSoldRate() == null) {
                        stockLayout.setVisibility(View.GONE);
                        stockTextView.setVisibility(View.GONE);
                    } else {
                        stockLayout.setVisibility(View.VISIBLE);
                        stockTextView.setVisibility(View.VISIBLE);
                        // The bar is a horizontal scale from 0 to scale, with its pivot at the
                        // left edge and the vertical middle, run for 1000 ms and kept at the end
                        // through fillAfter. For example, if dip2px(84) returns 252 and the sold
                        // rate is 50, then scale = 252 * 50 / 100f = 126, a multiplier on the bar
                        // view's own width.
                        float scale = DPIUtil.dip2px(84) * product.getSoldRate().intValue() / 100f;
                        ScaleAnimation scaleAnimation = new ScaleAnimation(0, scale, 1, 1, Animation.RELATIVE_TO_SELF, .0f, Animation.RELATIVE_TO_SELF, 0.5f);
                        scaleAnimation.setDuration(1000);
                        scaleAnimation.setFillAfter(true);

                        if (null != stockProcessView) {
                            if (almostSoldOut) {
                                stockProcessView.setBackgroundResource(R.drawable.miaosha_sellout_process_shape);
                            } else {
                                stockProcessView.setBackgroundColor(0xFFFF8989);
                            }
                            // Clearing first drops any animation left from the previous product on
                            // this reused row before the new one is attached.
                            stockProcessView.clearAnimation();
                            stockProcessView.setAnimation(scaleAnimation);
                        }
                        scaleAnimation.startNow();

                        stockTextView.setText(alreadySoldText+product.getSoldRate()+"%");
                    }
                    clockNumView.setVisibility(View.GONE);
                }
            }
            // For group products with a jump, the province stock text always replaces the stock
            // bar, whichever branch ran above.
            if(MiaoShaHelper.isSpecialKillWithJump(product)){
                stockLayout.setVisibility(View.GONE);
                stockTextView.setVisibility(View.GONE);
                clockNumView.setVisibility(View.VISIBLE);
                clockNumView.setText(product.getProvinceStockContent());
            }
            // In compact mode every product without a start time ends in the no-product state,
            // which overrides the button set up above.
            if(isCompact){
                showNoProduct();
            }
        }
        // Made visible again on every bind because the no-price case below may have hidden it for
        // an earlier product on this reused row.
        jdPriceView.setVisibility(View.VISIBLE);
        String miaoshaText;
        miaoshaText = "";
        // Plus and group products show their special price in large type and the JD price with a
        // label and no strike-through. Other products show the flash price, then either the
        // new-goods text or the struck-through JD price.
        if (product.isPlus || MiaoShaHelper.isSpecialKillWithJump(this.product))
        {
            if (MiaoShaHelper.isSpecialKillWithJump(this.product)) {
                miaoshaText = '\u00A5' + this.product.getMiaoShaPrice();
            } else {
                miaoshaText = '\u00A5' + product.getPlusPriceWithOutFormat();
            }
            SpannableString spannable = new SpannableString(miaoshaText);
            // Index 0 is the yen sign, which gets its own small style; the rest of the string gets
            // the price style.
            spannable.setSpan(new TextAppearanceSpan(activity, R.style.miaosha_product_price_yangjiao), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new TextAppearanceSpan(activity, R.style.miaosha_product_price), 1, miaoshaText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            miaoshaPriceView.setText(spannable);
            // setFlags replaces all paint flags, so this removes any strike-through left from an
            // earlier bind of this view.
            jdPriceView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            String jdPriceText = "";
            if (MiaoShaHelper.isSpecialKillWithJump(this.product)) {
                jdPriceText = singlePriceText + " "+'\u00A5' + product.getJdPriceWithOutFormat();
            }else{
                jdPriceText = "京东价 "+'\u00A5' + product.getJdPriceWithOutFormat();
            }
            SpannableString jdSpannable = new SpannableString(jdPriceText);
            // The first five characters get the label style. For the JD-price label that is the
            // three label characters, the space and the yen sign.
            jdSpannable.setSpan(new TextAppearanceSpan(activity, R.style.miaosha_product_jd_price_yangjiao), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            jdSpannable.setSpan(new TextAppearanceSpan(activity, R.style.miaosha_product_jd_price), 5, jdPriceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            jdPriceView.setText(jdSpannable);
            
        } else
        {
            miaoshaText = '\u00A5' + product.getMiaoShaPrice();
            SpannableString spannable = new SpannableString(miaoshaText);
            spannable.setSpan(new TextAppearanceSpan(activity, R.style.miaosha_product_price_yangjiao), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new TextAppearanceSpan(activity, R.style.miaosha_product_price), 1, miaoshaText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            miaoshaPriceView.setText(spannable);
            if ("1".equals(product.isNewGoods))
            {
                jdPriceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                jdPriceView.getPaint().setFlags(TextPaint.ANTI_ALIAS_FLAG);
                jdPriceView.setText(R.string.product_newgoods);
            } else {
                jdPriceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                // The strike-through marks the JD price as the original price next to the flash
                // price.
                jdPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG |Paint.ANTI_ALIAS_FLAG);
                miaoshaText = '\u00A5' + product.getJdPriceWithOutFormat();
                SpannableString jdSpannable = new SpannableString(miaoshaText);
                // When the JD price holds the no-price text, the view is made invisible rather
                // than gone, so it still takes up its space in the layout.
                if(miaoshaText.contains(noPriceText)){
                    jdPriceView.setVisibility(View.INVISIBLE);
                }
                jdSpannable.setSpan(new TextAppearanceSpan(activity, R.style.miaosha_product_jd_price_yangjiao), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                jdSpannable.setSpan(new TextAppearanceSpan(activity, R.style.miaosha_product_jd_price), 1, miaoshaText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                jdPriceView.setText(jdSpannable);
            }
        }
        // Clicking anywhere on the row uses the same listener as the on-sale buy button.
        rootView.setOnClickListener(buttonClick);
        if(sloganView!=null ) {

            // Star goods show their star word with fixed colors. Without a star word they fall
            // back to the specification label, but only in layout type 2. Plus products never show
            // a slogan here, and the plus check below hides it again.
            if (product.starGood == 1) {
                if (!TextUtils.isEmpty(product.starWord) && !product.isPlus) {
                    sloganView.setText(product.starWord);
                    sloganView.setTextColor(0xFF9D8439);
                    sloganView.setVisibility(View.VISIBLE);
                    sloganView.setBackgroundColor(0xFFFFF4EC);
                } else if(layoutType == 2){
                    if(!TextUtils.isEmpty(product.specificationLabel) && !product.isPlus) {
                        sloganView.setText(product.specificationLabel);
                        sloganView.setVisibility(View.VISIBLE);
                        sloganView.setBackgroundColor(Color.TRANSPARENT);
                        sloganView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    } else {
                        sloganView.setVisibility(View.GONE);
                    }
                } else {
                    sloganView.setVisibility(View.GONE);
                }
            } else {
                if(!TextUtils.isEmpty(product.specificationLabel) && !product.isPlus){
                    sloganView.setText(product.specificationLabel);
                    sloganView.setVisibility(View.VISIBLE);
                    if(layoutType == 2){
                        sloganView.setBackgroundColor(Color.TRANSPARENT);
                        sloganView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    }
                } else {
                    sloganView.setVisibility(View.GONE);
                }
            }
            boolean isNewMain = false;
            // Rows whose analytics source is HandSeckill_Main always get 12dp slogan text,
            // whatever size the branches above chose.
            if("HandSeckill_Main".equals(mtaSource)){
                isNewMain = true;
            }
            if(isNewMain) {
                sloganView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
            }
        }
        // A short name is limited to one line; the full name gets two lines. If both are empty,
        // the name view keeps the previous row's text.
        if(!TextUtils.isEmpty(product.shortWname)) {
            nameView.setMaxLines(1);
            nameView.setText(product.shortWname);
        } else {
            nameView.setMaxLines(2);
            String name = product.getName();
            if(!TextUtils.isEmpty(name)) {
                nameView.setText(name);
            }
        }
        JDImageUtils.displayImage(product.getImageUrl(), productImage);
        clearRemindState();

        // A plus product shows the plus tag and hides the slogan, but only when both views exist
        // in the layout.
        if (null != plusTagImage && null!=sloganView) {
            if (product.isPlus) {
                plusTagImage.setVisibility(View.VISIBLE);
                sloganView.setVisibility(View.GONE);
            }else{
                plusTagImage.setVisibility(View.GONE);
            }
        }
        // 拼团人数
        if (null != pintuanNumView && product != null) {
            // The group size is shown only for group products with a jump, a non-empty group limit
            // other than "0", a price without the no-price text, and a price shorter than 7
            // characters. For example "199.00" (6 characters) shows it and "1999.00" (7) hides it.
            if (MiaoShaHelper.isSpecialKillWithJump(product) && !TextUtils.isEmpty(product.groupLimitNum)
                    && !product.getMiaoShaPrice().contains(StringUtil.getString(com.weltetia.common.R.string.product_entity_no_price)) && product.getMiaoShaPrice().length() < 7 && !"0".equals(product.groupLimitNum)) {
                pintuanNumView.setVisibility(View.VISIBLE);
                pintuanNumView.setText(product.groupLimitNum + goPeopleTuanText);
            } else {
                pintuanNumView.setVisibility(View.GONE);
            }
        }
        // When almost sold out, the stock image replaces the percentage text.
        if(this.stockImage!=null && this.stockTextView!=null){
            // 即将售空状态
            if(almostSoldOut){
                stockImage.setVisibility(View.VISIBLE);
                stockTextView.setVisibility(View.GONE);
            } else {
                stockImage.setVisibility(View.GONE);
            }
        }

        // 抽奖冒泡
        if (MiaoShaHelper.isSpecialKillFour(product)) {
            // The prize bubble appears only for special-kill-four products that have bubble text;
            // all other products hide it.
            if (null != bubbleTextView && product != null) {
                if (TextUtils.isEmpty(product.bubbleTips)) {
                    bubbleTextView.setVisibility(View.GONE);
                } else {
                    bubbleTextView.setVisibility(View.VISIBLE);
                    bubbleTextView.setText(product.bubbleTips);
                }
            }
        }else{
            if (null != bubbleTextView) {
                bubbleTextView.setVisibility(View.GONE);
            }
        }

        // 几天最低价
        if(this.lowestPriceDaysView != null){
            // The lowest-price-in-days note is shown when the text is present and the product is
            // not plus.
            if(product != null && !TextUtils.isEmpty(product.lowestPriceDaysInfo) && !product.isPlus){
                this.lowestPriceDaysView.setVisibility(View.VISIBLE);
                this.lowestPriceDaysView.setText(product.lowestPriceDaysInfo);
            } else {
                this.lowestPriceDaysView.setVisibility(View.GONE);
            }
        }
        // 商品图标
        try{
            // Only the first icon entry is used. Its width and height must each be between 1 and
            // 5000, which also keeps the division below from dividing by zero.
            if(productIconImage != null){
                if(product != null && product.productIconEntityArrayList != null && product.productIconEntityArrayList.size()>0){
                    ProductIconEntity productIconEntity = product.productIconEntityArrayList.get(0);
                    boolean isShowIcon = false;
                    if(productIconEntity != null){
                        String iconUrl = productIconEntity.iconImg;
                        int iconHeight = productIconEntity.iconHeight;
                        int iconWidth = productIconEntity.iconWidth;
                        isShowIcon = (!TextUtils.isEmpty(iconUrl) && iconHeight > 0 && iconWidth > 0 && iconHeight <= 5000 && iconWidth <= 5000);
                        if(isShowIcon){
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)productIconImage.getLayoutParams();
                            // The width keeps the icon's aspect ratio at a fixed height. For
                            // example, if dip2px(16.5f) returns 50 and the icon is 120 by 40, the
                            // width is 50 * 120 / 40 = 150 px. The cast assumes the icon's parent
                            // is a LinearLayout; any exception in this block is caught and the
                            // icon keeps its previous state.
                            params.width = DPIUtil.dip2px(16.5f) * productIconEntity.iconWidth/productIconEntity.iconHeight;
                            productIconImage.setLayoutParams(params);
                            productIconImage.setVisibility(View.VISIBLE);
                            JDImageUtils.displayImage(productIconEntity.iconImg, productIconImage);
                        }
                    }
                    if(!isShowIcon){
                        productIconImage.setVisibility(View.GONE);
                    }
                } else {
                    productIconImage.setVisibility(View.GONE);
                }
            }
        }catch (Exception e){

        }
    }
    /**
     * Runs the goods detail jump with no checks of its own. A null product or a failing jump ends
     * in the empty catch, so a click does nothing.
     */
    protected final void execGoodsJump(){
        try {
            JumpUtil.execJump(activity, product.goodsDetailJump,1);
        } catch (Exception e) {
        }
    }
    
    /**
     * Same jump as execGoodsJump, but returns early unless the product exists and hasDetailJump
     * accepts its goodsDetailJump.
     */
    protected final void execGoodsDetailJump(){
        if(product == null || !MiaoShaHelper.hasDetailJump(product.goodsDetailJump)){
            return;
        }
        try {
            JumpUtil.execJump(activity, product.goodsDetailJump,1);
        } catch(Exception e){
        }
    }
    /**
     * Compact-mode button state: no-product text with the sold-out look, not clickable. The stock,
     * sold-out and clock views are made invisible so the row keeps its height.
     */
    private void showNoProduct(){
        buyButton.setText(noProductText);
        buyButton.setBackgroundDrawable(soldOutBackground);
        buyButton.setTextColor(soldOutTextColor);
        buyButton.setClickable(false);
        soldOutView.setVisibility(View.INVISIBLE);
        stockLayout.setVisibility(View.INVISIBLE);
        stockTextView.setVisibility(View.GONE);
        clockNumView.setVisibility(View.INVISIBLE);
    }

    // 提醒按钮点击：已设置提醒时取消，否则设置提醒
    static void onRemindButtonClick(AbstractProductView<?> productView, int position, View button, Product product, String source)
    {
        // setRemindState gets the state from before the toggle. In the first branch
        // showSetClockButton has already set isRemindSet to false by the time it is passed to
        // setOrCancelReminder and sendClockRequest.
        productView.setRemindState(productView.isRemindSet, position);
        if (productView.isRemindSet) {
            productView.showSetClockButton();
            MiaoShaHelper.setOrCancelReminder(productView.activity, productView.isRemindSet, button, product, source);
            button.setEnabled(true);
            MyConcernFragment.needRefresh = true;
            MiaoShaHelper.sendClockRequest(product.getSpuId(), productView.isRemindSet, false);
        } else if (MiaoShaHelper.setOrCancelReminder(productView.activity, !productView.isRemindSet, button, product, source)) {
            productView.showAlreadySetClock();
            button.setEnabled(true);
            productView.handleRemindClick(button);
            MyConcernFragment.needRefresh = true;
            MiaoShaHelper.sendClockRequest(product.getSpuId(), productView.isRemindSet, false);
        } else {
            productView.showSetClockButton();
            button.setEnabled(true);
            MyConcernFragment.needRefresh = true;
            MiaoShaHelper.sendClockRequest(product.getSpuId(), productView.isRemindSet, false);
            try {
                ExceptionReporter.reportMiaoshaRemindErr("miaosha704+");
            } catch (Exception e) {
            }
        }
    }

    /**
     * Always change the button look through this method or showSetClockButton, so that isRemindSet
     * matches what the user sees.
     */
    final void showAlreadySetClock()
    {
        buyButton.setBackgroundDrawable(alreadySetClockBackground);
        buyButton.setTextColor(alreadySetClockColor);
        buyButton.setText(alreadySetClockText);
        isRemindSet = true;
    }

    final void showSetClockButton()
    {
        buyButton.setBackgroundDrawable(setClockBackground);
        buyButton.setTextColor(defaultTextColor);
        buyButton.setText(setClockText);
        isRemindSet = false;
    }

    /**
     * Special-kill-four products show the draw-ended text on the label; all others show the
     * sold-out text.
     */
    private void showSoldOutLabel()
    {
        soldOutView.setVisibility(View.VISIBLE);
        if(MiaoShaHelper.isSpecialKillFour(product)){
            soldOutView.setText(choujiangEndText);
        } else {
            soldOutView.setText(soldOutText);
        }
    }

    public final void setServerTime(long serverTime)
    {
        this.serverTime = serverTime;
    }

    /**
     * Prefers the numeric id and falls back to parsing the string sku id. A non-numeric sku id
     * throws NumberFormatException, which is caught and printed, so no detail page opens.
     */
    protected final void openProductDetail()
    {
        try
        {
            if(this.product == null || (this.product.getId() == null && this.product.getSkuId() ==null)) {
                return ;
            }
            long skuId = 0l;
            if(this.product.getId() != null){
                skuId = this.product.getId();
            }else if(!TextUtils.isEmpty(this.product.getSkuId())){
                skuId = Long.valueOf(this.product.getSkuId());
            }else{
                return;
            }
            // Every detail page opened from here uses the source name indexMiaoShaArea with the
            // product's own source value.
            SourceEntity sourceEntity =  new SourceEntity("indexMiaoShaArea", product.getSourceValue()) ;
            // The image, name and JD price are passed with the sku so the detail screen has them
            // before it loads its own data.
            Bundle bundle = DeeplinkProductDetailHelper.BundleBuilder
                    .from(skuId)
                    .sourceEntity(sourceEntity)
                    .imageTitlePrice(product.getImageUrl(),product.getName(),product.getJdPrice())
                    .personas()
                    .build();
            DeeplinkProductDetailHelper.startProductDetail(activity, bundle);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }


    public final void setSourceId(String sourceId)
    {
        this.sourceId = sourceId;
    }

    /**
     * Passed to checkReminder in bindProduct, so setSourceId has to be called before binding for
     * the lookup to use it.
     */
    String sourceId;

    /**
     * Sends the fixed mtaParam1 and mtaSource with the given page, click and value texts. Any
     * Throwable is caught, and its stack trace is printed only when Log.E is set.
     */
    protected final void sendMta(String pageId, String clickId, String textRange, String param4)
    {
        try
        {
            JDMtaUtils.sendCommonData(activity, pageId, clickId, "", mtaParam1, textRange, param4, "", mtaSource, null);
        }
        catch (Throwable e)
        {
            if (Log.E)
            {
                e.printStackTrace();
            }
        }
    }

}
