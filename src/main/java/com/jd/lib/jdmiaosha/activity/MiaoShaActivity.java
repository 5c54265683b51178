/*
 * Runs a tabbed flash-sale screen that keeps one fragment per tab page name and swaps them in a
 * single container as tabs are chosen. onCreate builds the views, wires the tab group and title
 * listeners, and sends an asynchronous "seckillTabImg" request whose reply goes to
 * MiaoShaDataCallback. openMyConcern then picks the first tab from intent extras. The fragments
 * map is shared by switchFragment, scrollTabToTop and applyTabColors, and EventBus events drive
 * tab jumps and the XView overlay only between onStart and onStop.
 */
package com.jd.lib.jdmiaosha.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.framework.json.JDJSON;
import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.common.MiaoShaEvent;
import com.jd.lib.jdmiaosha.fragment.MiaoShaListFragment;
import com.jd.lib.jdmiaosha.fragment.MiaoShaNewBrandWithTabFragment;
import com.jd.lib.jdmiaosha.fragment.MiaoShaPinTuanFragment;
import com.jd.lib.jdmiaosha.model.entity.MiaoshaTabEntity;
import com.jd.lib.jdmiaosha.view.widget.MiaoshaTabGroup;
import com.jd.lib.jdmiaosha.view.widget.MiaoshaTitleView;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.ui.BaseFragment;
import com.weltetia.common.XView.XView;
import com.weltetia.common.XView.XViewEntity;
import com.weltetia.common.XView.XViewHelper;
import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MiaoShaActivity extends MiaoShaWithCommonTitleActivity {

    private boolean resumed = false;

    MiaoshaTitleView titleView;

    SimpleDraweeView titleBackImage;

    SimpleDraweeView sellOutBackImage;

    MiaoshaTabGroup tabGroup;

    String shareSource;

    private String title;

    private int[] tabOrder = {1, 5, 4, 2, 3};

    //**********************************XView浮层**********************************
    XView xView;
    String currentXViewUrl = "";
    /**
     * Set by the MIAOSHA_XVIEW event and cleared by resetXViewPending; showXView redisplays an
     * already loaded URL only while this and xViewShown are both true.
     */
    boolean xViewPending = false;
    /**
     * Reset to false whenever showXView loads a different URL, so a new overlay must be marked
     * shown again before it can be redisplayed.
     */
    boolean xViewShown = false;

    //**********************************XView浮层**********************************

    private boolean isLoading = false;

    private int selectedTab = 1;

    private String lastTabType = "";

    private int tabIndex = 1;

    /**
     * Stops switchFragment from reporting the very first tab switch; every switch with a non-null
     * fragment clears it, whether or not that switch reported.
     */
    boolean firstTabSwitch = true;

    String lastTabKey;
    /**
     * 当前的pageName值
     */
    String currentTabKey;

    /**
     * 是否以应用过颜色
     */
    boolean colorsApplied = false;

    private static final int tabSpacing = DPIUtil.getWidthByDesignValue720(6);

    /**
     * 存储所有的fragment,以tab的pageName为key
     */
    HashMap<String, BaseFragment> fragments = new HashMap<>();

    /**
     * Assigned in onCreate; switchFragment needs it, so tabs can only be switched after onCreate.
     */
    FragmentManager fragmentManager;

    /**
     * 把tab配置的选中/未选中颜色应用到秒杀列表
     */
    void applyTabColors(MiaoshaTabEntity entity) {
        BaseFragment fragment = fragments.get("seckill");
        if (fragment != null) {
            MiaoShaListFragment listFragment = (MiaoShaListFragment) fragment;
            // colorsApplied makes this run at most once. A null entity leaves the flag unset, so a
            // later call can still apply colors.
            if (!colorsApplied && entity != null) {
                colorsApplied = true;
                listFragment.useDefaultTabStyle = false;
                EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_HEAD_RED_LINE_INVISIABLE"));
                MiaoShaListFragment colorFragment = null;
                BaseFragment seckillFragment = fragments.get("seckill");
                if (seckillFragment != null) {
                    colorFragment = (MiaoShaListFragment) seckillFragment;
                }
                // Colors are applied only when at least one of the two strings is non-empty.
                if (colorFragment != null
                        && (!TextUtils.isEmpty(entity.selectColor) || !TextUtils.isEmpty(entity.unSelectColor))) {
                    // Each color is parsed in its own try, so a bad or empty value keeps that
                    // field as it was without blocking the other. For example, selectColor
                    // "#FF0000" sets tabMaxValue while a blank unSelectColor throws and leaves
                    // tabMinValue unchanged.
                    try {
                        colorFragment.tabMaxValue = Color.parseColor(entity.selectColor);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        colorFragment.tabMinValue = Color.parseColor(entity.unSelectColor);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (colorFragment != null) {
                        colorFragment.refreshTabColors();
                    }
                    // Inherited flag; it is cleared only when tab colors were actually supplied.
                    useDefaultTitleStyle = false;
                }
            }
        }
    }

    /**
     * 隐藏其他fragment,显示指定的fragment
     */
    void switchFragment(BaseFragment fragment, MiaoshaTabEntity entity, String key, boolean report) {
        // Every stored fragment is hidden first and only the target is shown afterwards, all in
        // one transaction. This keeps exactly one tab's content visible.
        if (fragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Map.Entry<String, BaseFragment> entry : fragments.entrySet()) {
                if (entry != null) {
                    String entryKey = entry.getKey();
                    BaseFragment value = entry.getValue();
                    if (value != null) {
                        transaction.hide(value);
                        // onPause is called by hand on every fragment except the one stored under
                        // key, so the caller must pass the key under which the target fragment is
                        // stored.
                        if (!entryKey.equals(key)) {
                            value.onPause();
                        }
                        // Only list fragments get a visibility flag: the target gets true and
                        // continue skips the false call, while every other list fragment gets
                        // false.
                        if (value instanceof MiaoShaListFragment) {
                            if (value == fragment) {
                                ((MiaoShaListFragment) value).setPageVisible(true);
                                continue;
                            }
                            ((MiaoShaListFragment) value).setPageVisible(false);
                        }
                    }
                }
            }
            // A fragment that is already added is shown and resumed by hand. A new one is added to
            // miaosha_contents, and the fragment lifecycle resumes it.
            if (fragment.isAdded()) {
                transaction.show(fragment);
                fragment.onResume();
            } else {
                try {
                    transaction.add(R.id.miaosha_contents, fragment);
                    transaction.show(fragment);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            // Committing with allowed state loss lets a switch happen even after state saving.
            // executePendingTransactions applies it at once, so the fragment is attached when this
            // method returns.
            transaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
            // 第一次切换不上报
            if (entity.srv != null && !firstTabSwitch && report) {
                try {
                    JDMtaUtils.sendCommonData(getThisActivity(), "HandSeckill_NewTab", "", "", this,
                            JDJSON.toJSONString(entity.srv), "", "", "HandSeckill_Main", null);
                } catch (Throwable e) {
                    // The stack trace is printed only when error logging is enabled.
                    if (Log.E) {
                        e.printStackTrace();
                    }
                }
            }
            firstTabSwitch = false;
        }
    }

    /**
     * 通知当前tab回到顶部并刷新
     */
    void scrollTabToTop(String key) {
        // Posts the refresh event for the tab under key and reports a numeric label. The labels
        // match the index numbers openMyConcern accepts: seckill 0, new_brand 1, almost_soldout 2,
        // brand 3, pin_tuan 4, plus parity 5. A key with no stored fragment does nothing.
        BaseFragment fragment = fragments.get(key);
        if (fragment != null) {
            switch (key) {
                case "seckill":
                    EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_LIST_TOP_REFRESH_DATA"));
                    reportTabRefresh("0");
                    return;
                case "pin_tuan":
                    // The event carries the fragment's currentTab. The cast requires the map to
                    // hold a MiaoShaPinTuanFragment under "pin_tuan".
                    EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_PINTUAN_TOP_REFRESH_DATA",
                            ((MiaoShaPinTuanFragment) fragment).currentTab));
                    reportTabRefresh("4");
                    return;
                case "new_brand":
                    // The cast requires a MiaoShaNewBrandWithTabFragment under "new_brand"; its
                    // currentIndex travels in the event.
                    EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_BRANDITEM_TOP_REFRESH_DATA",
                            ((MiaoShaNewBrandWithTabFragment) fragment).currentIndex));
                    reportTabRefresh("1");
                    return;
                case "brand":
                    EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_BRAND_TOP_REFRESH_DATA"));
                    reportTabRefresh("3");
                    return;
                case "almost_soldout":
                    EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_SELLOUT_REFRESH_DATA"));
                    reportTabRefresh("2");
                    return;
                case "parity":
                    // parity leaves the switch and posts below, while unknown keys return without
                    // posting or reporting.
                    break;
                default:
                    return;
            }
            EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_PARITY_REFRESH_DATA"));
            reportTabRefresh("5");
        }
    }

    void loadTitleBackImage(MiaoshaTabEntity entity) {
        // The listener is built even when no image is loaded. A blank titleBackImg leaves the
        // current image as it is, and the title shape drawable shows while loading, on failure and
        // for an empty URI.
        MiaoShaImageLoadListener listener = new MiaoShaImageLoadListener(this, entity);
        if (!TextUtils.isEmpty(entity.titleBackImg) && titleBackImage != null) {
            JDImageUtils.displayImage(entity.titleBackImg, titleBackImage,
                    new JDDisplayImageOptions().showImageOnFail(R.drawable.miaosha_titile_shape)
                    .showImageForEmptyUri(R.drawable.miaosha_titile_shape)
                    .showImageOnLoading(R.drawable.miaosha_titile_shape), listener);
        }
    }

    /**
     * Applies the selected tab's title background image and status bar mode.
     */
    void applyTabEntity(MiaoshaTabEntity entity) {
        // Loads the background image, then sets the status bar mode from the same entity.
        loadTitleBackImage(entity);
        updateStatusBarMode(entity);
    }

    /**
     * Called when the title background image has loaded: it covers the title area, 99dp plus the
     * status bar height when the status bar is tinted, as set in onCreate.
     */
    void ajustHBTitleImageSize(MiaoshaTabEntity entity) {
        ViewGroup.LayoutParams params = titleBackImage.getLayoutParams();
        // For example, if dip2px(99f) yields 297 px and the status bar is 72 px, the height
        // becomes 369 px. Without a tinted status bar it stays 297 px.
        params.height = DPIUtil.dip2px(99f) + (isStatusBarTintEnable() ? getStatusHeight() : 0);
        titleBackImage.setLayoutParams(params);
    }

    /**
     * 根据tab切换标题背景
     */
    void updateTitleBackground(String key) {
        // Works in two steps: the page name maps to a type, then the type sets both images. 0
        // (seckill) shows the title image, 5 (almost_soldout) shows the sell-out image, and types
        // 1–4 or unknown keys (-1) hide both. A null key throws on the string switch, the empty
        // catch swallows it, and nothing changes.
        int backgroundType = 0;
        try {
            switch (key) {
                case "parity":
                    backgroundType = 2;
                    break;
                case "pin_tuan":
                    backgroundType = 1;
                    break;
                case "new_brand":
                    backgroundType = 4;
                    break;
                case "brand":
                    backgroundType = 3;
                    break;
                case "almost_soldout":
                    backgroundType = 5;
                    break;
                case "seckill":
                    break;
                default:
                    backgroundType = -1;
                    break;
            }
            switch (backgroundType) {
                case 0:
                    // Alpha is reset to 1 here because every other case hides the title image
                    // through alpha 0 rather than through visibility.
                    titleBackImage.setVisibility(View.VISIBLE);
                    titleBackImage.setAlpha(1.0F);
                    sellOutBackImage.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                    titleBackImage.setAlpha(0.0F);
                    sellOutBackImage.setVisibility(View.INVISIBLE);
                    break;
                case 5:
                    titleBackImage.setAlpha(0.0F);
                    sellOutBackImage.setVisibility(View.VISIBLE);
                    break;
                default:
                    titleBackImage.setAlpha(0.0F);
                    sellOutBackImage.setVisibility(View.INVISIBLE);
                    break;
            }
        } catch (Exception e) {
        }
    }

    void showDefaultTab() {
        // Makes the tab bar visible and fills it with a single default entity.
        findViewById(R.id.tab_group_layout).setVisibility(View.VISIBLE);
        List<MiaoshaTabEntity> list = new ArrayList<>();
        list.add(MiaoshaTabEntity.getDefaultTabEntity());
        tabGroup.setTabEntities(list);
    }

    boolean resetXViewPending() {
        // Always returns false. After this, a MIAOSHA_XVIEW_LOAD for the same URL will not
        // redisplay the overlay.
        xViewPending = false;
        return false;
    }

    final void reportTabRefresh(String eventLabel) {
        // eventLabel is the tab number passed from scrollTabToTop, for example "4" for pin_tuan.
        JDMtaUtils.sendCommonData(this, "HandSeckill_TabRefresh", eventLabel, "", this, "", "", "", "HandSeckill_Main", null);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Flags read by the base activity; the transparent status bar is what the height additions
        // below make room for.
        isUseBasePV = false;
        statusBarTransparentEnable = true;
        setContentView(R.layout.miaosha);
        title = getIntent().getStringExtra("title");
        fragmentManager = getSupportFragmentManager();
        tabGroup = (MiaoshaTabGroup) findViewById(R.id.tab_group);
        titleView = (MiaoshaTitleView) findViewById(R.id.title);
        titleBackImage = (SimpleDraweeView) findViewById(R.id.back_title);
        sellOutBackImage = (SimpleDraweeView) findViewById(R.id.back_sell_out_title);
        titleBackImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        tabGroup.setOnTabSelectedListener(new TabSelectListener(this));
        titleView.setOnClickListener(new ListToTopClickListener(this));
        // With a tinted status bar, both background images are 99dp plus the status bar height, so
        // they reach under the status bar. ajustHBTitleImageSize keeps the same formula.
        if (isStatusBarTintEnable()) {
            titleBackImage.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPIUtil
                    .dip2px(99f) + getStatusHeight()));
            sellOutBackImage.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPIUtil
                    .dip2px(99f) + getStatusHeight()));
        }
        // The request is queued asynchronously, so its result reaches MiaoShaDataCallback only
        // after onCreate has returned.
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setFunctionId("seckillTabImg");
        httpSetting.setHost(Configuration.getPortalHost());
        httpSetting.setOnTouchEvent(true);
        httpSetting.setUseFastJsonParser(true);
        httpSetting.setListener(new MiaoShaDataCallback(this));
        getHttpGroupaAsynPool().add(httpSetting);
        // Runs after tabGroup is found and its listener is set, so the first tab selection goes
        // through TabSelectListener.
        openMyConcern();
        Intent intent = getIntent();
        // A SourceParam extra is reported as a return from a share, with its value as the click
        // parameter.
        if(intent.hasExtra("SourceParam")){
            String target = intent.getStringExtra("SourceParam");
            JDMtaUtils.onClick(getBaseContext(), "HandSeckill_ShareReturn", getClass().getName(), target);
        }
        if (getWindow() != null) {
            // The window background is removed, so the layout is the only thing drawn behind the
            // content.
            getWindow().setBackgroundDrawable(null);
        }
    }

    private void openMyConcern() {
        try {
            // Resolves the tab in order. The value comes from secKillKeyTabType, is replaced by
            // secKillKeyMPageId when it is "m_page", and falls back to secKillKeyTabIndex when
            // empty, then to "seckill". The numbers "0" to "4" become page names and any other
            // string is used unchanged. For example, only secKillKeyTabIndex "2" gives
            // almost_soldout.
            String secKillKeyTabType = getIntent().getStringExtra("secKillKeyTabType");
            if ("m_page".equals(secKillKeyTabType)) {
                secKillKeyTabType = getIntent().getStringExtra("secKillKeyMPageId");
            }
            if (TextUtils.isEmpty(secKillKeyTabType)) {
                secKillKeyTabType = getIntent().getStringExtra("secKillKeyTabIndex");
            }
            if (TextUtils.isEmpty(secKillKeyTabType)) {
                secKillKeyTabType = "seckill";
            } else {
                switch (secKillKeyTabType) {
                    case "0":
                        secKillKeyTabType = "seckill";
                        break;
                    case "1":
                        secKillKeyTabType = "new_brand";
                        break;
                    case "2":
                        secKillKeyTabType = "almost_soldout";
                        break;
                    case "3":
                        secKillKeyTabType = "brand";
                        break;
                    case "4":
                        secKillKeyTabType = "pin_tuan";
                        break;
                }

            }
            currentTabKey = secKillKeyTabType;
            // The initial page name is set before selecting, and both use the same resolved key.
            // Any exception is swallowed, which leaves the previous tab.
            tabGroup.setInitialPageName(currentTabKey);
            tabGroup.selectTabByPageName(currentTabKey);
        } catch (Exception e) {
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(BaseEvent baseEvent) {
        if (baseEvent instanceof MiaoShaEvent) {
            switch (baseEvent.getType()) {
                case "MIAOSHA_TOTAB_LIST":
                    tabGroup.selectTabByPageName("seckill");
                    break;
                case "MIAOSHA_TOTAB_BRAND":
                    tabGroup.selectTabByPageName("new_brand");
                    break;
                case "MIAOSHA_TOTAB_BRANDCATEGORY":
                    tabGroup.selectTabByPageName("brand");
                    break;
                case "MIAOSHA_TOTAB_LIANGFAN":
                    tabGroup.selectTabByPageName("almost_soldout");
                    break;
                case "MIAOSHA_TOTAB_PINTUAN":
                    tabGroup.selectTabByPageName("pin_tuan");
                    break;
                case "MIAOSHA_MYCONCERN_SHOW_TOAST":
                    titleView.showConcernToast();
                    break;
                case "MIAOSHA_XVIEW":
                    try {
                        String xUrl = baseEvent.getMessage();
                        // pending is set before showXView, so a repeat of an already shown URL
                        // redisplays it. MIAOSHA_XVIEW_LOAD below does not set the flag, so it
                        // only loads new URLs.
                        xViewPending = true;
                        showXView(xUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "MIAOSHA_XVIEW_LOAD":
                    try {
                        String xUrl = baseEvent.getMessage();
                        showXView(xUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }


    @SuppressLint("CommitTransaction")
    @SuppressWarnings("UnusedDeclaration")
    @Override
    protected void onDestroy() {
        // Removes every stored fragment in one transaction, then clears and nulls the map. Nothing
        // that reads fragments may run after this.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (BaseFragment fragment : fragments.values()) {
            if (fragment != null) {
                transaction.remove(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
        fragments.clear();
        fragments = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Removed so later reads of this same intent no longer see "from".
        getIntent().removeExtra("from");
        if (xView != null) {
            xView.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        resumed = false;
        // Pending handler work is dropped on stop so it cannot run while the screen is not
        // visible.
        if (getHandler() != null) {
            getHandler().removeCallbacksAndMessages(null);
        }
        // Pairs with registration in onStart. Events posted while stopped are not delivered here.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (xView != null) {
            xView.onStop();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first because openMyConcern reads its extras through getIntent.
        setIntent(intent);
        openMyConcern();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存界面状态
    }

    @Override
    public final void initContent() {
        // Page name, event parameter and click id read by the base activity for tracking.
        pageName = "HandSeckill_MyFollow";
        eventParam = "HandSeckill_Main";
        clickId = MiaoShaActivity.class.getSimpleName();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back presses are reported with the title's current tab code before the default
            // handling runs.
            JDMtaUtils.onClickWithPageId(this, "HandSeckill_Back", MiaoShaActivity.class.getSimpleName(), titleView.getTabCode(), "HandSeckill_Main");
        }
        return super.onKeyDown(keyCode, event);
    }

    //**********************************XView浮层**********************************
    private void showXView(String xUrl) {
        try {
            // Three cases. The same URL redisplays only when shown and pending. A different URL
            // builds a new overlay. The same URL without both flags does nothing, and any
            // exception is swallowed.
            if (currentXViewUrl.equals(xUrl) && xViewShown && xViewPending) {
                xView.displayXView();
            } else if (!currentXViewUrl.equals(xUrl)) {
                xViewShown = false;
                currentXViewUrl = xUrl;
                XViewEntity entity = new XViewEntity();
                entity.isIntercepted = false;
                entity.needAutoDisplay = false;
                // The second assignment wins, so the entity is sent intercepted and without auto
                // display.
                entity.isIntercepted = true;
                entity.url = xUrl;
                View entry = getWindow().getDecorView().findViewById(android.R.id.content);
                if (entry != null) {
                    if (entry instanceof ViewGroup) {
                        // An existing overlay is reconfigured with the new entity and closed
                        // before the replacement is created on the same content view.
                        if (xView != null) {
                            xView.configXView((ViewGroup) entry, entity, null);
                            xView.closeXView();
                        }
                        XViewCallback callback = new XViewCallback(this);
                        xView = XViewHelper.createXView(this, (ViewGroup) entry, getClass().getSimpleName(), entity, callback);
                        if (xView != null) {
                            xView.startXView();
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }
    //**********************************XView浮层**********************************

    /**
     * 根据tab配置切换状态栏深色/浅色模式
     */
    void updateStatusBarMode(MiaoshaTabEntity entity) {
        // Dark status bar mode unless navBarColor is 1 or the tab is an "m_page" tab. For example,
        // navBarColor 0 on "seckill" gives dark mode, and navBarColor 1 gives light mode.
        if (entity.navBarColor != 1 && !"m_page".equals(entity.tabType)) {
            UnStatusBarTintUtil.setStatusBarDarkMode(this);
        } else {
            UnStatusBarTintUtil.setStatusBarLightMode(this);
        }
    }
}
