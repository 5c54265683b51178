/*
 * Shows one brand's flash-sale page and loads its data: onCreateViews reads the brand id and type
 * from the arguments, wires up the views and posts a runnable after the view is returned.
 * loadBrandData sends one HTTP request for page 0, guarded by the shared loading flag. Other pages
 * go through loadPageProducts, which uses parsed productLists or asks the adapter. A countdown
 * built from startTime and countdownSeconds runs while the fragment is started; onStop cancels it
 * and onResume restarts it or reloads. Event-bus events, received only between onStart and onStop,
 * drive refreshes, paging, scrolling, the drag offset and tracking.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.framework.json.JDJSON;
import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.common.BrandEvent;
import com.jd.lib.jdmiaosha.common.CountdownDrawable;
import com.jd.lib.jdmiaosha.common.MiaoShaBrandUtil;
import com.jd.lib.jdmiaosha.common.MiaoShaCache;
import com.jd.lib.jdmiaosha.model.adapter.BrandProductAdapter;
import com.jd.lib.jdmiaosha.model.adapter.CouponAdapter;
import com.jd.lib.jdmiaosha.model.data.MiaoShaCouponModel;
import com.jd.lib.jdmiaosha.model.entity.BrandTabEntity;
import com.jd.lib.jdmiaosha.view.widget.CouponItemDecoration;
import com.jd.lib.jdmiaosha.view.widget.MiaoShaBrandCategoriesHorizontalView;
import com.jd.lib.jdmiaosha.view.widget.MiaoShaDragTopLayout;
import com.jd.lib.jdmiaosha.view.widget.PageSwitchable;
import com.jd.lib.jdmiaosha.view.widget.ViewPagerFixed;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.ui.BaseFragment;
import com.weltetia.common.entity.Product;
import com.weltetia.common.helper.PDHelper;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDMiaoShaUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.ExceptionReporter;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.JSONArrayPoxy;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class MiaoShaNewBrandInnerFragment extends BaseFragment implements PageSwitchable {

    /**
     * Sets paused so that onResume re-checks the countdown, stops the running timer, and
     * unregisters from the bus to pair with the register in onStart.
     */
    @Override
    public void onStop() {
        super.onStop();
        paused = true;
        if (countdownUtil != null) {
            countdownUtil.countdownCancel();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only after a stop, once a start time is known and content is visible. If this test
        // fails, paused stays true for the next resume.
        if (paused && startTime > 0 && viewPager != null && productAdapter != null && viewPager.getVisibility() == View.VISIBLE) {
            // Compares the countdown length in ms with the time elapsed since startTime. For
            // example, countdownSeconds = 60 with startTime 90 s ago gives 60000 < 90000, so the
            // page reloads; 30 s ago gives a restart, and startCountdown recomputes the remaining
            // time from startTime.
            if (Math.abs(countdownSeconds) * 1000 < (System.currentTimeMillis() - startTime)) {
                reloadPage();
            } else {
                startCountdown(countdownSeconds);
            }
            paused = false;
        }
        if (productAdapter != null) {
            productAdapter.resume();
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Always returns false, so no key is consumed here.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Tracking failures are swallowed so they cannot break onPause. The label is the current
        // page joined to the adapter's scroll depth for that page with "_".
        try {
            if (productAdapter != null) {
                JDMtaUtils.onClickWithPageId(thisActivity, MiaoShaBrandUtil.isNewBrand(type) ? "NewBrandSpecial_ScrollDepth" : "BrandSpecial_ScrollDepth", "MiaoShaNewBrandInnerActivity", currentPage + "_" + productAdapter.getScrollDepth(currentPage), page_id);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void setCurrentPage(int currentPage) {
        // Called before the views exist, this does nothing.
        if (viewPager != null) {
            this.viewPager.setCurrentItem(currentPage);
        }
    }

    /*
     * 视图创建
     */
    public View onCreateViews(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = ImageUtil.inflate(thisActivity, R.layout.miaosha_brand_inner_fragment, null);
        if (getArguments() != null) {
            // Missing arguments leave brandId at -1 and type at 0.
            brandId = getArguments().getLong("brand_id",-1);
            type = getArguments().getInt("type",0);
        }
        if(MiaoShaBrandUtil.isNewBrand(type)){
            page_id = "NewBrandSpecial_Main";
        } else {
            page_id = "BrandSpecial_Main";
        }
        // A non-empty SourceParam is reported once as a share-return click.
        String sourceParam = getArguments() != null ? getArguments().getString("SourceParam") : null;
        if (!TextUtils.isEmpty(sourceParam)) {
            JDMtaUtils.onClick(thisActivity, "HandSeckill_ShareReturn", thisActivity.getClass().getName(), sourceParam);
        }
        containerView = view.findViewById(R.id.id_miaosha_brand_inner_container);
        dragTopView = (LinearLayout) view.findViewById(R.id.id_miaosha_brand_inner_drag_top_view);
        dragContentView = (LinearLayout) view.findViewById(R.id.drag_content_view);
        categoryContainer = view.findViewById(R.id.id_miaosha_brand_category_container);
        timeLayout = view.findViewById(R.id.miaosha_brand_inner_timelayout);
        dragTopLayout = (MiaoShaDragTopLayout) view.findViewById(R.id.id_miaosha_brand_inner_dragtoplayout);
        timeText = (TextView) view.findViewById(R.id.miaosha_brand_inner_timetext);
        timeImage = (ImageView) view.findViewById(R.id.miaosha_brand_inner_timeimage);
        headerBanner = (ImageView) view.findViewById(R.id.miaosha_brand_inner_header_banner);
        // The banner height comes from the static bannerHeight, 0.3265 × (screen width − 20dp).
        // For example, 1080px wide at 3× density gives 0.3265 × 1020 ≈ 333px.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.bannerHeight);
        headerBanner.setLayoutParams(params);
        refreshButton = ((SimpleDraweeView) view.findViewById(R.id.id_miaosha_brand_inner_refresh));
        refreshButton.setOnClickListener(new RefreshClickListener(this));
        categoryView = (MiaoShaBrandCategoriesHorizontalView) view.findViewById(R.id.id_miaosha_brand_category);
        // The category view gets the type before any data is loaded into it.
        categoryView.type = this.type;
        viewPager = (ViewPagerFixed) view.findViewById(R.id.id_miaosha_brand_inner_vp);

        loadingErrorLayout = view.findViewById(R.id.loading_error_tips_layout);
        retryButton = (Button) loadingErrorLayout.findViewById(R.id.loading_error_but);
        retryButton.setText(R.string.loading_error_again);
        retryButton.setOnClickListener(new RetryClickListener(this));

        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        overLayout = (LinearLayout) view.findViewById(R.id.miaosha_inner_over_layout);
        overTips = (TextView) view.findViewById(R.id.miaosha_inner_over_tips);
        overButton = (TextView) view.findViewById(R.id.miaosha_inner_over_btn);
        // The load is posted rather than run inline, so it starts after the inflated view has been
        // returned and attached.
        post(new PostLoadRunnable(this));
        return view;
    }

    public void onEventMainThread(BaseEvent event) {
        // Each known type is checked on its own rather than by else-if, and events that are not
        // BrandEvents are ignored.
        if (event != null && event instanceof BrandEvent) {
            if ("BRAND_INNER_REFRESH".equals(event.getType())) {
                // Clears the in-flight guard so that a forced refresh always reaches
                // loadBrandData; the event value is the page to load.
                loading = false;
                loadBrandData(((BrandEvent) event).value);
            }
            if ("MIAOSHA_LIANGFAN_NEXT".equals(event.getType()) && viewPager != null) {
                // Moves one tab forward only when tabs have been parsed.
                if (brandTabs != null && viewPager.getCurrentItem() < brandTabs.size()) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                }
            }
            if ("MIAOSHA_LIANGFAN_TOP_REFRESH_DATA".equals(event.getType()) && productAdapter != null) {
                productAdapter.scrollToTop(currentPage);
            }

            if ("MIAOSHA_LIANGFAN_TOTOP".equals(event.getType()) && productAdapter != null) {
                productAdapter.scrollToTop(currentPage);
            }

            // Only the page whose tag string equals the current page index moves the drag layout;
            // the event value is parsed as the new top offset.
            if ("MIAOSHA_NEW_BRAND_INNER_ITEM_Y".equals(event.getType()) && String.valueOf(currentPage).equals(((BrandEvent)event).getPageTag())) {
                dragTopLayout.setTopOffset(Integer.valueOf(((BrandEvent) event).value));
            }

            //埋点
            if ("MTA_BRAND_INNER_PRODUCT".equals(event.getType())) {
                JDMtaUtils.sendCommonData(thisActivity, MiaoShaBrandUtil.isNewBrand(type) ? "NewBrandSpecial_Productid" : "BrandSpecial_Productid", event.getMessage() + "_" + ((brandTabs==null)?0:brandTabs.size()) + "_" + currentPage, "", thisActivity.getClass().getSimpleName(), "", PDHelper.getPDClassName(), "", page_id, null);
            }

            if ("MTA_BRAND_INNER_REMIND".equals(event.getType())) {
                // Label format is brandId_category_message_tabCount_page, with "NULL" in place of
                // a missing tab list or tab and 0 for the count.
                JDMtaUtils.sendCommonData(thisActivity, MiaoShaBrandUtil.isNewBrand(type) ? "NewBrandSpecial_RemindMe" : "BrandSpecial_RemindMe", brandId +  "_" + (brandTabs == null ? "NULL" : brandTabs.get(currentPage) == null ? "NULL" : brandTabs.get(currentPage).categoryName) + "_" + event.getMessage() + "_" + (brandTabs == null ? 0 : brandTabs.size()) + "_" + currentPage, "", thisActivity.getClass().getSimpleName(), "","" , "", page_id, null);
            }
        }
    }

    /**
     * 隐藏内容视图
     */
    final void hideContentViews() {
        // Shared by showLoadingError and showBrandOver; the container turns white behind the
        // hidden content.
        dragTopLayout.setVisibility(View.GONE);
        refreshButton.setVisibility(View.GONE);
        categoryView.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        if (containerView != null) {
            containerView.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     *
     * 数据解析
     * @param productsArray	    商品对象信息
     * @param startTime	        商品开始时间
     */
    public final void parseProductLists(JSONArray productsArray, long startTime ) {
        try {
            // An empty or null array leaves the previous productLists untouched.
            if (productsArray != null && productsArray.length() > 0) {
                productLists = new ArrayList<List<Product>>();
                for (int i = 0, size = productsArray.length(); i < size; i++) {
                    List<Product> productList = new ArrayList<>();
                    // An empty placeholder is inserted first, so index i always matches page i,
                    // even when that page's array is empty.
                    productLists.add(i, productList);
                    if (productsArray.getJSONArray(i) != null && productsArray.getJSONArray(i).length() > 0) {
                        // Each product in the page is stamped with the shared startTime.
                        productList = Product.toList(new JSONArrayPoxy(productsArray.getJSONArray(i)), 33);
                        if (productList != null && !productList.isEmpty()) {
                            for (int j = 0, k = productList.size(); j < k; j++) {
                                productList.get(j).setStartTime(startTime);
                            }
                        }
                        // Swaps the placeholder for the parsed list. If toList returns null, null
                        // is stored and loadPageProducts treats it as unloaded. An exception stops
                        // the loop and keeps the pages parsed so far.
                        productLists.remove(i);
                        productLists.add(i, productList);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getContentHeight() {
        // Derived once from the screen height minus the 49dp bottom bar, the banner and the
        // category strip.
        return MiaoShaNewBrandInnerFragment.contentHeight;
    }

    private void startCountdown(long countdownSeconds) {
        if (timeText != null && timeImage != null) {
            // The label reads "until end" once the sale has started and "until start" before it.
            if (brandStarted) {
                timeText.setText(getString(R.string.miaosha_brand_end));//距离结束
            } else {
                timeText.setText(getString(R.string.miaosha_brand_start));//距离开始
            }

            // Digits are drawn in black 18×15dp boxes with white 12dp text and start at 00:00:00.
            CountdownDrawable cd = new CountdownDrawable();
            cd.setTextColor(Color.WHITE);
            cd.setColonColor(Color.WHITE);
            cd.setBoxWidth(DPIUtil.dip2px(18));
            cd.setBoxHeight(DPIUtil.dip2px(15));
            cd.setBoxColor(Color.BLACK);
            cd.setTextSize((float) DPIUtil.dip2px(12));
            cd.setHour("00");
            cd.setMinute("00");
            cd.setSecond("00");
            timeImage.setImageDrawable(cd);
            try {
                // Elapsed milliseconds since startTime. startX is its negation and endX is the
                // countdown length minus it. For example, countdownSeconds = 120 and 30000 ms
                // elapsed give startX = −30000 and endX = 90000, so a timer runs; once elapsed
                // time passes the countdown, both values are ≤ 0 and the zeros stay.
                long beginSeconds = System.currentTimeMillis() - startTime;
                long startX = 0 - beginSeconds;
                long endX = (countdownSeconds * 1000) - beginSeconds;
                // Caches data from page 0 before the timer starts. With no parsed products this
                // throws, and the catch skips the countdown entirely.
                MiaoShaCache.getInstance().put(MiaoShaBrandUtil.getCacheKey("brand_id", productLists.get(0)), MiaoShaBrandUtil.getCacheValue(productLists.get(0)));
                if (startX > 0 || endX > 0) {
                    CountDownListener countDownListener = new CountDownListener(this, cd);
                    // The previous timer is cancelled so that two listeners never update the same
                    // drawable.
                    if (countdownUtil != null) {
                        countdownUtil.countdownCancel();
                    }
                    // 开始倒计时
                    countdownUtil = new JDMiaoShaUtil();
                    countdownUtil.setCountdown(startX, endX, countDownListener);
                } else {
                    cd.setHour("00");
                    cd.setMinute("00");
                    cd.setSecond("00");
                    cd.invalidateSelf();
                }
            } catch (Exception e) {
                if (Log.D) {
                    e.printStackTrace();
                }
            }
        }
    }

    final void reloadPage() {
        // A started sale whose time is up closes the screen. Otherwise the guard is cleared and
        // page 0 is refetched.
        if (brandStarted) {
            thisActivity.finish();
        } else {
            loading = false;
            loadBrandData(0);
        }
    }

    final void loadBrandData(final int page) {
        // While a request is in flight, calls are ignored. Only code paths that clear loading
        // (refresh events, reloadPage) reopen the guard here.
        if (!loading) {
            loading = true;
            // Page 0 fetches the whole brand payload over the network. Later pages are served from
            // parsed data or the adapter.
            if (0 == page) {
                currentPage = page;
                HttpSetting httpSetting = new HttpSetting();
                new ExceptionReporter(httpSetting);
                httpSetting.setHost(Configuration.getPortalHost());
                httpSetting.setLocalFileCache(false);
                httpSetting.setOnTouchEvent(true);
                // Type 1 uses the new-brand function and type 0 the regular one; any other type
                // sends no request.
                if (type == 1) {
                    httpSetting.setFunctionId("seckillNewBrandGoods");
                } else if (type == 0) {
                    httpSetting.setFunctionId("seckillBrandGoods");
                } else
                    return;
                httpSetting.putJsonParam("brandId", brandId);
                httpSetting.setListener(new BrandDataListener(this));
                thisActivity.getHttpGroupaAsynPool().add(httpSetting);
            } else {
                loadPageProducts(page);
            }
        }
    }

    public final void loadPageProducts(int page) {
        // Uses parsed products for the page when they are non-empty. Otherwise the adapter fetches
        // that page itself.
        if (productLists != null && productLists.get(page) != null && productLists.get(page).size() > 0) {
            productAdapter.setPageProducts(page, productLists.get(page));
        } else if (productAdapter != null) {
            productAdapter.requestPageProducts(page);
        }
    }

    void requestCoupons(String couponKey, String extraInfo) {
        // The listener keeps couponKey so that the response can be shown with the same key.
        couponModel.requestCoupon(couponKey, extraInfo, new CouponDataListener(this, couponKey));
    }

    /**
     * 显示优惠券横条，首次调用时创建视图
     */
    void showCoupons(ArrayList coupons, String couponKey) {
        // The bar is built once on first use and reused afterwards. Later calls only swap the
        // title text and the adapter.
        if (couponLayout == null) {
            couponLayout = new LinearLayout(thisActivity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, couponBarHeight);
            couponLayout.setLayoutParams(layoutParams);
            couponLayout.setOrientation(LinearLayout.HORIZONTAL);
            couponLayout.setGravity(Gravity.CENTER_VERTICAL);
            couponTitle = new TextView(thisActivity);
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            couponTitle.setGravity(Gravity.CENTER);
            couponTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            couponTitle.setTextColor(Color.WHITE);
            // A width of one em makes the title wrap character by character into a narrow column.
            couponTitle.setEms(1);
            couponTitle.setLayoutParams(titleParams);
            couponLayout.addView(couponTitle);
            SimpleDraweeView arrowView = new SimpleDraweeView(thisActivity);
            arrowView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DPIUtil.dip2px(55)));
            arrowView.setImageDrawable(getResources().getDrawable(R.drawable.miaosha_coupon_arrow));
            arrowView.setScaleType(ImageView.ScaleType.CENTER);
            arrowView.setPadding(8, 0, 8, 0);
            couponLayout.addView(arrowView);
            couponList = new RecyclerView(thisActivity);
            LinearLayoutManager layoutManager = new LinearLayoutManager(thisActivity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            couponList.setLayoutManager(layoutManager);
            LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPIUtil.dip2px(55));
            couponList.setLayoutParams(listParams);
            couponList.addItemDecoration(new CouponItemDecoration());
            couponLayout.addView(couponList);
            dragTopView.addView(couponLayout);
        }
        // The title tells whether coupons are live or coming soon, following brandStarted.
        if (brandStarted) {
            couponTitle.setText(R.string.miaosha_coupon_begain);
        } else {
            couponTitle.setText(R.string.miaosha_coupon_commingsoon);
        }
        // A new adapter is made on each call; the tracking ids depend on whether type is 1.
        CouponAdapter couponAdapter = new CouponAdapter(thisActivity, coupons, couponKey);
        if (type == 1) {
            couponAdapter.setMtaParams("NewBrandSpecial_Coupon", "NewBrandSpecial_CouponSuccess", page_id, "MiaoShaNewBrandInnerActivity");
        } else {
            couponAdapter.setMtaParams("BrandSpecial_Coupon", "BrandSpecial_CouponSuccess", page_id, "MiaoShaNewBrandInnerActivity");
        }
        couponList.setAdapter(couponAdapter);
        // Pushes the drag content below the banner plus the coupon bar. For example, 333px + 65dp
        // (195px at 3×) gives 528px.
        dragTopLayout.setTopOffset(bannerHeight + couponBarHeight);
    }

    void showLoadingError() {
        // Content is hidden before the error layout is shown, so the two never appear together.
        hideContentViews();
        loadingErrorLayout.setVisibility(View.VISIBLE);
    }

    void showBrandOver() {
        hideContentViews();
        // The error layout is hidden, so only the over message remains. The texts differ for
        // new-brand and category pages.
        loadingErrorLayout.setVisibility(View.GONE);
        overLayout.setVisibility(View.VISIBLE);
        overTips.setText(MiaoShaBrandUtil.isNewBrand(type) ? R.string.miaosha_inner_brand_over : R.string.miaosha_inner_brandcategory_over);
        overButton.setText(MiaoShaBrandUtil.isNewBrand(type) ? R.string.miaosha_inner_brand_over_action : R.string.miaosha_inner_brandcategory_over_action);
        overButton.setOnClickListener(new OverButtonClickListener(this));
    }

    /**
     * Reverses hideContentViews for the drag layout, categories and pager, and hides the error
     * layout.
     */
    void showContent() {
        dragTopLayout.setVisibility(View.VISIBLE);
        categoryView.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        loadingErrorLayout.setVisibility(View.GONE);
    }

    void parseBrandTabs(JSONArray tabsArray) {
        try {
            // Only a non-empty array replaces brandTabs; a parse failure keeps the previous tabs.
            if (tabsArray != null && tabsArray.length() > 0) {
                brandTabs = JDJSON.parseArray(tabsArray.toString(), BrandTabEntity.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private JDMiaoShaUtil countdownUtil;

    /**
     * These statics are computed once, at class load, from the screen metrics of that moment.
     */
    private static int bottomBarHeight = DPIUtil.dip2px(49);
    public static int bannerHeight = (int) (0.3265 * (DPIUtil.getWidth() - DPIUtil.dip2px(20)));
    public static int couponBarHeight = DPIUtil.dip2px(65);
    private static int categoryHeight = DPIUtil.getWidthByDesignValue720(78);
    private static int contentHeight = DPIUtil.getHeight() - bottomBarHeight - bannerHeight - categoryHeight;
    List<List<Product>> productLists;
    int stateFlag;
    ViewPagerFixed viewPager;
    SimpleDraweeView refreshButton;
    private TextView timeText;
    ImageView headerBanner;
    String extraParam;
    String secondaryParam;
    TextView couponTitle;
    RecyclerView couponList;
    LinearLayout couponLayout;
    /**
     * Countdown length in seconds; onResume reuses it with startTime.
     */
    long countdownSeconds;
    MiaoShaCouponModel couponModel;
    View containerView;                         // 主容器
    LinearLayout dragTopView;
    LinearLayout dragContentView;               // 内容区域
    View timeLayout;                            // 倒计时 横条
    View categoryContainer;                     // 分类容器
    /**
     * Millisecond baseline for the countdown and the resume check; 0 means not yet known, which
     * disables the resume check.
     */
    long startTime;
    long brandId;                               // 品牌ID
    String brandName;
    long elapsedTime = 0;
    /**
     * Chooses the countdown and coupon texts, and whether reloadPage finishes the activity or
     * refetches.
     */
    boolean brandStarted = false;               // 品牌域秒杀是否已开始

    int type;
    /**
     * Guard against overlapping page-0 requests, set in loadBrandData.
     */
    boolean loading = false;
    private boolean paused = false;              // 后台挂起标识
    private boolean firstLoad = true;
    View loadingErrorLayout = null;             // 加载错误view容器
    private Button retryButton;                 // 重试button
    TextView overTips;                          // 结束文案
    TextView overButton;                        // 结束按钮
    LinearLayout overLayout;                    // 结束提示布局

    /**
     * Set to 0 on each page-0 load; used in tracking labels and to match drag-offset events.
     */
    int currentPage = 0;                            // 当前页
    MiaoShaDragTopLayout dragTopLayout;             // 上部滑动view
    BrandProductAdapter productAdapter;             // 秒杀商品适配器
    MiaoShaBrandCategoriesHorizontalView categoryView;                   // 秒杀类目view
    List<BrandTabEntity> brandTabs;                 // 品牌分类标签
    boolean enabled = true;
    private ImageView timeImage;
}
