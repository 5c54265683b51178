/*
 * Drives a brand landing screen: it loads a brand detail section over HTTP, turns the answer into
 * a category list plus banner timing, and shows them in a pull-to-refresh nested RecyclerView with
 * one head row and one pager row. onCreateViews builds the title bar and list, then posts a
 * reload. The detail answer goes through handleBrandDetail, which shows a close dialog, shows an
 * empty state, or posts the work that ends in bindContent building a fresh BrandAdapter.
 * requestGoods fetches goods per category index and keeps one tracked request per index. The flags
 * refreshing, needReload, notStarted and stopped are shared with the lifecycle, and EventBus
 * events received between onStart and onStop trigger countdown reloads, a reminder popup, grid
 * scroll blocking and analytics reports.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.activity.MiaoShaMyConcernInnerActivity;
import com.jd.lib.jdmiaosha.common.MiaoShaEvent;
import com.jd.lib.jdmiaosha.common.MiaoShaHelper;
import com.jd.lib.jdmiaosha.common.ScreenScale;
import com.jd.lib.jdmiaosha.model.entity.PinPaiPinLeiPagerEntity;
import com.jd.lib.jdmiaosha.view.nest.BrandAdapter;
import com.jd.lib.jdmiaosha.view.nest.NestPagerAdapter;
import com.jd.lib.jdmiaosha.view.nest.ParentNestLayoutManager;
import com.jd.lib.jdmiaosha.view.nest.ParentRecyclerView;
import com.jd.lib.jdmiaosha.view.nest.PullToRefreshParentRecyclerView;
import com.jd.lib.jdmiaosha.view.nest.TopSpacingDecoration;
import com.jd.lib.jdmiaosha.view.widget.SecondTabLayout;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.ui.BaseFragment;
import com.weltetia.common.entity.ShareInfo;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.widget.popupwindow.JDPopupWindow;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpRequest;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.sdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PinPaiPinLeiLuoDiFragment extends BaseFragment {

    /**
     * 品牌类型，a新品牌，b老品牌
     */
    public String brandType = "a";
    /**
     * When true, onCreateViews resizes titleBar0 to statusBarHeight pixels and adds that height to
     * titleBarHeight, so both must be set before the view is created.
     */
    public boolean statusBarShown = false;
    public int statusBarHeight = 0;
    /**
     * Title bar height in pixels: 49dp, plus statusBarHeight when the status bar is shown.
     * listHeight and BrandAdapter both depend on it.
     */
    public int titleBarHeight = 0;
    View rootView;
    /**
     * 品牌id
     */
    private long brandId;
  // title bar
  View titleBar0;
    View titleBar1;
    TextView titleText;
    private SimpleDraweeView backButton;
    private SimpleDraweeView shareButton;
    private SimpleDraweeView reminderButton;
    private boolean statusBarLightMode = false;
    /**
     * 列表高度
     */
    float listHeight = 1;
    PullToRefreshParentRecyclerView refreshLayout;
    public NestPagerAdapter gridController;
    public volatile List<PinPaiPinLeiPagerEntity> categories = new ArrayList<>();
    /**
     * Goods requests keyed by category index. requestGoods stops and replaces the entry for an
     * index before it adds a new one.
     */
    private SparseArray<HttpRequest> requests = new SparseArray<>();
    /**
     * Read from the activity intent and sent with the first detail request only, then cleared, so
     * later reloads omit it.
     */
    private String skuIds = "";
    /**
     * Set in onStop. showCloseDialog does nothing while it is true, and onResume clears it only
     * when stopTime is positive.
     */
    private boolean stopped;
    long stopTime;
    long startTimeRemain = 0;
    boolean notStarted = false;
    private boolean paused = false;

    private FrameLayout container;
    View maskView;
    JDDialog closeDialog;
    BrandAdapter adapter;
    /**
     * Countdown in seconds: onResume multiplies it by 1000 before comparing it with elapsed
     * milliseconds.
     */
    long remainTime = 0;
    ArrayList<String> sections;

    /**
     * True from markRefreshing until bindContent finishes. checkRefresh returns at once while it
     * is set, and onResume skips its notify event.
     */
    boolean refreshing = false;
    /**
     * Set by checkRefresh so the next bindContent rebuilds the list through setupRecyclerView
     * instead of reusing it.
     */
    boolean needReload = false;
    /**
     * Index into categories read by getSourceValue; an out-of-range value gives an empty source.
     */
    public int selectedIndex = 0;
    String title = "";
    public String pageParam = "";
    /**
     * Reported as an exposure in onStop and then reset, so each stop reports it at most once; 0
     * sends nothing.
     */
    public int scrollDepth = 0;
    /**
     * handleBrandDetail changes this only for displayStyle 0 (true) or 1 (false); any other value
     * keeps the previous setting.
     */
    public boolean showBanner = true;
    ShareInfo shareInfo;
    public SecondTabLayout secondTab;
    JDPopupWindow toastPopup;
    /**
     * Taken from the detail answer and handed to the adapter as its initialPage.
     */
    int categoryIndex;
    String countdownColor = "";
    String brandImg = ""; // 品牌图片

    public View onCreateViews(LayoutInflater inflater, Bundle savedInstanceState) {
        rootView = ImageUtil.inflate(thisActivity, R.layout.pp_fragment, null);

        page_id = "HandSeckill_Special_Main";

        // Without arguments brandId keeps its default 0. With arguments that lack the key it
        // becomes -1, which getPageParam turns into an empty string.
        if (getArguments() != null) {
            brandId = getArguments().getLong("brand_id", -1);
        }
        if (getActivity() != null && getActivity().getIntent() != null) {
            skuIds = getActivity().getIntent().getStringExtra("skuIds");
        }

        titleBar0 = rootView.findViewById(R.id.title0);
        titleBar1 = rootView.findViewById(R.id.title1);
        titleText = (TextView) rootView.findViewById(R.id.titletv);
        backButton = (SimpleDraweeView) rootView.findViewById(R.id.title_back);
        shareButton = (SimpleDraweeView) rootView.findViewById(R.id.title_share0);
        reminderButton = (SimpleDraweeView) rootView.findViewById(R.id.title_tixing0);

        container = (FrameLayout) rootView.findViewById(R.id.main);
        maskView = rootView.findViewById(R.id.zhezhaoview);
        maskView.setOnClickListener(new PinPaiNoOpClickListener(this));
        postRefresh(true);

        if (statusBarShown) {
            titleBar0.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
            titleBarHeight = DPIUtil.dip2px(getActivity(), 49) + statusBarHeight;
        } else {
            titleBarHeight = DPIUtil.dip2px(getActivity(), 49);
        }
        setupRecyclerView();

        UnStatusBarTintUtil.setStatusBarLightMode(getActivity());
        setNormalTitleIcons();

        shareButton.setOnClickListener(new ShareClickListener(this));
        backButton.setOnClickListener(new FinishClickListener(this));
        reminderButton.setOnClickListener(new ReloadClickListener(this));

        // This runs after titleBarHeight is set, because it subtracts it. On a 1080-pixel-wide
        // screen with brandType "a", 1080*566/720 is 849. If titleBarHeight is 147 px and 10dp is
        // 30 px, listHeight is 849-147-30 = 672. Any other brandType uses the 493 ratio.
        if (brandType.equals("a")) {
            listHeight = ScreenScale.getScreenSize().x * 566 / 720 - titleBarHeight - DPIUtil.dip2px(getActivity(), 10);

        } else {
            listHeight = ScreenScale.getScreenSize().x * 493 / 720 - titleBarHeight - DPIUtil.dip2px(getActivity(), 10);
        }

        post(new ReloadRunnable(this));

        return rootView;
    }

    /**
     * Replaces whatever the container held with a new pull-to-refresh list that stays hidden until
     * bindContent shows it. The negative 10dp spacing decoration is inserted at index 0, and
     * nested scrolling is enabled on the parent list.
     */
    final void setupRecyclerView() {
        container.removeAllViews();
        refreshLayout = new PullToRefreshParentRecyclerView(getContext());
        refreshLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        refreshLayout.setVisibility(View.INVISIBLE);
        container.addView(refreshLayout);
        ((RecyclerView) refreshLayout.getRefreshableView()).addItemDecoration(new TopSpacingDecoration(-DPIUtil.dip2px(getActivity(), 10)), 0);
        ParentNestLayoutManager manager1 = new ParentNestLayoutManager(getContext());

        ((RecyclerView) refreshLayout.getRefreshableView()).setLayoutManager(manager1);
        ((ParentRecyclerView) refreshLayout.getRefreshableView()).enableNestScroll();

    }

    /**
     * While the sale is flagged notStarted it shows the close dialog instead of reloading.
     * Otherwise it marks needReload so bindContent rebuilds the list, and requests the detail
     * again.
     */
    final void checkRefresh() {

        if (refreshing) {
            return;
        }
        if (notStarted) {
            showCloseDialog();
        } else {
            needReload = true;
            requestBrandDetail();
        }
    }

    final void showCloseDialog() {
        // The detail answer arrives on a background thread, so the dialog is built on the main
        // thread.
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Skipped after onStop; any failure while building or showing the dialog is
                    // swallowed.
                    if (!stopped) {
                        if (brandType.equals("a")) {
                            closeDialog = createCloseDialog(getString(R.string.miaosha_newbrand_close), thisActivity.getResources().getString(R.string.miaosha_which_more));
                        } else {
                            closeDialog = createCloseDialog(getString(R.string.miaosha_brand_close), thisActivity.getResources().getString(R.string.miaosha_which_more));
                        }
                        // Set after createCloseDialog returns, so this is the listener the
                        // positive button ends up with.
                        closeDialog.posButton.setOnClickListener(new CloseClickListener(PinPaiPinLeiLuoDiFragment.this));
                        closeDialog.show();
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Builds a cancelable dialog from the newproduct dialog layout, with the message and one black
     * positive button labelled positiveName.
     */
    private JDDialog createCloseDialog(String msg, String positiveName) {
        JDDialog dialog = new JDDialog(thisActivity);
        dialog.setContentView(R.layout.miaosha_newproduct_dialog_content);
        dialog.messageView = (TextView) dialog.findViewById(R.id.jd_dialog_message);
        dialog.setMessage(msg, false);

        dialog.posButton = (Button) dialog.findViewById(R.id.jd_dialog_pos_button);
        dialog.posButton.setText(positiveName);
        dialog.posButton.setTextColor(Color.BLACK);
        dialog.useCancelClickEvent(dialog.posButton);
        dialog.setCancelable(true);
        return dialog;
    }

    /**
     * The white set is used while the title bar alpha is at or below 0.5, and the normal set above
     * it, as switched in updateTitleAlpha.
     */
    final void setWhiteTitleIcons() {
        shareButton.setImageResource(R.drawable.miaosha_share_title_icon_white);
        reminderButton.setImageResource(R.drawable.miaosha_myconcern_title_icon_white);
        backButton.setImageResource(R.drawable.miaosha_title_back_white);
    }

    final void setNormalTitleIcons() {
        shareButton.setImageResource(R.drawable.miaosha_share_title_icon);
        reminderButton.setImageResource(R.drawable.miaosha_myconcern_title_icon);
        backButton.setImageResource(com.weltetia.common.R.drawable.common_title_back_selector);
    }

    final void requestBrandDetail() {
        HttpSetting setting = new HttpSetting();
        // Only "b" selects the old brand function; every other value, "a" included, uses the new
        // brand one. onCreateViews tests for "a" instead, so a third value gets the new-brand
        // request with the 493 height ratio.
        if (brandType.equals("b")) {
            setting.setFunctionId("seckillBrandDetailSection");

        } else {
            setting.setFunctionId("seckillNewBrandDetailSection");

        }
        setting.putJsonParam("brandId", brandId);
        if (!TextUtils.isEmpty(skuIds)) {
            setting.putJsonParam("skuIds", skuIds);
            skuIds = "";
        }
        if (secondTab != null) {
            // Sends 0 in list mode and 1 otherwise; the key is left out until secondTab exists.
            setting.putJsonParam("displayStyle", secondTab.listMode ? 0 : 1);
        }
        setting.setHost(Configuration.getPortalHost());
        setting.setUseFastJsonParser(true);
        setting.setListener(new PinPaiHttpListener(this));
        thisActivity.getHttpGroupaAsynPool().add(setting);

    }

    public final void showEmptyState() {
        post(new PinPaiLoadErrorTask(this));
    }

    // 更新标题栏透明度
    void updateTitleAlpha(float alpha) {
        // Values above 1 are clamped. Negative values leave the views' alpha unchanged but still
        // reach the dark branch below.
        if (alpha > 1) {
            alpha = 1;
        }

        if (alpha >= 0 && titleBar0 != null && titleBar1 != null) {
            titleBar0.setAlpha(alpha);
            titleBar1.setAlpha(alpha);
        }

        // statusBarLightMode remembers the current mode, so the switch happens only when alpha
        // crosses 0.5. Going from 0.3 to 0.7 sets light mode, shows the title and uses normal
        // icons; going from 0.7 to 0.3 sets dark mode, hides the title and uses white icons.
        if (alpha > 0.5f) {
            if (!statusBarLightMode) {
                UnStatusBarTintUtil.setStatusBarLightMode(getActivity());
                titleText.setVisibility(View.VISIBLE);

                setNormalTitleIcons();
                statusBarLightMode = true;
            }
        } else {
            if (statusBarLightMode) {
                UnStatusBarTintUtil.setStatusBarDarkMode(getActivity());
                titleText.setVisibility(View.GONE);
                setWhiteTitleIcons();
                statusBarLightMode = false;
            }
        }
    }

    /**
     * Returns false, so no key is consumed here.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (stopped && stopTime > 0) {
            stopped = false;
            // Reloads only if the countdown would have run out while stopped. With remainTime 60,
            // the limit is 60000 ms, so a 90-second stop calls checkRefresh and a 30-second stop
            // does not.
            if (Math.abs(remainTime) * 1000 < System.currentTimeMillis() - stopTime) {
                checkRefresh();
            }
        }

        if (!refreshing && gridController != null) {
            EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_PP_NOTIFY"));
        }
    }

    @Override
    public void onDestroy() {
        // The old adapter's countdown is cancelled so it does not outlive the fragment.
        if (adapter != null) {
            adapter.cancelCountdown();
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
        if (scrollDepth != 0) {
            MiaoShaHelper.sendExposure(getActivity(), "SpecialMain_ScrollDepth", scrollDepth + "", "", pageParam, page_id);
            scrollDepth = 0;
        }
        // Paired with register in onStart, so events are handled only while the fragment is
        // started.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    /**
     * Dispatches on the event type string; each case swallows its own exceptions, so a failed
     * report or popup leaves the screen as it was.
     */
    public void onEventMainThread(BaseEvent e) {
        switch (e.getType()) {
            case "MIAOSHA_PP_COUNTDOWN":
                checkRefresh();
                break;
            case "MIAOSHA_PP_TOAST": {
                try {
                    // The popup is created once and reused, but a new ImageView is added on every
                    // toast event.
                    if (toastPopup == null) {
                        toastPopup = new JDPopupWindow(getActivity());
                        toastPopup.setWidth(com.weltetia.jdsdk.utils.DPIUtil.getWidthByDesignValue720(268));
                        toastPopup.setHeight(com.weltetia.jdsdk.utils.DPIUtil.getWidthByDesignValue720(184));
                        toastPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
                        toastPopup.setFocusable(true);
                        toastPopup.setOutsideTouchable(true);
                    }
                    ImageView imageView = new ImageView(getActivity());
                    imageView.setImageResource(R.drawable.miaosha_myconcern_toast);
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    imageView.setLayoutParams(layoutParams);
                    toastPopup.addRootContent(imageView);
                    // The popup anchors to reminderButton, offset 100dp left and 8dp down, and
                    // only while the button is visible. The dismissal is posted after 3000 ms in
                    // either case.
                    if (reminderButton != null && reminderButton.getVisibility() == View.VISIBLE) {
                        toastPopup.showOrClose((View) reminderButton, -com.weltetia.jdsdk.utils.DPIUtil.dip2px(100), com.weltetia.jdsdk.utils.DPIUtil.dip2px(8));
                    }

                    post(new DismissDialogRunnable(this), 3000);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            }
            case "MIAOSHA_PP_MTA_SECONDTAB_CLICK": {
                //二级标签上报
                try {
                    if (e instanceof MiaoShaEvent) {
                        String link = ((MiaoShaEvent) e).getLink();
                        String source = getSourceValue();
                        // Label is link_source, so link "12" with source "s1" reports "12_s1".
                        JDMtaUtils.sendCommonData(getActivity(), "SpecialMain_SecondTab", link + "_" + source, "", "", pageParam, "", "", page_id, null);
                    }
                } catch (Exception exception) {
                }
                break;
            }
            case "MIAOSHA_PP_MTA_PRODUCT_CLICK": {
                try {
                    if (e instanceof MiaoShaEvent) {
                        String link = ((MiaoShaEvent) e).getLink();
                        String source = getSourceValue();
                        // With link "123", source "s1", sort title "price" and brandType "a", the
                        // param slot receives "a_s1_price" and the label is "123".
                        if (secondTab != null) {
                            source = source + "_" + secondTab.getSortTitle();
                        }
                        JDMtaUtils.sendCommonData(getActivity(), "SpecialMain_Productid", link, "", "", brandType + "_" + source, "", "", page_id, null);
                    }
                } catch (Exception exception) {
                }
                break;
            }
            case "MIAOSHA_PP_MTA_PRODUCT_TIXING_CLICK": {
                try {
                    if (e instanceof MiaoShaEvent) {
                        String link = ((MiaoShaEvent) e).getLink();
                        String source = getSourceValue();
                        if (secondTab != null) {
                            source = source + "_" + secondTab.getSortTitle();
                        }
                        // Label is link_source_sortTitle, with brandType alone in the param slot.
                        JDMtaUtils.sendCommonData(getActivity(), "SpecialMain_RemindMe", link + "_" + source, "", "", brandType, "", "", page_id, null);

                    }
                } catch (Exception exception) {
                }
                break;
            }
            case "MIAOSHA_PP_UPDATE_GIRD": {
                try {
                    if (gridController != null && secondTab != null) {
                        // Grid scrolling is blocked while the second tab is in list mode.
                        gridController.setScrollBlocked(secondTab.listMode);
                    }
                } catch (Exception exception) {
                }
                break;
            }
        }
    }

    /**
     * An out-of-range index hits the swallowed exception and returns "", and requestGoods then
     * returns without sending anything.
     */
    private String getCategoryId(int index) {
        String categoryId = "";
        try {
            categoryId = categories.get(index).id;
        } catch (Exception exception) {
        }
        return categoryId;
    }

    public final void requestGoods(final int index, final int sortType, final int orderTYpe) {
        final String categoryId = getCategoryId(index);
        if (TextUtils.isEmpty(categoryId)) {
            return;
        }
        HttpSetting setting = new HttpSetting();
        if (brandType.equals("b")) {
            setting.setFunctionId("seckillBrandGoodsSection");
        } else {
            setting.setFunctionId("seckillNewBrandGoodsSection");
        }
        setting.putJsonParam("brandId", brandId);
        setting.putJsonParam("categoryId", categoryId);
        setting.putJsonParam("sortType", sortType);
        setting.putJsonParam("orderType", orderTYpe);

        // Reads skuIds from the intent on every call. The local variable shadows the field, so the
        // detail request's clearing does not affect goods requests.
        if (getActivity() != null && getActivity().getIntent() != null) {
            String skuIds = getActivity().getIntent().getStringExtra("skuIds");
            if (!TextUtils.isEmpty(skuIds)) {
                setting.putJsonParam("skuIds", skuIds);
            }
        }
        setting.setEffect(0);
        setting.setHost(Configuration.getPortalHost());
        setting.setUseFastJsonParser(true);
        setting.setListener(new GoodsListCallback(this, index));
        HttpRequest httpRequest;
        // Stops any earlier request for the same index, so only the latest answer per category is
        // tracked.
        if (requests.indexOfKey(index) >= 0) {
            httpRequest = requests.get(index);
            if (httpRequest != null) {
                httpRequest.stop();
            }
            requests.remove(index);
        }

        httpRequest = thisActivity.getHttpGroupaAsynPool().add(setting);
        requests.put(index, httpRequest);
    }

    @Override
    public String getPageParam() {
        // For brandType "a" and brandId 1001 this gives "a_1001".
        if (brandId != -1) {
            return brandType + "_" + brandId;
        }
        return "";
    }

    public final String getSourceValue() {
        String source = "";
        try {
            source = (categories != null && categories.size() > selectedIndex) ? categories.get(selectedIndex).sourceValue : "";
        } catch (Exception exception) {
        }
        return source;
    }

    void postRefresh(boolean show) {
        post(new ToggleVisibilityRunnable(this, show));
    }

    /**
     * Reports the answer's sourceValue as an exposure; any failure, such as a missing JSON object,
     * is ignored.
     */
    static void sendBiExposure(PinPaiPinLeiLuoDiFragment fragment, HttpResponse response) {
        try {
            String sourceValue = response.getFastJsonObject().optString("sourceValue");
            MiaoShaHelper.sendExposure(fragment.getActivity(), "SpecialMain_Biimpr", sourceValue, "", fragment.pageParam, fragment.page_id);
        } catch (Exception exception) {
        }
    }

    static void openMyConcern(PinPaiPinLeiLuoDiFragment fragment) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), MiaoShaMyConcernInnerActivity.class);
        fragment.startActivity(intent);
    }

    // Marks a reload as running so countdown events don't start another one
    static boolean markRefreshing(PinPaiPinLeiLuoDiFragment fragment) {
        fragment.refreshing = true;
        // Returns true in every case.
        return true;
    }

    // Builds the list from the loaded categories and shows it
    static void bindContent(PinPaiPinLeiLuoDiFragment fragment) {
        int i = 0;
        try {
            // Rebuilds the list when none exists yet or when checkRefresh asked for a reload.
            if (fragment.refreshLayout == null || fragment.needReload) {
                fragment.needReload = false;
                fragment.setupRecyclerView();
            }
            if (!TextUtils.isEmpty(fragment.title)) {
                fragment.titleText.setText(fragment.title);
            }
            fragment.sections = new ArrayList<>();
            // The loop runs once, for i = 0, so sections ends up as head followed by vp.
            for (; i <= 0; i++) {
                fragment.sections.add("head");
            }
            fragment.sections.add("vp");
            // The previous adapter's countdown is cancelled before the adapter is replaced.
            if (fragment.adapter != null) {
                fragment.adapter.cancelCountdown();
            }
            fragment.adapter = new BrandAdapter(fragment.sections, fragment.getActivity(), fragment.refreshLayout,
                    fragment.getFragmentManager(), fragment.titleBarHeight, fragment.brandType, fragment, fragment.categories);
            // Copies the banner timing into the adapter: notStarted becomes ended, stopTime
            // becomes baseTime, and remainTime in seconds becomes endTimeSeconds.
            fragment.adapter.ended = fragment.notStarted;
            fragment.adapter.baseTime = fragment.stopTime;
            fragment.adapter.endTimeSeconds = fragment.remainTime;
            fragment.adapter.status = fragment.countdownColor;
            fragment.adapter.imageUrl = fragment.brandImg;
            fragment.adapter.initialPage = fragment.categoryIndex;
            fragment.refreshLayout.onRefreshComplete();
            fragment.refreshLayout.setVisibility(View.VISIBLE);
            fragment.refreshLayout.setOnRefreshListener(new RefreshListener(fragment));
            ((ParentRecyclerView) fragment.refreshLayout.getRefreshableView()).setListener(new HeaderScrollCallback(fragment));
            // Dark mode and white icons are set directly, because updateTitleAlpha(0) changes
            // nothing while statusBarLightMode is still false, as it is after onCreateViews.
            UnStatusBarTintUtil.setStatusBarDarkMode(fragment.getActivity());
            ((RecyclerView) fragment.refreshLayout.getRefreshableView()).setAdapter(fragment.adapter);
            fragment.updateTitleAlpha(0);
            fragment.setWhiteTitleIcons();
            // Cleared only after a successful bind; a failure goes to showEmptyState instead.
            fragment.refreshing = false;
        } catch (Exception exception) {
            fragment.showEmptyState();
        }
    }

    static void handleBrandDetail(PinPaiPinLeiLuoDiFragment fragment, HttpResponse response) {
        // Any value other than 1 leads only to the close dialog, and no other field of the answer
        // is read.
        if (response.getFastJsonObject().optInt("available") != 1) {
            fragment.showCloseDialog();
        } else {
            fragment.title = response.getFastJsonObject().optString("title");
            int displayStyle = response.getFastJsonObject().optInt("displayStyle", 0);
            if (displayStyle == 0) {
                fragment.showBanner = true;
            }
            if (displayStyle == 1) {
                fragment.showBanner = false;
            }
            fragment.pageParam = "";
            fragment.pageParam = response.getFastJsonObject().optString("pageParam");
            try {
                JDJSONObject shareObject = response.getFastJsonObject().getJSONObject("share");
                // A null share object leaves shareInfo as it was; only a parse failure resets it
                // to null.
                if (shareObject != null) {
                    fragment.shareInfo = (ShareInfo) JDJSON.parseObject(shareObject.toJSONString(), ShareInfo.class);
                }
            } catch (Exception exception) {
                fragment.shareInfo = null;
            }
            List<PinPaiPinLeiPagerEntity> list = JDJSON.parseArray(response.getFastJsonObject().getJSONArray("categoryList").toJSONString(),
                    PinPaiPinLeiPagerEntity.class);
            List<PinPaiPinLeiPagerEntity> loadedCategories = new ArrayList<>();
            // checkId is the position in the full list, taken before filtering. For ids "7", ""
            // and "9", the two kept entries get checkId 0 and 2.
            for (int i = 0; i < list.size(); i++) {
                list.get(i).checkId = i;
                if (!TextUtils.isEmpty(list.get(i).id)) {
                    loadedCategories.add(list.get(i));
                }
            }
            // The list is replaced as a whole rather than edited, so readers of the volatile field
            // see either the old list or the new one.
            fragment.categories = loadedCategories;
            JDJSONObject bannerInfo = response.getFastJsonObject().optJSONObject("bannerInfo");
            if (bannerInfo == null) {
                fragment.showEmptyState();
            } else {
                fragment.countdownColor = bannerInfo.optString("countdownColor", "");
                fragment.brandImg = bannerInfo.optString("brandImg", "");
                fragment.startTimeRemain = bannerInfo.optLong("startTimeRemain", 0L);
                long endTimeRemain = bannerInfo.optLong("endTimeRemain", 0L);
                // With start 120 and end 3600, remainTime is 120 and notStarted is false. With
                // start -10 and end 3600, remainTime is 3600 and notStarted is true.
                fragment.remainTime = fragment.startTimeRemain > 0L ? fragment.startTimeRemain : endTimeRemain;
                fragment.notStarted = fragment.startTimeRemain < 0L;
                // Both values negative reaches checkRefresh, which shows the close dialog because
                // notStarted is set. Both zero shows the empty state. Any other mix posts the load
                // that ends in bindContent.
                if (fragment.notStarted && endTimeRemain < 0L) {
                    fragment.checkRefresh();
                } else if (fragment.startTimeRemain == 0L && endTimeRemain == 0L) {
                    fragment.showEmptyState();
                } else {
                    fragment.categoryIndex = 0;
                    fragment.categoryIndex = response.getFastJsonObject().optInt("categoryIndex", 0);
                    fragment.post(new LoadOrRefreshRunnable(fragment));
                }
            }
        }
    }

}
