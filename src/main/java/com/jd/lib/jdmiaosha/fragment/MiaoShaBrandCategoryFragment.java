/*
 * Shows a pull-to-refresh list of flash-sale brands fetched with the "seckillBrand" request, with
 * an optional banner carousel as a list header. onCreateViews wires the list's refresh, scroll and
 * retry listeners and posts a first refresh, and requestBrands builds the request and passes
 * results to BrandRequestListener. A countdown based on lastRefreshTime and countdownMillis
 * schedules the next refresh. onPause cancels it, and onResume either refreshes at once or
 * restarts it for the time left. EventBus registration spans onStart to onStop, and in that window
 * events can force a refresh, scroll to the top or send the page view.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.util.MiaoShaRequestHelper;
import com.jd.lib.jdmiaosha.util.MiaoShaTaskManager;
import com.jd.lib.jdmiaosha.model.adapter.MiaoShaBrandAdapter;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaBrand;
import com.jd.lib.jdmiaosha.model.entity.PinleiBannerEntity;
import com.jd.lib.jdmiaosha.view.widget.MiaoShaPinnedHeaderListView;
import com.jd.stat.security.jma.JMA;
import com.weltetia.app.mall.utils.ui.view.CarouselFigureView;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.ui.BaseFragment;
import com.weltetia.common.lbs.LocManager;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDMiaoShaUtil;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.depend.DependUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 秒杀品牌页Fragment
 */
public class MiaoShaBrandCategoryFragment extends BaseFragment {

    View rootView;
    MiaoShaPinnedHeaderListView listView;

    MiaoShaBrandAdapter adapter;
    ArrayList<MiaoShaBrand> brands;

    //背景色
    String backgroundColor, categoryName, brandTag, categoryId;

    /**
     * Time base for the countdown math in startCountdown and onResume. Like the other unmodified
     * fields it is package-private, so other classes in this package can read and write it.
     */
    long lastRefreshTime;
    private JDMiaoShaUtil countdownUtil;

    View loadingErrorView;
    /**
     * Milliseconds until the next refresh. updateCountdownMillis only ever lowers it, and onResume
     * compares elapsed time against its absolute value.
     */
    long countdownMillis;

    /**
     * Set by onPause and cleared by onResume, so the countdown check in onResume runs only when
     * returning from a pause, never on the first resume.
     */
    private boolean paused;
    String biImprParam;

    private String newBrandId;

    CarouselFigureView bannerView;

    FrameLayout bannerContainer;
    /**
     * Derived from screen width at a 300:720 ratio with integer division. For example, a 1080 px
     * wide screen gives 1080 * 300 / 720 = 450.
     */
    private int bannerHeight = DPIUtil.getWidth() * 300 / 720;

    /**
     * True until the first page view is sent, which lets onResume send that first view even before
     * the fragment is visible.
     */
    private boolean pendingPv = true;
    /**
     * Stays true through the whole first onResume, so sendPagePv skips the BI exposure report on
     * that pass.
     */
    private boolean firstResumed = true;

    /**
     * 刷新顶部轮播图，数据为空时移除轮播图
     */
    void updateBanner(JDJSONArray array) {
        try {
            // The container is created and added as a list header only once. Later calls reuse it,
            // so the header slot stays in the list even when no banner is shown.
            if (bannerContainer == null && listView != null) {
                bannerContainer = new FrameLayout(getActivity());
                AbsListView.LayoutParams containerLp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
                bannerContainer.setLayoutParams(containerLp);
                ((ListView) listView.getRefreshableView()).addHeaderView(bannerContainer);
            }
            // Old banner children are cleared only when a previous banner exists.
            if (bannerContainer != null && bannerView != null) {
                bannerContainer.removeAllViews();
            }
            if (array == null) {
                bannerView = null;
            } else {
                // The array is serialized again and parsed into PinleiBannerEntity items. A null
                // or empty result drops the banner reference instead of building a carousel, and
                // any exception leaves the header as it was.
                List bannerList = JDJSON.parseArray(array.toString(), PinleiBannerEntity.class);
                if (bannerList != null && bannerList.size() != 0) {
                    // Cursor dot size and spacing are given in units of a 750-wide design and
                    // scaled to the screen. The carousel height uses 313 on a 720-wide design.
                    int cursorWidth = DPIUtil.getWidthByDesignValue750(14);
                    int cursorHeight = DPIUtil.getWidthByDesignValue750(14);
                    int cursorSpacing = DPIUtil.getWidthByDesignValue750(10);
                    int selectedRes = R.drawable.brand__banner_selected;
                    int unselectedRes = R.drawable.brand__banner_unselected;
                    bannerView = new CarouselFigureView(thisActivity);
                    bannerView.setPadding(0, 0, 0, 0);
                    bannerView.init(thisActivity, bannerContainer, DPIUtil.getWidthByDesignValue720(313), true,
                            true, DPIUtil.dip2px(10.0F));
                    bannerView.setCursor(cursorWidth, cursorHeight, cursorSpacing, selectedRes, unselectedRes);
                    // The image adapter listener receives this fragment and the parsed banner
                    // list.
                    bannerView.setCarouseFigureImageAdapterListener(new BrandBannerAdapterListener(this, bannerList));
                    bannerContainer.addView(bannerView);
                } else {
                    bannerView = null;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 上报已开始的品牌加载数据
     */
    void reportBrandLoad(String type, ArrayList list) {
        // Builds a dash-joined id string of brands whose start time has passed (startTimeRemain <=
        // 0), skipping null entries. For example, started brands 11 and 12 with a pending brand 13
        // give "11-12".
        String brandIds = "";
        for (int i = 0; i < list.size(); i++) {
            MiaoShaBrand brand = (MiaoShaBrand) list.get(i);
            if (brand != null && brand.startTimeRemain <= 0L) {
                brandIds = TextUtils.isEmpty(brandIds) ? brandIds + brand.id : brandIds + "-" + brand.id;
            }
        }
        String loginUserName = LoginUserBase.getLoginUserName();
        String uuid = DependUtil.getInstance().getDepend().getUUID();
        // The report carries the device UUID, login name, the caller's type, the id string and the
        // current coordinates as strings. A failed put is only logged, and whatever was added is
        // still reported.
        JSONObject report = new JSONObject();
        try {
            report.put("devicecode", uuid);
            report.put("eventid", "SBrandMerge_Load");
            report.put("uid", loginUserName);
            report.put("type", type);
            report.put("brands", brandIds);
            report.put("lon", "" + LocManager.longi);
            report.put("lat", "" + LocManager.lati);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JMA.report(thisActivity, report);
    }

    void updateCountdownMillis(long millis) {
        // Keeps the smallest value seen, so several brand countdowns collapse to the earliest one.
        // A larger value is ignored.
        if (countdownMillis > millis) {
            countdownMillis = millis;
        }
    }

    View createHeaderBackgroundView() {
        SimpleDraweeView view = new SimpleDraweeView(thisActivity);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPIUtil.dip2px(35.0F));
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setLayoutParams(lp);
        // Color.parseColor throws IllegalArgumentException unless backgroundColor is a color
        // string it accepts, such as "#RRGGBB".
        view.setBackgroundColor(Color.parseColor(backgroundColor));
        view.setAlpha(0.8F);
        return view;
    }

    public View onCreateViews(LayoutInflater layoutInflater, Bundle bundle) {
        rootView = ImageUtil.inflate(thisActivity, R.layout.miaosha_brand_fragment, null);

        // Turns off the base class's automatic page view; sendPagePv reports it instead.
        isUseBasePV = false;

        // Read from the launching intent. requestBrands sends it only when it is non-empty.
        newBrandId = thisActivity.getIntent().getStringExtra("newBrandId");
        listView = (MiaoShaPinnedHeaderListView) rootView.findViewById(R.id.miaosha_brand_fragment_list);
        listView.setOnRefreshListener(new BrandRefreshListener(this));
        listView.setOnScrollListener(new BrandScrollListener(this));

        loadingErrorView = rootView.findViewById(R.id.loading_error_tips_layout);
        ((Button) rootView.findViewById(R.id.loading_error_but)).setOnClickListener(new BrandRetryListener(this));

        // The first load is posted rather than run inline, so it runs after the view has been
        // returned.
        post(new BrandRefreshRunnable(this));

        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the register call in onStart, so events are received only between start and
        // stop.
        EventBus.getDefault().unregister(this);

        // Stopping also calls cancel on the shared MiaoShaTaskManager instance.
        MiaoShaTaskManager.getInstance().cancel();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    public void onEventMainThread(BaseEvent event) {

        switch (event.getType()) {
            case "MIAOSHA_BRAND_TOP_REFRESH_DATA":
                // There is no break here, so a top refresh falls through and also scrolls the list
                // to its first row.
                listView.setRefreshing(true);

            case "MIAOSHA_BRAND_TOTOP":
                ((ListView) listView.getRefreshableView()).setSelection(0);
                break;

            // Lets another component request the page view. After the first resume, this also
            // sends the BI report.
            case "MIAOSHA_SEND_BRANDCATEGORY_PV_BIIMPR":
                sendPagePv();
                break;

            default:
                break;
        }

    }

    public final void requestBrands() {

        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setFunctionId("seckillBrand");
        httpSetting.setHost(Configuration.getPortalHost());

        JSONObject geo = new JSONObject();
        try {
            geo.put("lng", "" + LocManager.longi);
            geo.put("lat", "" + LocManager.lati);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpSetting.putJsonParam("geo", geo);

        // Common request setup runs with "3" before the optional newBrandId is added.
        MiaoShaRequestHelper.setupRequest(this, httpSetting, "3");

        if (!TextUtils.isEmpty(newBrandId)) {
            httpSetting.putJsonParam("newBrandId", newBrandId);
        }

        httpSetting.setUseFastJsonParser(true);
        httpSetting.setListener(new BrandRequestListener(this));
        // The request runs on the activity's async pool, and BrandRequestListener receives the
        // result.
        thisActivity.getHttpGroupaAsynPool().add(httpSetting);
    }

    public final void showLoadError() {
        // The pull-to-refresh indicator is stopped before the list is hidden and the error view
        // shown. The retry button wired in onCreateViews is the way back.
        listView.onRefreshComplete();
        listView.setVisibility(View.GONE);
        rootView.setBackgroundColor(Color.WHITE);
        loadingErrorView.setVisibility(View.VISIBLE);
    }

    public final void scheduleRefresh() {
        // Posting defers the refresh instead of running it inside the caller, such as onResume or
        // startCountdown.
        post(new BrandScheduleRunnable(this));
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves every key event unconsumed.
        return false;
    }

    public final void startCountdown(long countdownTime) {
        try {
            if (countdownUtil != null)
                countdownUtil.countdownCancel();
            // Any running countdown is cancelled first, so only one is active at a time.
            countdownUtil = new JDMiaoShaUtil();

            // A negative duration is treated by its magnitude.
            if(countdownTime < 0)
                countdownTime = Math.abs(countdownTime);

            // Time since lastRefreshTime is subtracted from the countdown and also negated into
            // reFreshTime. For example, countdownTime 60000 with 20000 ms passed gives reFreshTime
            // -20000 and countdownTime 40000, so a countdown starts. With 70000 ms passed,
            // countdownTime becomes -10000 and a refresh is posted instead.
            long currentTime = System.currentTimeMillis();
            long passedTime = currentTime - lastRefreshTime;
            //刷新界面时间
            long reFreshTime = 0 - passedTime;
            countdownTime = countdownTime - passedTime;
            if (reFreshTime <= 0 && countdownTime <= 0) {
                scheduleRefresh();
            } else {
                countdownUtil.setCountdown(reFreshTime, countdownTime, new BrandCountdownListener(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Marks the pause so that onResume re-evaluates the countdown.
        paused = true;
        if (countdownUtil != null) {
            countdownUtil.countdownCancel();
        }

        // Scroll depth is reported only while the fragment is not hidden, and a null list reports
        // 0.
        if(!isHidden()) {
            JDMtaUtils.onClickWithPageId(thisActivity, "BrandMerge_ScrollDepth", "MiaoShaActivity", (listView == null ? 0 : listView.getScrollDepth()) + "", "BrandMerge_Main");
        }

    }


    /**
     * 发送PV数据
     */
    private void sendPagePv() {

        try {

            // The page view is always sent. Any failure in either report is caught and logged, so
            // it cannot break resume or event handling.
            JDMtaUtils.sendPagePv(thisActivity, this, getPageParam(), "BrandMerge_Main", "");

            if (!firstResumed) {//除了第一次，其他情况都上报BI

                JDMtaUtils.sendCommonData(thisActivity, "BrandMerge_BIimpr", biImprParam, "", "", "", "", "", "BrandMerge_Main", null);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onResume() {
        if (paused) {
            // If at least |countdownMillis| has passed since the last refresh, the data is
            // refreshed. Otherwise the countdown restarts for the remaining time and the adapter
            // redraws its rows.
            if (System.currentTimeMillis() - lastRefreshTime >= Math.abs(countdownMillis)) {
                scheduleRefresh();
            } else {
                startCountdown(countdownMillis);
                adapter.notifyDataSetChanged();
            }

            paused = false;
        }

        // pendingPv forces the very first page view even when the fragment is not yet visible.
        // After that, a view is sent only when the fragment is added and visible.
        if ((isAdded() && isVisible()) || pendingPv) {
            sendPagePv();
            pendingPv = false;
        }
        super.onResume();
        // Cleared only after sendPagePv has run, so the first resume never sends the BI report.
        firstResumed = false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        if (adapter != null) {
            // Each countdown held by the adapter is cancelled, so none keeps firing after the
            // fragment is destroyed.
            for (int i = 0; i < adapter.getCountdownUtils().size(); i++) {
                ((JDMiaoShaUtil) adapter.getCountdownUtils().get(i)).countdownCancel();
            }
        }
    }

}
