/*
 * Shows the new-brand flash-sale list fetched with the "seckillNewBrand" request, with a
 * replaceable header image and a draggable floating button. onCreateViews wires the refresh,
 * scroll and retry listeners, finds the floating button and posts a first refresh, and
 * requestBrands passes results to NewBrandRequestListener. mLastRequestTime and countdownMillis
 * drive a countdown that schedules the next refresh. The countdown is cancelled in onPause and
 * re-evaluated in onResume. EventBus is registered from onStart to onStop for refresh and
 * scroll-to-top events, and page views are sent on each resume where the fragment is added and
 * visible.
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
import android.widget.ImageView;
import android.widget.ListView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.util.MiaoShaRequestHelper;
import com.jd.lib.jdmiaosha.model.adapter.MiaoShaNewBrandAdapter;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaBrand;
import com.jd.lib.jdmiaosha.view.widget.DragImageView;
import com.jd.lib.jdmiaosha.view.widget.MiaoShaPinnedHeaderListView;
import com.jd.stat.security.jma.JMA;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.ui.BaseFragment;
import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.lbs.LocManager;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.JDMiaoShaUtil;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.depend.DependUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 秒杀(新品牌首发) Fragment
 *
 */
public class MiaoShaNewBrandFragment extends BaseFragment {

    /**
     * Computed once when the class loads, from the screen width at a 300:720 ratio. For example,
     * 720 px wide gives 300 and 1080 gives 450.
     */
    static final int defaultHeaderHeight = DPIUtil.getWidth() * 300 / 720;

    // activity页面布局View
    View rootView;

    // 列表数据
    MiaoShaPinnedHeaderListView listView;
    MiaoShaNewBrandAdapter adapter;
    ArrayList<MiaoShaBrand> brands;

    /**
     * The current list header image. updateHeaderImage replaces it, and onDestroy clears its
     * bitmap.
     */
    ImageView headerImage;

    String pageTitle, pageKey;
    float scaleRatio, densityScale;

    String bannerUrl, bannerLink;
    /**
     * An ARGB int applied directly in createHeaderBackgroundView, so no color parsing happens
     * there.
     */
    int backgroundColor;

    // 刷新时间
    long mLastRequestTime;
    /**
     * The single page countdown. startCountdown cancels it before creating a new one, and onPause
     * cancels it.
     */
    private JDMiaoShaUtil countdownUtil;

    // 加载数据失败改变状态
    View loadingErrorView;

    // 刷新时间
    long countdownMillis;

    // 是否已经暂停
    private boolean paused;

    /**
     * Parameter string for the BI exposure report that onResume sends after the first resume.
     */
    String biImprParam;

    // Intent传递过来的参数
    private String newBrandId;

    // 浮层按钮
    DragImageView accountImageView;

    // 页面 id
    String pageId = "NewBrandMerge_Main";

    // 第一次进入不上报BI
    private boolean firstResumed = true;

    // 图片高度，默认300/720
    int headerImageHeight = defaultHeaderHeight;
    /**
     * Both heights start at the default value.
     */
    int headerHeight = defaultHeaderHeight;

    /**
     * 按比例计算高度，比例无效时使用默认高度
     */
    static int calculateHeaderHeight(float ratio, int width) {
        // Height is the width divided by the ratio, then truncated. For example, ratio 2.4 at
        // width 1080 gives 450. Zero, negative and NaN ratios fall back to defaultHeaderHeight,
        // because NaN > 0 is false.
        return ratio != 0.0F && ratio > 0.0F ? (int) (width / ratio) : defaultHeaderHeight;
    }

    /**
     * 上报已开始的品牌加载数据
     */
    void reportBrandLoad(String type, ArrayList list) {
        // A null list reports nothing. Otherwise the ids of started brands (startTimeRemain <= 0)
        // are joined with dashes, for example "21-22", and sent with device, user and location
        // data. A failed put is only logged.
        if (list != null) {
            String brandIds = "";
            for (int i = 0; i < list.size(); i++) {
                MiaoShaBrand brand = (MiaoShaBrand) list.get(i);
                if (brand != null && brand.startTimeRemain <= 0L) {
                    brandIds = brandIds.isEmpty() ? brandIds + brand.id : brandIds + "-" + brand.id;
                }
            }
            String loginUserName = LoginUserBase.getLoginUserName();
            String uuid = DependUtil.getInstance().getDepend().getUUID();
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
    }

    void updateCountdownMillis(long millis) {
        // Keeps the minimum, so the earliest of several countdowns wins.
        if (countdownMillis > millis) {
            countdownMillis = millis;
        }
    }

    View createHeaderBackgroundView() {
        SimpleDraweeView view = new SimpleDraweeView(thisActivity);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPIUtil.dip2px(35.0F));
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setLayoutParams(lp);
        view.setBackgroundColor(backgroundColor);
        view.setAlpha(0.8F);
        return view;
    }

    public View onCreateViews(LayoutInflater layoutInflater, Bundle bundle) {
        rootView = ImageUtil.inflate(thisActivity, R.layout.miaosha_brand_fragment, null);

        // Turns off the base class's page view; onResume sends it with pageId instead.
        isUseBasePV = false;

        // 列表数据
        newBrandId = thisActivity.getIntent().getStringExtra("newBrandId");
        listView = (MiaoShaPinnedHeaderListView) rootView.findViewById(R.id.miaosha_brand_fragment_list);
        listView.setOnRefreshListener(new NewBrandRefreshListener(this));
        listView.setOnScrollListener(new NewBrandScrollListener(this));

        // 加载数据错误提示
        loadingErrorView = rootView.findViewById(R.id.loading_error_tips_layout);
        ((Button) rootView.findViewById(R.id.loading_error_but)).setOnClickListener(new NewBrandRetryListener(this));

        // showAccountImage later decides whether this floating button is shown or hidden.
        accountImageView = (DragImageView) rootView.findViewById(R.id.id_miaosha_brand_fragment_list_new_account_iv);

        // The first load is posted rather than run inline.
        post(new NewBrandRefreshRunnable(this));

        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping here only unregisters from EventBus; no task manager is cancelled.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    public void onEventMainThread(BaseEvent event) {

        switch (event.getType()) {
            case "MIAOSHA_BRANDCATEGORY_TOP_REFRESH_DATA":
                // There is no break here, so a top refresh falls through and also scrolls to the
                // first row.
                listView.setRefreshing(true);

            case "MIAOSHA_BRANDCATEGORY_TOTOP":
                // 滑动到第一个Item
                ((ListView) listView.getRefreshableView()).setSelection(0);
                break;

            default:
                break;
        }

    }

    /***
     * 请求品牌信息 HttpSetting
     */
    public final void requestBrands() {

        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setFunctionId("seckillNewBrand");
        httpSetting.setHost(Configuration.getPortalHost());

        JSONObject geo = new JSONObject();
        try {
            geo.put("lng", "" + LocManager.longi);
            geo.put("lat", "" + LocManager.lati);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpSetting.putJsonParam("geo", geo);

        // The fast JSON parser flag and the common setup with "1" are applied before the optional
        // newBrandId, which is sent only when non-empty.
        httpSetting.setUseFastJsonParser(true);

        MiaoShaRequestHelper.setupRequest(this, httpSetting, "1");
        if (!TextUtils.isEmpty(newBrandId)) {
            httpSetting.putJsonParam("newBrandId", newBrandId);
        }

        httpSetting.setListener(new NewBrandRequestListener(this));
        // Runs on the activity's async pool, with NewBrandRequestListener receiving the result.
        thisActivity.getHttpGroupaAsynPool().add(httpSetting);
    }

    public final void showLoadError() {
        // Stops the refresh indicator, then hides the list and shows the error view on a white
        // background.
        listView.onRefreshComplete();
        listView.setVisibility(View.GONE);
        rootView.setBackgroundColor(Color.WHITE);
        loadingErrorView.setVisibility(View.VISIBLE);
    }

    public final void updateHeaderImage(int height) {
        // The old header is removed first so repeated calls do not stack images. The new one is
        // added after any other list header views.
        if (headerImage != null) {
            ((ListView) listView.getRefreshableView()).removeHeaderView(headerImage);
        }
        headerImage = new SimpleDraweeView(getActivity());
        // A zero or negative height falls back to defaultHeaderHeight.
        height = height <= 0 ? defaultHeaderHeight : height;
        AbsListView.LayoutParams headerImageLp = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height);
        headerImage.setScaleType(ImageView.ScaleType.FIT_XY);
        headerImage.setLayoutParams(headerImageLp);
        ((ListView) listView.getRefreshableView()).addHeaderView(headerImage);
    }

    /**
     * 刷新页面
     */
    public final void scheduleRefresh() {
        // Posted so the refresh runs after the current callback returns.
        post(new NewBrandScheduleRunnable(this));
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events are never consumed here.
        return false;
    }

    /**
     * 开始倒计时 countdownUtil
     */
    public final void startCountdown(long countdownTime) {
        try {
            if (countdownUtil != null)
                countdownUtil.countdownCancel();
            countdownUtil = new JDMiaoShaUtil();

            if(countdownTime < 0) {
                countdownTime = Math.abs(countdownTime);
            }

            long currentTime = System.currentTimeMillis();
            // Elapsed time since mLastRequestTime shortens the countdown. For example,
            // countdownTime 30000 with 10000 ms passed leaves 20000 and reFreshTime -10000, so a
            // countdown starts. With 35000 ms passed, the remainder is -5000 and a refresh is
            // posted instead.
            long passedTime = currentTime - mLastRequestTime;
            long reFreshTime = 0 - passedTime;

            countdownTime = countdownTime - passedTime;

            if (reFreshTime <= 0 && countdownTime <= 0) {
                // 刷新页面
                scheduleRefresh();
            } else {
                countdownUtil.setCountdown(reFreshTime, countdownTime, new NewBrandCountdownListener(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Flag read by onResume. Any running countdown is cancelled so it cannot fire while
        // paused.
        paused = true;
        if (countdownUtil != null) {
            countdownUtil.countdownCancel();
        }

        // Scroll depth is reported under pageId only while the fragment is not hidden, and a null
        // list counts as 0.
        if(!isHidden()) {
            JDMtaUtils.onClickWithPageId(thisActivity,
                    "NewBrandMerge_ScrollDepth",
                    "MiaoShaActivity",
                    (listView == null ? 0 : listView.getScrollDepth()) + "", pageId);
        }

    }

    @Override
    public void onResume() {
        if (paused) {
            // If elapsed time is at least |countdownMillis|, the data is refreshed. Otherwise the
            // countdown resumes for what is left and the rows redraw.
            if (System.currentTimeMillis() - mLastRequestTime >= Math.abs(countdownMillis)) {
                scheduleRefresh();
            } else {
                startCountdown(countdownMillis);
                this.adapter.notifyDataSetChanged();
            }

            paused = false;
        }
        // A page view is sent only when the fragment is added and visible. The BI exposure is
        // skipped on the first resume because firstResumed is cleared only afterwards, and report
        // failures are only logged.
        if ((isAdded() && isVisible())) {
            try {
                JDMtaUtils.sendPagePv(thisActivity, this, getPageParam(), pageId, "");
                if (!firstResumed) {
                    JDMtaUtils.onClickWithPageId(thisActivity,
                            "NewBrandMerge_BIimpr", "MiaoShaActivity", biImprParam, "NewBrandMerge_Main");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onResume();
        firstResumed = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消倒计时
        if (adapter != null) {
            // Cancels each adapter-held countdown, so none outlives the fragment.
            for (int i = 0; i < adapter.getCountdownUtils().size(); i++) {
                ((JDMiaoShaUtil) adapter.getCountdownUtils().get(i)).countdownCancel();
            }
        }
        // 释放头图
        if (headerImage != null) {
            // Drops the header image's bitmap reference on destroy.
            headerImage.setImageBitmap(null);
        }
    }

    /**
     * 显示浮层按钮，无图片时隐藏
     */
    void showAccountImage(JDJSONObject data) {
        // A null payload or an empty accountImg hides the button.
        if (data != null) {
            String accountImg = data.optString("accountImg");
            if (!TextUtils.isEmpty(accountImg)) {
                // The exposure event is sent each time a non-empty image is shown.
                JDMtaUtils.onClickWithPageId(thisActivity, "NewBrandMerge_SuperQAExpo", "MiaoShaActivity", "",
                        pageId);
                accountImageView.setVisibility(View.VISIBLE);
                // These options keep the current drawable while loading and show nothing if
                // loading fails.
                JDDisplayImageOptions options = new JDDisplayImageOptions().resetViewBeforeLoading(false)
                        .showImageOnFail(null);
                JDImageUtils.displayImage(accountImg, accountImageView, options);
                JDJSONObject jump = data.optJSONObject("jump");
                if (jump != null) {
                    // Click and touch listeners are attached only when jump is present and parses
                    // to a JumpEntity. The touch listener also receives the image URL and the
                    // display options.
                    JumpEntity jumpEntity = (JumpEntity) JDJSON.parseObject(jump.toString(), JumpEntity.class);
                    if (jumpEntity != null) {
                        accountImageView.setOnClickListener(new AccountImageClickListener(this, jumpEntity));
                        accountImageView.setOnTouchListener(new AccountImageTouchListener(this, accountImg, options));
                    }
                }
            } else {
                accountImageView.setVisibility(View.GONE);
            }
        } else {
            accountImageView.setVisibility(View.GONE);
        }
    }

}
