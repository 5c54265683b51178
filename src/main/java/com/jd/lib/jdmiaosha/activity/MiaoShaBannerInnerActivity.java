/*
 * Shows one flash-sale banner session: an activity id read from the intent is sent as a
 * "seckillBannerGoods" request, and the page shows a header with a countdown and a pull-to-refresh
 * product list, plus a coupon strip added as a second list header when coupons are shown. The
 * static helpers take the activity as a parameter and are handed to the listener, callback and
 * runnable classes built here. Those helpers and the lifecycle methods share the loading,
 * hasBegun, countdownSeconds and refreshTime fields. onStart registers for bus events and onStop
 * unregisters them and cancels the timer; onResume then either restarts the countdown or treats it
 * as finished.
 */
package com.jd.lib.jdmiaosha.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.common.CountdownDrawable;
import com.jd.lib.jdmiaosha.common.MiaoShaEvent;
import com.jd.lib.jdmiaosha.common.MiaoShaHelper;
import com.jd.lib.jdmiaosha.common.MiaoShaTimeCache;
import com.jd.lib.jdmiaosha.model.adapter.CouponAdapter;
import com.jd.lib.jdmiaosha.model.adapter.MiaoShaListAdapter;
import com.jd.lib.jdmiaosha.model.bean.BannerInfo;
import com.jd.lib.jdmiaosha.model.entity.Product;
import com.jd.lib.jdmiaosha.view.widget.CouponItemDecoration;
import com.jd.lib.jdmiaosha.view.widget.MeasureSource;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDMiaoShaUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.ExceptionReporter;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * <dl>
 * <dd>Description:活动</dd>
 * </dl>
 */
public class MiaoShaBannerInnerActivity extends MiaoShaWithCommonTitleActivity implements MeasureSource {

    /**
     * View Coupon 标题
     */
    TextView couponStatusText;
    /**
     * View Coupon Layout
     */
    LinearLayout couponLayout;


    /**
     * View Coupon list
     */
    RecyclerView couponList;


    /**
     * 商品列表
     */
    List<Product> products;

    /**
     * Taken from the "id" extra, then replaced by an "id" key found in the JSON of the
     * "params_key" extra; sent as the activityId request parameter.
     */
    private String activityId;

    /*********************
     * 页面头部标题
     ********************/
    TextView titleText;
    /*********************
     * 整页加载错误View
     ********************/
    View loadingErrorLayout;
    View contentView;
    /*********************
     * 列表头View
     ********************/
    private View headerView;
    /*********************
     * 抢购时间
     ********************/
    private TextView timeText;
    /*********************
     * 倒计时View
     ********************/
    private ImageView timeImage;
    /*********************
     * 头部背景
     ********************/
    ImageView headerBanner;
    /**
     * Pull-to-refresh list whose inner ListView holds headerView and, later, the coupon strip; set
     * to null in onDestroy, which the measure methods check for.
     */
    PullToRefreshListView refreshListView;
    /*********************
     * 商品列表适配器
     ********************/
    MiaoShaListAdapter presenter;
    /**
     * Log tag used only for debug output in loadBrandData.
     */
    private final String tag = "MiaoShaBannerInnerActivity";
    /**
     * 专场头部背景数据
     */
    BannerInfo dataSource;
    /**
     * Guards loadBrandData so only one request is in flight; only resetLoading sets it back to
     * false.
     */
    boolean loading = false;
    /**
     * 是否已经开抢
     */
    boolean hasBegun = false;
    long requestTime = 0;
    /**
     * Seconds left at refreshTime; onResume compares it, as an absolute value in milliseconds,
     * with the time elapsed since refreshTime.
     */
    long countdownSeconds;
    /**
     * 请求该专场数据时间戳
     */
    long refreshTime = 0;
    /**
     * Set in onStop so onResume knows the countdown was cancelled and must be rebuilt.
     */
    private boolean wasStopped = false;
    /**
     * 专场页面标题
     */
    String pageTitle;
    /*********************
     * 倒计时
     ********************/
    private JDMiaoShaUtil countdownTimer;
    /*********************
     * 头部背景尺寸，按720宽度换算
     ********************/
    private int bannerHeight = DPIUtil.getWidth() * 310 / 720;
    /**
     * Scaled from a 720-wide design: on a 1080-px-wide screen the banner height is 465 px and this
     * margin is 30 px.
     */
    private int bannerMargin = DPIUtil.getWidth() * 20 / 720;

    /**
     * 跳转秒杀首页并关闭当前页
     */
    static void openMiaoShaHome(MiaoShaBannerInnerActivity activity, String from) {
        // The "from" extra is passed on, and finish removes this page so going back does not
        // return to it.
        Intent intent = new Intent(activity.getThisActivity(), MiaoShaActivity.class);
        intent.putExtra("from", from);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * 请求优惠券数据
     */
    static void loadCoupons(MiaoShaBannerInnerActivity activity, String couponKey, String params) {
        // The key goes both into the request and into the callback, so the callback can pass it on
        // with the results.
        BannerInfo.requestCoupons(couponKey, params, new CouponCallback(activity, couponKey));
    }

    /**
     * 在列表头部展示优惠券
     */
    static void showCoupons(MiaoShaBannerInnerActivity activity, ArrayList coupons, String couponKey) {
        // The strip is built and added as a header only on the first call; later calls reuse it
        // and only swap the adapter, so the header is never added twice.
        if (activity.couponLayout == null) {
            activity.couponLayout = new LinearLayout(activity);
            // Row height is 55dp plus 40 px so the 55dp arrow and coupon list have vertical room.
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPIUtil.dip2px(55.0F) + 40);
            activity.couponLayout.setLayoutParams(layoutParams);
            activity.couponLayout.setOrientation(LinearLayout.HORIZONTAL);
            activity.couponLayout.setGravity(Gravity.CENTER_VERTICAL);
            activity.couponStatusText = new TextView(activity);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            activity.couponStatusText.setGravity(Gravity.CENTER);
            activity.couponStatusText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
            activity.couponStatusText.setTextColor(Color.WHITE);
            // One em wide, so the status label wraps into a narrow vertical column beside the
            // arrow.
            activity.couponStatusText.setEms(1);
            activity.couponStatusText.setLayoutParams(textParams);
            activity.couponLayout.addView(activity.couponStatusText);
            SimpleDraweeView arrowView = new SimpleDraweeView(activity);
            arrowView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DPIUtil.dip2px(55.0F)));
            arrowView.setImageDrawable(activity.getResources().getDrawable(R.drawable.miaosha_coupon_arrow));
            arrowView.setScaleType(ImageView.ScaleType.CENTER);
            arrowView.setPadding(8, 0, 8, 0);
            activity.couponLayout.addView(arrowView);
            activity.couponList = new RecyclerView(activity);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            activity.couponList.setLayoutManager(layoutManager);
            LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPIUtil.dip2px(55.0F));
            activity.couponList.setLayoutParams(listParams);
            activity.couponList.addItemDecoration(new CouponItemDecoration());
            activity.couponLayout.addView(activity.couponList);
            // Needs refreshListView to exist; since headerView was added in onCreate, the coupon
            // strip sits below the banner header.
            activity.refreshListView.getRefreshableView().addHeaderView(activity.couponLayout);
        }
        // The label reflects hasBegun at the time of this call only; it changes only when
        // showCoupons runs again.
        if (activity.hasBegun) {
            activity.couponStatusText.setText(R.string.miaosha_coupon_begain);
        } else {
            activity.couponStatusText.setText(R.string.miaosha_coupon_commingsoon);
        }
        // A new adapter is created on every call, so the previous coupon list is replaced, not
        // merged.
        CouponAdapter couponAdapter = new CouponAdapter(activity, coupons, couponKey);
        couponAdapter.setMtaParams("SolidifiedActivity_ReceiveCoupons", "SolidifiedActivity_CouponSuccess", "HandSeckill_SolidifiedActivity",
                "MiaoShaBannerInnerActivity");
        activity.couponList.setAdapter(couponAdapter);
    }

    /**
     * Clears the in-flight flag and always returns false.
     */
    static boolean resetLoading(MiaoShaBannerInnerActivity activity) {
        activity.loading = false;
        return false;
    }

    /**
     * 展示整页加载错误
     */
    static void showLoadingError(MiaoShaBannerInnerActivity activity) {
        // The retry button gets a HideBannerClickListener, and the error state itself is shown by
        // a runnable posted to the activity.
        activity.loadingErrorLayout = activity.findViewById(R.id.loading_error_tips_layout);
        ((Button) activity.loadingErrorLayout.findViewById(R.id.loading_error_but)).setOnClickListener(new HideBannerClickListener(activity));
        activity.post(new BannerLoadErrorRunnable(activity));
    }

    /**
     * 展示专场已结束
     */
    static void showBannerOver(MiaoShaBannerInnerActivity activity) {
        // Fills the ended-session tips and button text; the button gets a BannerClickListener, and
        // showing the layout is posted as a runnable.
        LinearLayout overLayout = (LinearLayout) activity.findViewById(R.id.miaosha_inner_over_layout);
        TextView overTips = (TextView) activity.findViewById(R.id.miaosha_inner_over_tips);
        TextView overButton = (TextView) activity.findViewById(R.id.miaosha_inner_over_btn);
        overTips.setText(R.string.miaosha_inner_banner_over);
        overButton.setText(R.string.miaosha_inner_banner_over_action);
        overButton.setOnClickListener(new BannerClickListener(activity));
        activity.post(new BannerLayoutRunnable(activity, overLayout));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.miaosha_brand_inner);
        // A plain "id" extra is read first so that it stays in effect when "params_key" is
        // missing, has no id, or fails to parse.
        if (getIntent().hasExtra("id")) {
            activityId = getIntent().getStringExtra("id");
        }
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("params_key")) {
                String params = getIntent().getExtras().getString("params_key");
                try {
                    // Any parse problem, including a result that is not a JDJSONObject, is caught
                    // and printed, keeping the earlier id.
                    JDJSONObject json = (JDJSONObject) JDJSON.parse(params);
                    if (json.containsKey("id")) {
                        activityId = json.optString("id");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        setPageId("HandSeckill_SolidifiedActivity");
        /***********     标题设置       ***********/
        String title = getIntent().getStringExtra("title");
        View titleLayout = findViewById(R.id.miaosha_brand_inner_title);
        titleText = (TextView) titleLayout.findViewById(R.id.titleText);
        // Falls back to the default title when the "title" extra is missing or empty.
        titleText.setText(TextUtils.isEmpty(title) ? getString(R.string.limit_buy_title) : title);
        ImageView backImg = (ImageView) titleLayout.findViewById(R.id.title_back);
        backImg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        backImg.setVisibility(View.VISIBLE);
        contentView = findViewById(R.id.miaosha_brand_inner);
        /***********     ListView Header设置       ***********/
        headerView = ImageUtil.inflate(this, R.layout.miaosha_brand_inner_header, null);
        timeText = (TextView) headerView.findViewById(R.id.miaosha_brand_inner_timetext);
        timeImage = (ImageView) headerView.findViewById(R.id.miaosha_brand_inner_timeimage);
        headerBanner = (ImageView) headerView.findViewById(R.id.miaosha_brand_inner_header_banner);
        // Banner height is (screen width − 20dp) × 0.3265, matching the list's 10dp side padding;
        // e.g. 1080 px wide at 3× density gives 1020 × 0.3265 ≈ 333 px.
        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((DPIUtil.getWidth() - DPIUtil.dip2px(20)) * 0.3265));
        headerBanner.setLayoutParams(headerParams);
        View timeLayout = headerView.findViewById(R.id.miaosha_brand_inner_timelayout);
        if (timeLayout != null) {
            timeLayout.setVisibility(View.VISIBLE);
        }
        /*******      商品列表设置    *******/
        refreshListView = (PullToRefreshListView) findViewById(R.id.miaosha_brand_inner_refreshview);
        ListView listView = refreshListView.getRefreshableView();
        listView.setPadding(DPIUtil.dip2px(10), 0, DPIUtil.dip2px(10), 0);
        // Pulling down reloads; the loading guard drops the pull if a request is already running.
        refreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> miaoShaContentLayout) {
                loadBrandData();
            }
        });
        refreshListView.getRefreshableView().addHeaderView(headerView);
        refreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            int firstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Only downward scrolls, where the first visible row increases, update the record
                // of the furthest row seen; e.g. first 3 with 5 visible records position 7 if it
                // is higher.
                if (firstVisibleItem > this.firstVisibleItem) {
                    maxVisiblePosition = Math.max(firstVisibleItem + visibleItemCount - 1, maxVisiblePosition);
                }
                this.firstVisibleItem = firstVisibleItem;

            }
        });
        // First data load; the countdown and list are filled from its result.
        loadBrandData();
        // 来源参数打点
        Intent intent = getIntent();
        // Reports the source parameter to analytics only when the intent carries "SourceParam".
        if (intent.hasExtra("SourceParam")) {
            String mCubeFrom = intent.getStringExtra("SourceParam");
            JDMtaUtils.onClick(getBaseContext(), "HandSeckill_ShareReturn", getClass().getName(), mCubeFrom);
        }
        initTitleIcons();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (refreshListView != null) {
            // Ends any running pull-to-refresh animation so it does not stay active when the page
            // returns.
            refreshListView.onRefreshComplete();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Example: with countdownSeconds 120 and refreshTime three minutes ago, 120000 < 180000,
        // so the countdown counts as finished; otherwise startCountdown subtracts the elapsed time
        // itself.
        if (wasStopped) {
            if (refreshTime > 0 && refreshListView != null && presenter != null) {
                if (refreshListView.getVisibility() == View.VISIBLE) {
                    if (Math.abs(countdownSeconds) * 1000 < System.currentTimeMillis() - refreshTime) {
                        onCountdownFinished();
                    } else {
                        startCountdown(countdownSeconds);
                    }
                    // Cleared only when the list is visible, so a resume while it is hidden
                    // retries on the next resume.
                    wasStopped = false;
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling the timer, unregistering the bus and dropping handler callbacks here pairs
        // with register in onStart and the countdown restart in onResume.
        wasStopped = true;
        if (countdownTimer != null) {
            countdownTimer.countdownCancel();
        }
        EventBus.getDefault().unregister(this);
        if (getHandler() != null) {
            getHandler().removeCallbacksAndMessages(null);
        }
    }

    /**
     * Overridden without calling super, so no instance state is saved.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onDestroy() {
        // Releases the adapter and banner bitmap and clears the product list in place, so any
        // other holder of the same list sees it empty.
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        if (headerBanner != null) {
            headerBanner.setImageBitmap(null);
        }
        refreshListView = null;
        if (products != null && products.size() > 0) {
            products.clear();
        }
        super.onDestroy();
    }

    /**
     * Method description加载集合数据
     */
    final void loadBrandData() {
        // Returns at once while a request is pending; loading stays true until resetLoading runs.
        if (loading)
            return;
        loading = true;
        if (Log.D)
            Log.d(tag, " -->> loadBrandData()");
        // The ExceptionReporter wraps the same setting, and both go to BrandDataListener together
        // with the activity before the request is queued on the async pool.
        final HttpSetting httpSetting = new HttpSetting();
        final ExceptionReporter exceptionReporter = new ExceptionReporter(httpSetting);
        httpSetting.setHost(Configuration.getPortalHost());
        httpSetting.setLocalFileCache(false);
        httpSetting.setOnTouchEvent(true);
        httpSetting.setFunctionId("seckillBannerGoods");
        httpSetting.putJsonParam("activityId", activityId);
        httpSetting.setUseFastJsonParser(true);
        httpSetting.setListener(new BrandDataListener(this, exceptionReporter));
        getHttpGroupaAsynPool().add(httpSetting);
    }

    final void onCountdownFinished() {
        // A started session was counting down to its end, so the page closes; otherwise the start
        // has come, and a reload fetches the now-started state.
        if (hasBegun) {
            finish();
        } else {
            loadBrandData();
        }
    }

    final void startCountdown(long countdown) {
        // Without the header views there is nothing to draw into, so nothing is done.
        if (timeText == null || timeImage == null) {
            return;
        }
        if (hasBegun) {
            timeText.setText(getString(R.string.miaosha_brand_end));
        } else {
            timeText.setText(getString(R.string.miaosha_brand_start));
        }
        CountdownDrawable countdownDrawable = new CountdownDrawable();
        countdownDrawable.setSeparatorColor(Color.WHITE);
        countdownDrawable.setBackgroundColor(Color.WHITE);
        countdownDrawable.setItemPadding(DPIUtil.dip2px(18));
        countdownDrawable.setItemHeight(DPIUtil.dip2px(15));
        countdownDrawable.setTextColor(Color.BLACK);
        countdownDrawable.setTextSize((float) DPIUtil.dip2px(12));
        // Starts at 00:00:00 so the drawable shows zeros before the first tick.
        countdownDrawable.setHourText("00");
        countdownDrawable.setMinuteText("00");
        countdownDrawable.setSecondText("00");
        timeImage.setImageDrawable(countdownDrawable);
        try {
            final long interval = 1000;
            // Time already passed since refreshTime is subtracted; e.g. countdown 90 s with 5 s
            // elapsed gives endFinal 85000 and startFinal −5000.
            long offsets = System.currentTimeMillis() - refreshTime;
            /*******************扣除数据返回后已经过的时间******************/
            final long endFinal = countdown * interval - offsets;
            final long startFinal = 0 - offsets;

            //存储开抢时间
            MiaoShaTimeCache.getInstance().saveStartTime(MiaoShaHelper.buildStartTimeKey("miaosha_banner_", products), MiaoShaHelper.getStartTimeMills(products));
            // Both are non-positive only when elapsed time is at least countdown × 1000, so zeros
            // are shown without creating a timer.
            if (startFinal <= 0 && endFinal <= 0) {
                countdownDrawable.setHourText("00");
                countdownDrawable.setMinuteText("00");
                countdownDrawable.setSecondText("00");
                countdownDrawable.invalidateSelf();
            } else {
                CountDownTickListener listener = new CountDownTickListener(this, countdownDrawable);

                // Cancels any previous timer so only one is ticking on the drawable.
                if (countdownTimer != null) {
                    countdownTimer.countdownCancel();
                }
                countdownTimer = new JDMiaoShaUtil();
                countdownTimer.setCountdown(startFinal, endFinal, listener);
            }

        } catch (Exception e) {
            // Errors are swallowed, and the trace is printed only in debug builds.
            if (Log.D) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 接收广播
     *
     * @param eventAction
     */
    public void onEventMainThread(BaseEvent eventAction) {
        // Called on the main thread by EventBus; event types other than the two handled here are
        // ignored.
        if (eventAction instanceof MiaoShaEvent) {
            String type = ((MiaoShaEvent) eventAction).getType();
            switch (type) {
                case "BRAND_INNER_REFRESH": // 刷新
                    loadBrandData();
                    break;
                case "MIAOSHA_MYCONCERN_SHOW_TOAST": //显示弹窗提示
                    showPopupTip();
                    break;
            }
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Bus events arrive only between onStart and onStop.
        EventBus.getDefault().register(this);
    }

    /**
     * Furthest last-visible row reached while scrolling down, updated by the scroll listener.
     */
    int maxVisiblePosition = 0;

    @Override
    public final void initContent() {
        // Sets the inherited analytics fields for this page.
        eventParam = "HandSeckill_SolidifiedActivity";
        pageName = "SolidifiedActivity_MyReminders";
        clickId = MiaoShaBannerInnerActivity.class.getSimpleName();
    }

    @Override
    public final int openMyConcern() {
        // Returns the larger of the furthest row scrolled to and the current last visible row;
        // e.g. max 12 and current 8 gives 12.
        return maxVisiblePosition < getSecondMeasure() ? getSecondMeasure() : maxVisiblePosition;
    }

    @Override
    public final int getSecondMeasure() {
        // Gives 0 when the list has been released in onDestroy or the last visible position is
        // negative.
        return refreshListView == null ? 0 : refreshListView.getRefreshableView().getLastVisiblePosition() < 0 ? 0 : refreshListView.getRefreshableView().getLastVisiblePosition();
    }
}
