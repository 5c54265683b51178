/*
 * Builds one pager page for a flash-sale product entirely in code: a ListView whose header stacks
 * a countdown, the product image with a stock bar or sold-out overlay, name, optional operate
 * word, buy reasons, a coupon row, an optional gift row and an in-list buy button, and whose
 * footer holds an optional store block plus a status footer; a floating purchasing-users message
 * and a floating buy button sit above the list. bind(entity) must run first, because it builds the
 * header and calls refreshData, which caches start times, starts the countdown and requests
 * purchasing users and coupons. bindRelatedAdapter then adds the header, footer and adapter to the
 * list and adds the three children to this layout. The fields selectedPage, pendingRefresh and
 * dialogShown decide when the end-state dialog task is posted. EventBus events received between
 * attach and detach pause and resume the countdown and re-request the purchasing users.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.common.DimenConstants;
import com.jd.lib.jdmiaosha.common.MiaoShaEvent;
import com.jd.lib.jdmiaosha.common.MiaoShaHelper;
import com.jd.lib.jdmiaosha.common.MiaoShaTimeCache;
import com.jd.lib.jdmiaosha.model.adapter.MiaoShaNewProductCouponAdapter;
import com.jd.lib.jdmiaosha.model.adapter.RelatedProductAdapter;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaNewProductPageEntity;
import com.jd.lib.jdmiaosha.model.bean.BannerInfo;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.JDMiaoShaUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 单个页面
 */
public class MiaoShaNewProductPageItemView extends RelativeLayout {
    /**
     * Left and right padding, 15dp, of the operate-word line.
     */
    private static final int sidePadding = DPIUtil.dip2px(15);
    /**
     * The countdown box is digitHeight wide and colonWidth tall (see setColumnWidth and setColumnHeight
     * in bind), so these names do not match how the values are used.
     */
    private static final int widthGap = DimenConstants.Dimens.iconSize - DimenConstants.Dimens.buttonMargin;
    private static final int digitWidth = DPIUtil.getWidthByDesignValue720(24);
    private static final int digitHeight = DPIUtil.getWidthByDesignValue720(34);
    private static final int colonWidth = DPIUtil.getWidthByDesignValue720(31);
    /**
     * Width of the countdown image: three boxes of digitHeight, six gaps of 4 units on a 750
     * design base (two per box), and three digitWidth slots, where digitWidth is also the label
     * text size.
     */
    static final int countdownWidth = 3 * digitHeight + 6 * DPIUtil.getWidthByDesignValue750(4) + 3 * digitWidth;
    static final int compactWidth = digitHeight + 2 * DPIUtil.getWidthByDesignValue750(4) + digitWidth;
    /**
     * Height of the countdown image: the box height colonWidth plus 2dp above and 2dp below.
     */
    static final int countdownHeight = colonWidth + 2 * DPIUtil.dip2px(2);

    /**
     * 下单购买(悬浮)
     */
    private MiaoShaNewProductBuyButton floatBuyButton;
    private View bottomShopView;
    private TextView footerBlankText;
    /**
     * 滚动位置
     */
    private String scrollPosition;
    private BannerInfo bannerInfo;
    public int pagerIndex = 0;

    /**
     * Tags set on the list, the related-products title and the stock bar, so these children can be
     * found later with findViewWithTag.
     */
    private String listViewTag = "listView";
    private String relatedTitleTag = "relatedTitle";
    private String stockProcessTag = "stockProcessTag";
    private float touchStartY;

    /**
     * Set only by the AttributeSet constructor; with the BaseActivity constructor it stays 0.
     */
    private int touchSlop;
    /**
     * activity
     */
    BaseActivity activity;
    /**
     * 列表数据
     */
    private RelatedProductAdapter adapter;
    /**
     * JDDialog
     */
    JDDialog dialog;
    /**
     * 头部
     */
    private LinearLayout headerLayout;
    /**
     * 底部
     */
    LinearLayout footerLayout;
    /**
     * 列表
     */
    ListView listView;
    /**
     * 下单购买
     */
    private MiaoShaNewProductBuyButton listBuyButton;
    /**
     * 数据
     */
    MiaoShaNewProductPageEntity pageEntity;
    /**
     * 购买中的用户
     */
    MiaoShaNewProductFloatMessage floatMessage;
    /**
     * 倒计时
     */
    ImageView countdownImage;
    /**
     * 倒计时
     */
    private JDMiaoShaUtil countdownUtil;
    /**
     * 倒计时
     */
    private View countdownView;
    /**
     * 倒计时背景
     */
    private ImageView countdownBgImage;
    /**
     * 倒计时文字
     */
    private TextView countdownText;

    /**
     * 结束状态是否显示了弹框
     */
    boolean dialogShown = false;
    /**
     * 当前页面
     */
    private boolean selectedPage = false;
    /**
     * pager是否准备好
     */
    boolean pagerReady = false;
    /**
     * 跳过onAttachedToWindow中的刷新倒计时
     */
    private boolean skipAttachRefresh = false;
    /**
     * 是否刷新
     */
    boolean refreshOnAttach = true;
    /**
     * 剩余时间
     */
    private long remainTime;
    /**
     * 是否购买中
     */
    boolean purchasingPending = false;
    /**
     * 刷新标记
     */
    private boolean pendingRefresh = false;
    /**
     * 优惠券
     */
    RecyclerView couponRecyclerView;

    /**
     * Created hidden (GONE) in bind; showCoupons makes it visible and appends the coupon list
     * after the title text.
     */
    LinearLayout couponContainer;
    /**
     * 倒计时数字样式
     */
    PriceTextDrawable countdownDrawable;

    /**
     * Created only by addEmptyFooter; until then setFooterText does nothing.
     */
    View footerView;

    TextView footerText;

    /**
     * 创建结束状态弹框
     */
    static JDDialog createEndDialog(MiaoShaNewProductPageItemView view, String message, String buttonText) {
        // dialogShown is set before the dialog is built, so a later PAGER_SELECTED event with
        // pendingRefresh set will not call showEndState again. The dialog uses its own content
        // layout, so messageView and posButton are pointed at the views in that layout before the
        // message and button text are set. The dialog is returned neither shown nor stored in the
        // dialog field.
        view.dialogShown = true;
        JDDialog endDialog = new JDDialog(view.getContext());
        endDialog.setContentView(R.layout.miaosha_newproduct_dialog_content);
        endDialog.messageView = (TextView) endDialog.findViewById(R.id.jd_dialog_message);
        endDialog.setMessage(message, false);
        endDialog.posButton = (Button) endDialog.findViewById(R.id.jd_dialog_pos_button);
        endDialog.posButton.setText(buttonText);
        endDialog.posButton.setTextColor(Color.BLACK);
        endDialog.useCancelClickEvent(endDialog.posButton);
        return endDialog;
    }

    static void resetCountdown(MiaoShaNewProductPageItemView view) {
        // With 0 the running timer is cancelled, and both remaining times become minus the elapsed
        // time, so the three boxes show "00". If the status is 2 or 3, or the views are not built
        // yet, startCountdown returns after cancelling and nothing is redrawn.
        view.startCountdown(0L);
    }

    /**
     * 显示优惠券列表
     */
    static void showCoupons(MiaoShaNewProductPageItemView view, MiaoShaNewProductPageEntity entity, ArrayList list,
            String activityId) {
        // Each call builds a new horizontal RecyclerView with 2dp item spacing and adds it to the
        // coupon container.
        view.couponRecyclerView = new RecyclerView(view.getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        view.couponRecyclerView.setLayoutManager(layoutManager);
        LinearLayout.LayoutParams recyclerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        view.couponRecyclerView.setLayoutParams(recyclerParams);
        view.couponRecyclerView.addItemDecoration(new CouponItemDecoration(DPIUtil.dip2px(2)));
        view.couponContainer.setVisibility(VISIBLE);
        view.couponContainer.addView(view.couponRecyclerView);
        // Posted, so it runs on the UI thread after the current work, once the container is
        // visible and holds the list.
        view.post(new ResetFooterRunnable(view));
        MiaoShaNewProductCouponAdapter couponAdapter = new MiaoShaNewProductCouponAdapter(view.activity, list, activityId);
        // The last tracking value joins the product name and id, so name "Phone" with id 12 gives
        // "_Phone_12".
        couponAdapter.setTrackInfo("NewProdSeckill_Coupon", "NewProdSeckill_CouponSuccess", "NewProdSeckill_Main",
                "MiaoShaNewProductActivity", "_" + entity.name + "_" + entity.id);
        view.couponRecyclerView.setAdapter(couponAdapter);
    }

    /**
     * Does nothing until addEmptyFooter has created the footer views.
     */
    static void updateFooterText(MiaoShaNewProductPageItemView view, int textId) {
        view.setFooterText(textId);
    }

    /**
     * Always returns true.
     */
    static boolean markPurchasingPending(MiaoShaNewProductPageItemView view) {
        view.purchasingPending = true;
        return true;
    }

    /**
     * Always returns false.
     */
    static boolean clearRefreshOnAttach(MiaoShaNewProductPageItemView view) {
        view.refreshOnAttach = false;
        return false;
    }

    /**
     * activity stays null unless the context is a BaseActivity; bind inflates through activity, so
     * the page needs one.
     */
    public MiaoShaNewProductPageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof BaseActivity) {
            activity = (BaseActivity) context;
        }
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * Fills the parent in both directions; touchSlop is not set here.
     */
    public MiaoShaNewProductPageItemView(BaseActivity context) {
        super(context);
        activity = context;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Once the page is selected, showEndState posts the dialog task at once instead of waiting for
     * a PAGER_SELECTED event.
     */
    public final void markSelected() {
        selectedPage = true;
    }

    public final void markPagerReady() {
        pagerReady = true;
    }

    /**
     * Reads floatMessage, floatBuyButton and the countdown views, so it must run after bind has
     * created them. Status 3 only records the end state. Other statuses cache times, start the
     * countdown and request coupons; status 2 also records the end state.
     */
    void refreshData() {
        if (pageEntity.saleStatus == 3) {
            showEndState();
        } else {
            // 缓存关联商品的开始时间
            if (pageEntity.relatedList != null && pageEntity.relatedList.size() > 0) {
                for (int i = 0; i < pageEntity.relatedList.size(); i++) {
                    // Each related product's start time is cached under a key built from the
                    // "miaosha_newproduct_related_" prefix and that product.
                    MiaoShaTimeCache.getInstance().saveStartTime(MiaoShaHelper.buildStartTimeKeyByProduct("miaosha_newproduct_related_",
                            pageEntity.relatedList.get(i)), MiaoShaHelper.getProductStartTime(pageEntity.relatedList.get(i)));
                }
            }

            // 缓存更新名品预告数据的时间
            if (pageEntity.saleStatus == 1 && pageEntity.remainStocks >= 0 && !TextUtils.isEmpty(pageEntity.nextStartTime)) {
                MiaoShaTimeCache.getInstance().saveStartTime(MiaoShaHelper.buildNextTimeKey(pageEntity.nextNewGoodsId), pageEntity.nextStartTimeMills);
            } else if (pageEntity.saleStatus == 0) {
                MiaoShaTimeCache.getInstance().saveStartTime(MiaoShaHelper.buildNewProductKey(pageEntity.id), pageEntity.startTimeMills);
            }

            // Negative remaining time is clamped, so -5 becomes 0, and the countdown then treats
            // the sale as over.
            remainTime = pageEntity.remainTime > 0 ? pageEntity.remainTime : 0;
            if (pageEntity.saleStatus == 2) {
                showEndState();
            }

            // 进行中:购买中的用户
            if (pageEntity.saleStatus == 1 && pageEntity.remainStocks > 0 && pageEntity.remainTime > 0) {
                purchasingPending = false;
                requestPurchasingPins();
            }

            if (pageEntity.saleStatus == 1 && pageEntity.remainStocks > 0 && pageEntity.remainTime > 0) {
                floatMessage.setVisibility(VISIBLE);
            } else {
                floatMessage.setVisibility(INVISIBLE);
            }

            startCountdown(remainTime);

            floatBuyButton.bindEntity(pageEntity);
            String vcActivityId = pageEntity.activityId;
            String vcModuleId = pageEntity.moduleId;

            if (!TextUtils.isEmpty(vcActivityId) || !TextUtils.isEmpty(vcModuleId)) {
                bannerInfo = new BannerInfo();
                // The entity is captured in a local, so the listener keeps the entity of this call
                // even if a later bind replaces pageEntity.
                final MiaoShaNewProductPageEntity bindEntity = pageEntity;
                BannerInfo.requestCoupons(vcActivityId, vcModuleId, new CouponLoadListener(this, bindEntity, vcActivityId));
            }
        }
    }

    /**
     * EventBus delivers to a method with this name on the main thread while the view is
     * registered, that is, between attach and detach. Events that are not MiaoShaEvent are
     * ignored.
     */
    public void onEventMainThread(BaseEvent event) {
        if (!(event instanceof MiaoShaEvent)) {
            return;
        }

        MiaoShaEvent myEvent = (MiaoShaEvent) event;
        String eventType = event.getType();
        switch (eventType) {
            case "MIAOSHA_NEWPRODUCT_GETPINS":
                // For this event, index carries a goods id, and it is compared with this page's
                // id.
                if (pageEntity.id == myEvent.index) {
                    requestPurchasingPins();
                }
                break;

            case "MIAOSHA_NEWPRODUCT_ACTIVITY_ONRESUME":
                resumeCountdown();
                break;

            case "MIAOSHA_NEWPRODUCT_ACTIVITY_ONPAUSE":
                pauseCountdown();
                break;
            case "MIAOSHA_NEWPRODUCT_PAGER_SELECTED":
                // For this event, index is a page position. The view's tag must hold this page's
                // Integer position, because unboxing a null tag throws. An end state recorded
                // while the page was hidden is replayed now, unless a dialog was already shown.
                if (myEvent.index == (Integer) getTag()) {
                    selectedPage = true;
                    if (pendingRefresh && !dialogShown) {
                        showEndState();
                    }
                } else {
                    selectedPage = false;
                }
                break;

            case "MIAOSHA_NEWPRODUCT_ACTIVITY_ONSTOP":
            default:
                break;
        }
    }

    /**
     * pendingRefresh is always set. The dialog task is posted only for the selected page; other
     * pages wait for the PAGER_SELECTED event.
     */
    final void showEndState() {
        pendingRefresh = true;
        if (selectedPage) {
            post(new CountdownDialogTask(this));
        }
    }

    /**
     * 开始倒计时
     */
    private void startCountdown(long timeRemain) {
        // Cancelling first leaves at most one timer running, even when the method returns early
        // below.
        if (countdownUtil != null) {
            countdownUtil.countdownCancel();
        }

        if (pageEntity == null || countdownText == null || countdownImage == null ||
                pageEntity.saleStatus == 2 ||
                pageEntity.saleStatus == 3) {
            return;
        }

        try {
            // Time passed since the data was fetched. The start time left is its negative, so the
            // start phase always counts as already passed.
            long diff = System.currentTimeMillis() - pageEntity.mRequestTime;
            long startTimeRemain = 0L - diff; // 剩余开始时间
            // timeRemain is in seconds and the result is in milliseconds: 90 s left, fetched 30 s
            // ago, gives 90000 - 30000 = 60000.
            long beginTimeRemainSec = 1000 * timeRemain - diff;    // 剩余结束时间

            // When time has run out, the boxes show zeros and no timer starts; for example 20 s
            // left, fetched 25 s ago, gives -5000.
            if (startTimeRemain <= 0 && beginTimeRemainSec <= 0) {
                String disp = "00";
                countdownDrawable.setSecondText(disp);
                countdownDrawable.setThirdText(disp);
                countdownDrawable.setFourthText(disp);
                countdownDrawable.invalidateSelf();
                return;
            }
            CountdownChangeListener changeListener = new CountdownChangeListener(this);
            countdownUtil = new JDMiaoShaUtil();
            countdownUtil.setCountdown(startTimeRemain, beginTimeRemainSec, changeListener);
        } catch (Exception e) {
            if (Log.D) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends an asynchronous JSON POST with function "purchasingUserPins" and the page's goods id
     * as newGoodsId to the portal host, with local file caching off. PinsResponseListener receives
     * the reply.
     */
    final void requestPurchasingPins() {
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setHost(Configuration.getPortalHost());
        httpSetting.setLocalFileCache(false);
        httpSetting.setOnTouchEvent(true);
        httpSetting.setPost(true);
        httpSetting.setEffect(0);
        httpSetting.setFunctionId("purchasingUserPins");
        httpSetting.putJsonParam("newGoodsId", pageEntity.id);
        httpSetting.setUseFastJsonParser(true);
        httpSetting.setListener(new PinsResponseListener(this));
        HttpGroupUtils.getHttpGroupaAsynPool().add(httpSetting);
    }

    /**
     * 绑定数据
     */
    public final void bind(MiaoShaNewProductPageEntity entity) {
        pageEntity = entity;
        if (pageEntity != null) {
            removeAllViews();
        }

        // refreshData below already starts the countdown, so the next onAttachedToWindow skips
        // resumeCountdown once.
        skipAttachRefresh = true;

        listView = new ListView(getContext());
        listView.setTag(listViewTag);
        listView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // This replaces the line above, so the list's height is WRAP_CONTENT.
        listView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        listView.setScrollingCacheEnabled(false);
        listView.setDividerHeight(0);
        listView.setDrawingCacheEnabled(false);
        listView.setFadingEdgeLength(0);
        listView.setVerticalScrollBarEnabled(false);
        listView.setCacheColorHint(0);
        listView.setSelector(new ColorDrawable(0));//设置选中的底颜色为透明
        listView.setOnScrollListener(new PinsScrollListener(this));
        listView.setOnTouchListener(new FooterDragListener(this));

        headerLayout = new LinearLayout(getContext());
        // These are AbsListView params because headerLayout becomes a ListView header in
        // bindRelatedAdapter.
        AbsListView.LayoutParams headerParams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        headerLayout.setOrientation(LinearLayout.VERTICAL);
        headerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        headerLayout.setLayoutParams(headerParams);

        // 倒计时
        countdownView = LayoutInflater.from(activity).inflate(R.layout.miaosha_newproduct_countdown_view, null);
        LinearLayout.LayoutParams countdownParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DPIUtil.getWidthByDesignValue720(61));
        countdownText = (TextView) countdownView.findViewById(R.id.miaosha_brand_inner_timetext);
        countdownImage = (ImageView) countdownView.findViewById(R.id.miaosha_brand_inner_timeimage);
        countdownBgImage = (ImageView) countdownView.findViewById(R.id.id_miaosha_newproduct_countdown_bg);
        // The background image starts fully transparent.
        countdownBgImage.setAlpha(0);
        headerLayout.addView(countdownView, countdownParams);
        // Status 0 uses the start string and every other status uses the end string.
        if (pageEntity.saleStatus == 0) {
            countdownText.setText(activity.getString(R.string.miaosha_newproduct_start));
        } else {
            countdownText.setText(activity.getString(R.string.miaosha_newproduct_end));
        }

        countdownDrawable = new PriceTextDrawable();
        countdownDrawable.setStrokeColor(Color.parseColor("#555066"));
        countdownDrawable.setColumnWidth(digitHeight);
        countdownDrawable.setColumnHeight(colonWidth);
        countdownDrawable.setTextColor(Color.WHITE);
        countdownDrawable.setLabelColor(Color.parseColor("#555066"));
        countdownDrawable.setTextSize((float) digitWidth);
        countdownDrawable.setLabelSize((float) digitWidth);

        // The boxes show zeros until the timer's first update.
        countdownDrawable.setSecondText("00");
        countdownDrawable.setThirdText("00");
        countdownDrawable.setFourthText("00");
        // The boxes are filled. The first (day) segment is hidden by default, so the drawable
        // shows only the hour, minute and second boxes; countdownWidth is sized for that.
        countdownDrawable.useFilledStyle();
        countdownDrawable.setLabels("天", "时", "分", "秒");
        countdownImage.setLayoutParams(new LinearLayout.LayoutParams(MiaoShaNewProductPageItemView.countdownWidth, MiaoShaNewProductPageItemView.countdownHeight));
        countdownImage.setImageDrawable(countdownDrawable);

        // 购买中的用户
        floatMessage = new MiaoShaNewProductFloatMessage(activity, pageEntity.id);
        RelativeLayout.LayoutParams floatParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        floatParams.leftMargin = DPIUtil.dip2px(15);
        floatParams.topMargin = DPIUtil.dip2px(40);
        floatMessage.setLayoutParams(floatParams);

        floatBuyButton = new MiaoShaNewProductBuyButton(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DPIUtil.dip2px(67));
        floatBuyButton.setBackgroundColor(Color.WHITE);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        floatBuyButton.setLayoutParams(layoutParams);
        // Runs once the countdown drawable, floatMessage and floatBuyButton exist.
        refreshData();

        RelativeLayout imageParent = new RelativeLayout(getContext());
        // The image area is itemWidth tall and holds a 520×520 image (720 base) with a 16-unit top
        // margin.
        imageParent.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DimenConstants.Dimens.itemWidth));
        headerLayout.addView(imageParent);

        // 图片
        SimpleDraweeView imageView = new SimpleDraweeView(getContext());
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(DPIUtil.getWidthByDesignValue720(520),
                DPIUtil.getWidthByDesignValue720(520));
        imageParams.setMargins(0, DPIUtil.getWidthByDesignValue720(16), 0, 0);
        imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        imageView.setLayoutParams(imageParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        JDImageUtils.displayImage(pageEntity.newGoodsImg, imageView);
        imageParent.addView(imageView);

        // 库存滚动条
        if (pageEntity.saleStatus == 1 && pageEntity.remainStocks > 0) {
            MiaoShaNewProductStockProcess stockProcess = new MiaoShaNewProductStockProcess(getContext());  // 进度条
            RelativeLayout.LayoutParams processParams = new RelativeLayout.LayoutParams(DPIUtil.getWidthByDesignValue720(576),
                    DPIUtil.getWidthByDesignValue720(61));
            processParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            processParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            stockProcess.setLayoutParams(processParams);
            stockProcess.setStockPercent(pageEntity.remainStocks);
            stockProcess.setTag(stockProcessTag);
            imageParent.addView(stockProcess);
        }

        // 显示售罄剩余
        if (pageEntity.saleStatus == 1 && pageEntity.remainStocks <= 0) {
            MiaoShaNewProductSoldoutView soldoutView = new MiaoShaNewProductSoldoutView(getContext());
            // Reuses the width and height that the sold-out view set on itself.
            RelativeLayout.LayoutParams soldoutParams = new RelativeLayout.LayoutParams(soldoutView.getLayoutParams().width, soldoutView.getLayoutParams().height);
            soldoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            soldoutView.setSoldOutInfo(pageEntity.allStocks, pageEntity.nextStartTime);
            soldoutView.setLayoutParams(soldoutParams);
            imageParent.addView(soldoutView);
        }

        // The image area, name, operate word and gift row share one click listener.
        ProductClickListener clickListener = new ProductClickListener(this);
        imageParent.setOnClickListener(clickListener);

        // 商品名称
        TextView brandText = new TextView(getContext());
        brandText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        brandText.setMaxLines(2);
        brandText.setEllipsize(TextUtils.TruncateAt.END);
        brandText.setLineSpacing(DPIUtil.dip2px(3), 1);
        brandText.setTextColor(Color.BLACK);
        brandText.setText(pageEntity.getSkuName());
        brandText.setPadding(DPIUtil.getWidthByDesignValue720(30), DPIUtil.getWidthByDesignValue720(22),
                DPIUtil.getWidthByDesignValue720(30), DPIUtil.getWidthByDesignValue720(22));
        brandText.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        brandText.setOnClickListener(clickListener);
        headerLayout.addView(brandText);

        // 活动词
        if (!TextUtils.isEmpty(pageEntity.getOperateWord())) {
            TextView operateText = new TextView(getContext());
            operateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            operateText.setMaxLines(1);
            operateText.setEllipsize(TextUtils.TruncateAt.END);
            operateText.setTextColor(-1037525);
            operateText.setText(pageEntity.getOperateWord());
            operateText.setPadding(sidePadding, 0, sidePadding, 0);
            operateText.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            operateText.setOnClickListener(clickListener);
            headerLayout.addView(operateText);
        }

        // 分割线
        headerLayout.addView(createDivider(false));

        // 名品必抢理由
        if (pageEntity.buyReasons != null && pageEntity.buyReasons.size() == 4) {
            View mustBuy = LayoutInflater.from(activity).inflate(R.layout.miaosha_newproduct_mustbuy_layout, null);
            LinearLayout.LayoutParams mustbuyParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            TextView text1 = (TextView) mustBuy.findViewById(R.id.mustbuy_text1);
            TextView text2 = (TextView) mustBuy.findViewById(R.id.mustbuy_text2);
            TextView text3 = (TextView) mustBuy.findViewById(R.id.mustbuy_text3);
            TextView text4 = (TextView) mustBuy.findViewById(R.id.mustbuy_text4);
            text1.setText("● " + pageEntity.buyReasons.get(0));
            text2.setText("● " + pageEntity.buyReasons.get(1));
            text3.setText("● " + pageEntity.buyReasons.get(2));
            text4.setText("● " + pageEntity.buyReasons.get(3));
            headerLayout.addView(mustBuy, mustbuyParams);
        }

        // 分割线
        headerLayout.addView(createDivider(true));

        // 优惠券容器
        couponContainer = new LinearLayout(getContext());
        couponContainer.setPadding(DPIUtil.dip2px(15), 0, 0, 0);
        couponContainer.setVisibility(GONE);
        couponContainer.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams couponParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DPIUtil.dip2px(46));
        couponParams.bottomMargin = DPIUtil.dip2px(13);

        // 优惠券文本
        TextView couponText = new TextView(getContext());
        couponText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        couponText.setMaxLines(1);
        couponText.setEllipsize(TextUtils.TruncateAt.END);
        couponText.setTextColor(-1037525);
        // Falls back to the default coupon title when the entity has none.
        if (!TextUtils.isEmpty(pageEntity.couponTitle)) {
            couponText.setText(pageEntity.getCouponTitle());
        } else {
            couponText.setText(R.string.miaosha_newproduct_coupon);
        }

        // 优惠券文字
        RelativeLayout.LayoutParams couponTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        couponTextParams.setMargins(0, 0, DPIUtil.dip2px(5), 0);
        couponContainer.addView(couponText, couponTextParams);

        couponContainer.setOrientation(LinearLayout.HORIZONTAL);
        headerLayout.addView(couponContainer, couponParams);

        // 赠品
        if (!TextUtils.isEmpty(pageEntity.giftTitle) && !TextUtils.isEmpty(pageEntity.giftInfo)) {
            View gift = ImageUtil.inflate(getContext(), R.layout.miaosha_newproduct_gift_layout, null);
            if (gift != null) {
                TextView left = (TextView) gift.findViewById(R.id.id_miaosha_newproduct_gift_left);
                left.setText(pageEntity.getGiftTitle());
                TextView right = (TextView) gift.findViewById(R.id.id_miaosha_newproduct_gift_content);
                right.setText(pageEntity.getGiftInfo());
                gift.setOnClickListener(clickListener);
                headerLayout.addView(gift);
            }
        }

        // 底部按钮
        listBuyButton = new MiaoShaNewProductBuyButton(getContext());
        listBuyButton.bindEntity(pageEntity);
        RelativeLayout.LayoutParams listButtonParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DPIUtil.dip2px(67));
        listButtonParams.setMargins(0, 0, 0, 0);
        headerLayout.addView(listBuyButton, listButtonParams);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The touch-down Y is recorded only while the view is scrolled above its top. Every event
        // still goes to super.
        if (getScrollY() < 0) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchStartY = event.getY();
                    break;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Builds a 0.5dp line with 10dp side margins and an optional 13dp bottom margin.
     */
    private View createDivider(boolean addBottomMargin) {
        View divider = new View(activity);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DPIUtil.dip2px(0.5f));
        dividerParams.leftMargin = DPIUtil.dip2px(10);
        dividerParams.rightMargin = DPIUtil.dip2px(10);
        if (addBottomMargin) {
            dividerParams.bottomMargin = DPIUtil.dip2px(13);
        }

        divider.setBackgroundColor(Color.parseColor("#f1f1f1"));
        divider.setLayoutParams(dividerParams);
        return divider;
    }

    /**
     * True only when item 0, the header, is first and its top is at 0. An empty list also counts
     * as at the top, since the missing child is taken as top 0.
     */
    public final boolean isAtTop() {
        int mFirstPosition = listView.getFirstVisiblePosition();
        View topChild = listView.getChildAt(0);
        int mFirstTop = topChild == null ? 0 : topChild.getTop();
        return mFirstPosition == 0 && mFirstTop == 0;
    }

    /**
     * 恢复滚动位置
     */
    public final void restoreScroll() {
        // Parses the "position_top" string written by saveScroll: "3_-120" gives
        // setSelectionFromTop(3, -120). An empty or malformed value leaves the list where it is.
        if (!TextUtils.isEmpty(scrollPosition)) {
            String[] arr = scrollPosition.split("_");
            if (arr != null && arr.length == 2) {
                try {
                    listView.setSelectionFromTop(Integer.parseInt(arr[0]), Integer.parseInt(arr[1]));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 保存滚动位置
     */
    public final void saveScroll() {
        // Stores the first visible position and that child's top offset, joined by "_".
        String pos = listView.getFirstVisiblePosition() + "_" + (listView.getChildAt(0) != null ? listView.getChildAt(0).getTop() : 0);
        scrollPosition = pos;
    }

    /**
     * Must run after bind, since it uses headerLayout, listView, pageEntity and both floating
     * views. The related title is appended under the in-list buy button only when the adapter has
     * items.
     */
    public final void bindRelatedAdapter(RelatedProductAdapter adapter) {
        this.adapter = adapter;
        if (adapter.getCount() > 0) {
            View relatedTitle = ImageUtil.inflate(getContext(), R.layout.miaosha_newproduct_related_title, null);
            relatedTitle.setTag(relatedTitleTag);
            relatedTitle.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            TextView titleText = (TextView) relatedTitle.findViewById(R.id.id_miaosha_newproduct_related_title);
            // The start and end x are both 0, so the gradient runs top to bottom over 19dp.
            titleText.getPaint().setShader(new LinearGradient(0,//渐变开始的左边x位置
                    0,//渐变开始的上边y位置
                    0,//渐变结束的右边x位置
                    DPIUtil.dip2px(19),//渐变结束的下边y位置
                    0xffff9137,
                    0xfff65f4e,
                    Shader.TileMode.CLAMP));
            titleText.setText(pageEntity.getRelatedTitle());
            headerLayout.addView(relatedTitle);
        }

        footerLayout = new LinearLayout(getContext());
        AbsListView.LayoutParams footerParams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        footerLayout.setOrientation(LinearLayout.VERTICAL);
        footerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        footerLayout.setLayoutParams(footerParams);

        // Without a store name only the status footer is added; otherwise the store block comes
        // first, 173 units tall on a 720 base.
        if (TextUtils.isEmpty(pageEntity.getStoreName())) {
            addEmptyFooter();
        } else {
            // 底部品牌logo
            bottomShopView = ImageUtil.inflate(getContext(), R.layout.miaosha_newproduct_bottom_shop, null);
            TextView bottomTitle = (TextView) bottomShopView.findViewById(R.id.id_miaosha_newproduct_bottom_title);
            SimpleDraweeView bottomLogo = (SimpleDraweeView) bottomShopView.findViewById(R.id.id_miaosha_newproduct_bottom_img);
            TextView shopName = (TextView) bottomShopView.findViewById(R.id.id_miaosha_newproduct_bottom_shop_name);
            TextView shopSlogan = (TextView) bottomShopView.findViewById(R.id.id_miaosha_newproduct_bottom_shop_slogan);

            bottomTitle.setText(R.string.miaosha_newproduct_bottom_title);
            bottomTitle.getPaint().setShader(new LinearGradient(0,//渐变开始的左边x位置
                    0,//渐变开始的上边y位置
                    0,//渐变结束的右边x位置
                    DPIUtil.dip2px(15),//渐变结束的下边y位置
                    0xffff9137,
                    0xfff65f4e,
                    Shader.TileMode.CLAMP));
            shopSlogan.setText(pageEntity.getStoreIntro());
            shopName.setText(pageEntity.getStoreName());
            JDImageUtils.displayImage(pageEntity.storeLogo, bottomLogo);
            bottomShopView.setOnClickListener(new StoreClickListener(this));
            LinearLayout.LayoutParams bottomShopParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DPIUtil.getWidthByDesignValue720(173));
            footerLayout.addView(bottomShopView, bottomShopParams);
            addEmptyFooter();
        }
        // Header and footer are added before setAdapter, which ListView requires on older platform
        // versions.
        listView.addFooterView(footerLayout);
        listView.addHeaderView(headerLayout);
        listView.setAdapter(adapter);
        // Children added later draw on top, so the floating message and floating button cover the
        // list.
        addView(listView);
        addView(floatMessage);
        addView(floatBuyButton);
        // Sets the floating button's first visibility for the unscrolled list.
        updateBuyButton(0);
    }

    /**
     * Requires footerLayout. The footer view starts 1px tall and shows the not-ready text.
     */
    void addEmptyFooter() {
        footerView = ImageUtil.inflate(getContext(), R.layout.miaosha_category_inner_error_view, null);
        footerText = (TextView) footerView.findViewById(R.id.miaosha_list_footer_text);
        footerBlankText = (TextView) footerView.findViewById(R.id.miaosha_list_footer_blank);
        LinearLayout.LayoutParams emptyParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        footerLayout.addView(footerView, emptyParams);
        setFooterText(R.string.miaosha_newgood_footer_not_ready);
    }

    void setFooterText(int stringId) {
        // Skips the update when any of the footer views has not been created yet.
        if (footerLayout == null || footerView == null || footerText == null) {
            return;
        }

        footerText.setText(stringId);
    }

    /**
     * 更新悬浮购买按钮的显示
     */
    final void updateBuyButton(int scrollY) {
        if (pageEntity == null) {
            floatBuyButton.setVisibility(INVISIBLE);
        } else {
            // The floating copy shows once the in-list button's top plus scrollY reaches screen
            // height minus the status bar, 67dp and 97dp. For a 1920px screen, a 72px bar and
            // density 3, the limit is 1920-72-201-291 = 1356.
            int calcTop = scrollY + listBuyButton.getTop();
            int screenHeight = DPIUtil.getHeight();
            Context context = activity;
            int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            // The status bar height is looked up by its platform resource name, and 0 is used when
            // it is not found.
            int statusBarHeight = identifier > 0 ? context.getResources().getDimensionPixelSize(identifier) : 0;
            if (calcTop >= screenHeight - statusBarHeight - DPIUtil.dip2px(67) - DPIUtil.dip2px(97)) {
                listBuyButton.bindEntity(pageEntity);
                floatBuyButton.bindEntity(pageEntity);
                floatBuyButton.setVisibility(VISIBLE);
            } else {
                floatBuyButton.setVisibility(INVISIBLE);
            }
        }
    }
    
    private void pauseCountdown() {
        // The message animation is stopped only for a running item with stock left, the same case
        // in which resume schedules it again.
        if (pageEntity != null && pageEntity.saleStatus == 1 && pageEntity.remainStocks > 0) {
            floatMessage.stopAnimation();
        }

        if (countdownUtil != null) {
            countdownUtil.countdownCancel();
        }
    }

    private void resumeCountdown() {
        if (pageEntity != null && pageEntity.saleStatus == 1 && pageEntity.remainStocks > 0) {
            floatMessage.scheduleNext();
        }

        // Expired when remainTime in ms is less than the time since the fetch: 60 s left and 70 s
        // elapsed is expired. With the end dialog showing, the boxes are only zeroed; otherwise
        // the end state is recorded. Otherwise the timer restarts, and startCountdown subtracts
        // the elapsed time itself.
        if (Math.abs(remainTime) * 1000 < System.currentTimeMillis() - pageEntity.mRequestTime) {
            if (dialog != null && dialog.isShowing()) {
                startCountdown(0);
            } else {
                showEndState();
            }
        } else {
            startCountdown(remainTime);
        }
    }
    
    @Override
    protected void onAttachedToWindow() {
        // Skips the resume once after bind.
        if (skipAttachRefresh) {
            skipAttachRefresh = false;
        } else {
            resumeCountdown();
        }
        super.onAttachedToWindow();

        // The check avoids registering twice when the view is attached again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer and the message animation, and unregistering stops lifecycle events from
        // reaching a detached page.
        pauseCountdown();
        super.onDetachedFromWindow();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
