/*
 * Fragment for one brand tab. It requests pages from the seckillNewBrand function and shows them
 * in a pull-to-refresh list with optional banner and title headers and a loading footer. It also
 * runs a single countdown that shows an in-page dialog when nothing is left to count. Paging state
 * (brandIds, loadedPage, currentPage, loadedCount) and the countdown window live in
 * package-private fields and static helpers, which the listener objects created here with this
 * fragment can use. onCreateViews must run first, because it builds the views the other methods
 * use and issues the first request. EventBus delivery is active only between onStart and onStop.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.common.ExposureTracker;
import com.jd.lib.jdmiaosha.common.MiaoShaEvent;
import com.jd.lib.jdmiaosha.common.SeckillIntentHelper;
import com.jd.lib.jdmiaosha.model.adapter.MiaoShaNewBrandAdapter;
import com.jd.lib.jdmiaosha.view.AutoSizeBanner;
import com.jd.lib.jdmiaosha.view.widget.BrandPullToRefreshListView;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.ui.BaseFragment;
import com.weltetia.common.lbs.LocManager;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDMiaoShaUtil;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BrandTabItemFragment extends BaseFragment {
    /**
     * From the isLastTab argument; when false, onCreateViews lets the list move on to the next
     * tab.
     */
    private boolean isLastTab;
    /**
     * From the arguments and sent only with the first request made in onCreateViews; loadPage
     * always sends an empty id.
     */
    private String newBrandId;
    private View dialogParent;
    BrandPullToRefreshListView mPullRefreshListView;
    /**
     * May be null; in that case applyId stays empty and exposure events are ignored.
     */
    public MiaoShaNewBrandWithTabFragment parentFragment;
    public boolean selected;
    String tabId;
    MiaoShaNewBrandAdapter miaoShaBrandListAdapter;
    private View footerView;
    AutoSizeBanner jdBannerLayout;
    LinearLayout mLoadingLayout;

    View footerContentView;

    String mtaPage;
    /**
     * Set by markPageLoaded; once it is true, a failed later page re-enables the next-tab action.
     */
    boolean hasLoadedPage;
    boolean isRequesting;

    /**
     * Saved by onPause as "position_top" and restored by onResume.
     */
    private String scrollPosition;
    private View rootView;
    View errorTips;
    /**
     * Previous visibility hint, so the scroll-depth event fires only on a change from visible to
     * hidden.
     */
    private boolean lastUserVisibleHint;
    private JDMiaoShaUtil countdownUtil;
    int loadedCount = 0;
    /**
     * Brand ids collected for the tab; requestPage slices them in blocks of 10 for later pages.
     */
    ArrayList<String> brandIds = new ArrayList<String>();
    int loadedPage = 1;
    int currentPage = 1;
    boolean isLoadingMore;
    /**
     * Countdown window: the start is a wall-clock millisecond stamp and the end is a duration
     * measured from it; -1 means nothing has been recorded.
     */
    long countdownStartTime = -1;
    long countdownEndTime = -1;
    /**
     * Compared with the parent's currentIndex and with event indexes to tell whether an event
     * belongs to this tab; it starts at -2.
     */
    public int tabPosition = -2;
    private String applyId = "";

    //保留剩余时间最短的倒计时
    static void updateCountdownTime(BrandTabItemFragment fragment, long startTime, long endTime) {
        // Remaining time is the duration minus the time since start. For example, a stored window
        // that started 20 s ago with a 60 s end leaves 40 s, and a candidate that started 10 s ago
        // with a 30 s end leaves 20 s, so the candidate replaces it.
        long remaining = endTime - (System.currentTimeMillis() - startTime);
        if (fragment.countdownStartTime == -1
                || fragment.countdownEndTime - (System.currentTimeMillis() - fragment.countdownStartTime) > remaining) {
            fragment.countdownEndTime = endTime;
            fragment.countdownStartTime = startTime;
        }
    }

    /**
     * Cancels the countdowns of the current brand list adapter, if there is one.
     */
    final void cancelAdapterCountdowns() {
        if (miaoShaBrandListAdapter != null) {
            for (int i = 0; i < miaoShaBrandListAdapter.getCountdownUtils().size(); i++) {
                miaoShaBrandListAdapter.getCountdownUtils().get(i).countdownCancel();
            }
        }
    }

    /**
     * Resets paging to 0, clears the ids and the countdown window, and requests page 1 with no
     * newBrandId. cancelAdapterCountdowns reads the adapter field, so it must run before the field
     * is nulled.
     */
    static void reload(BrandTabItemFragment fragment, String tabId) {
        fragment.loadedCount = 0;
        fragment.loadedPage = 0;
        fragment.currentPage = 0;
        fragment.brandIds.clear();
        fragment.cancelAdapterCountdowns();
        fragment.miaoShaBrandListAdapter = null;
        fragment.countdownStartTime = -1;
        fragment.countdownEndTime = -1;
        fragment.loadPage(tabId, 1);
    }

    /**
     * Adds a header only for a non-empty title and keeps it in mLoadingLayout. With
     * showBrandLabel, a 16dip fixed label and the 12dip title sit in one row with 5dip left and
     * top padding. Without it, the title alone is centred between bullets, with 12dip top padding.
     */
    static void addTitleHeader(BrandTabItemFragment fragment, String title, boolean showBrandLabel) {
        if (!TextUtils.isEmpty(title)) {
            fragment.mLoadingLayout = new LinearLayout(fragment.thisActivity);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT);
            fragment.mLoadingLayout.setLayoutParams(params);
            fragment.mLoadingLayout.setOrientation(LinearLayout.HORIZONTAL);
            if (showBrandLabel) {
                fragment.mLoadingLayout.setGravity(Gravity.CENTER_VERTICAL);
                fragment.mLoadingLayout.setPadding(DPIUtil.dip2px(5.0F), DPIUtil.dip2px(5.0F), 0, 0);
                TextView labelView = new TextView(fragment.thisActivity);
                labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
                labelView.setText("\u7cbe\u9009\u54c1\u724c \u2022 ");
                labelView.setTextColor(Color.parseColor("#333333"));
                fragment.mLoadingLayout.addView(labelView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                TextView titleView = new TextView(fragment.thisActivity);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
                titleView.setText(title);
                titleView.setTextColor(Color.parseColor("#676767"));
                fragment.mLoadingLayout.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            } else {
                fragment.mLoadingLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                fragment.mLoadingLayout.setPadding(0, DPIUtil.dip2px(12.0F), 0, 0);
                TextView titleView = new TextView(fragment.thisActivity);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
                titleView.setText("\u2022 " + title + " \u2022");
                titleView.setTextColor(Color.parseColor("#676767"));
                fragment.mLoadingLayout.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            fragment.mPullRefreshListView.getRefreshableView().addHeaderView(fragment.mLoadingLayout);
        }
    }

    /**
     * Builds a carousel whose cursors are 14 design units wide and tall with 10 apart, scaled from
     * a 750-wide design. It feeds the carousel from the given list through BannerAdapterListener
     * and adds it as a list header; each call adds another header.
     */
    static void addBannerHeader(BrandTabItemFragment fragment, List list) {
        int cursorWidth = DPIUtil.getWidthByDesignValue750(14);
        int cursorHeight = DPIUtil.getWidthByDesignValue750(14);
        int cursorMargin = DPIUtil.getWidthByDesignValue750(10);
        int selectedRes = R.drawable.brand__banner_selected;
        int unselectedRes = R.drawable.brand__banner_unselected;
        fragment.jdBannerLayout = new AutoSizeBanner(fragment.thisActivity, 10);
        fragment.jdBannerLayout.setPadding(0, DPIUtil.dip2px(10.0F), 0, 0);
        fragment.jdBannerLayout.setup(fragment.thisActivity, fragment.mPullRefreshListView, DPIUtil.dip2px(10.0F));
        fragment.jdBannerLayout.setCursor(cursorWidth, cursorHeight, cursorMargin, selectedRes, unselectedRes);
        fragment.jdBannerLayout.setCarouseFigureImageAdapterListener(new BannerAdapterListener(fragment, list));
        fragment.mPullRefreshListView.getRefreshableView().addHeaderView(fragment.jdBannerLayout);
    }

    /**
     * With currentPage 3, only page 3 counts as the last.
     */
    static boolean isLastPage(BrandTabItemFragment fragment, int page) {
        return page == fragment.currentPage;
    }

    static boolean markPageLoaded(BrandTabItemFragment fragment) {
        fragment.hasLoadedPage = true;
        return true;
    }

    static AutoSizeBanner clearBanner(BrandTabItemFragment fragment) {
        fragment.jdBannerLayout = null;
        return null;
    }

    static LinearLayout clearTitleHeader(BrandTabItemFragment fragment) {
        fragment.mLoadingLayout = null;
        return null;
    }

    /**
     * getArguments() is used without a check, so the fragment must be created with an argument
     * bundle.
     */
    @Override
    public View onCreateViews(LayoutInflater layoutInflater, Bundle savedInstanceState) {
        rootView = ImageUtil.inflate(thisActivity, R.layout.brand_tab_item_fragment, null);
        isUseBasePV = false;
        tabId = getArguments().getString("id");
        mtaPage = getArguments().getString("mtaData");
        newBrandId = getArguments().getString("newBrandId");
        isLastTab = getArguments().getBoolean("isLastTab");
        // applyId is copied only if the parent is set before the views are created.
        if (parentFragment != null) {
            applyId = parentFragment.applyId;
        }

        mPullRefreshListView = (BrandPullToRefreshListView) rootView.findViewById(R.id.brand_tab_item_fragment_list);
        mPullRefreshListView.setOnRefreshListener(new BrandTabRefreshListener(this));
        mPullRefreshListView.getRefreshableView().setOnScrollListener(new BrandTabScrollListener(this));
        errorTips = rootView.findViewById(R.id.brand_tab_item_fragment_error_tips);
        ((Button) errorTips.findViewById(R.id.loading_error_but)).setOnClickListener(new BrandTabRetryClickListener(this));

        footerView = ImageUtil.inflate(thisActivity, R.layout.miaosha_category_inner_footer_view, null);
        footerContentView = footerView.findViewById(R.id.miaosha_inner_footer_view);
        mPullRefreshListView.getRefreshableView().addFooterView(footerView);

        if (!isLastTab) {
            mPullRefreshListView.enableNextTab();
        }

        dialogParent = rootView.findViewById(R.id.dailog_parent);
        View dialogView = dialogParent.findViewById(R.id.dailog);
        // The dialog is sized 600 by 350 on a 720-wide design and centred.
        RelativeLayout.LayoutParams bg = new RelativeLayout.LayoutParams(DPIUtil.getWidthByDesignValue720(600), DPIUtil.getWidthByDesignValue720(350));
        bg.addRule(RelativeLayout.CENTER_IN_PARENT);
        dialogView.setLayoutParams(bg);
        dialogParent.setOnClickListener(new BrandNoOpClickListener(this));

        dialogView.findViewById(R.id.jd_dialog_pos_button).setOnClickListener(new BrandClickListener(this));

        requestPage(tabId, 1, newBrandId);
        return rootView;
    }

    /**
     * Never sends newBrandId.
     */
    final void loadPage(String tabId, int i) {
        requestPage(tabId, i, "");
    }

    private void requestPage(final String tabId, final int i, String newBrandId) {
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setFunctionId("seckillNewBrand");
        httpSetting.putJsonParam("tabId", tabId);
        // brandIdList is sent only for pages 2 through currentPage. Page i takes ids (i-1)*10 up
        // to i*10, capped at the list size, so with 25 ids page 3 sends ids 20 to 24. Page 1 and
        // pages beyond currentPage send no list.
        if (i > 1 && i <= currentPage) {

            //翻页时按页取对应的brandId列表
            ArrayList<String> brandIdList = new ArrayList<>();
            if (i <= currentPage) {
                brandIdList.addAll(brandIds.subList((i - 1) * 10,
                        i * 10 > brandIds.size() ? brandIds.size() : i * 10));
            }
            // Sent as the list's toString form, such as "[a, b]".
            httpSetting.putJsonParam("brandIdList", brandIdList.toString());
        }
        if (!TextUtils.isEmpty(newBrandId)) {
            httpSetting.putJsonParam("newBrandId", newBrandId);
        }
        if (!TextUtils.isEmpty(applyId)) {
            httpSetting.putJsonParam("applyid", applyId);
        }
        httpSetting.setHost(Configuration.getPortalHost());
        JSONObject geoJson = new JSONObject();
        try {
            geoJson.put("lng", LocManager.longi + "");
            geoJson.put("lat", LocManager.lati + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpSetting.putJsonParam("geo", geoJson);
        httpSetting.setUseFastJsonParser(true);
        SeckillIntentHelper.applyIntentParams(this, httpSetting, "1");
        httpSetting.setListener(new BrandListCallback(this, i, tabId));
        thisActivity.getHttpGroupaAsynPool().add(httpSetting);
    }

    final void setDialogVisible(boolean show) {
        if (dialogParent != null) {
            if (show) {
                dialogParent.setVisibility(View.VISIBLE);
            } else {
                dialogParent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaces any running countdown with one built from the stored window. The start counts as
     * already passed (0 minus elapsed) and the end is the duration minus elapsed; if neither is
     * positive, the dialog is shown instead. For example, a window that started 30 s ago with a
     * 120 s duration leaves 90 s, so the countdown runs.
     */
    public final void startCountdown() {
        try {
            if (countdownUtil != null) {
                countdownUtil.countdownCancel();
            }

            countdownUtil = new JDMiaoShaUtil();
            if (countdownEndTime < 0) {
                // A negative end is made positive, so the unset -1 becomes 1 ms. With a start of
                // -1, elapsed is the whole clock value, so an unset window shows the dialog.
                countdownEndTime = Math.abs(countdownEndTime);
            }
            long elapsed = System.currentTimeMillis() - countdownStartTime;
            long startCountDown = 0 - elapsed;
            long endCountDown = countdownEndTime - elapsed;
            if (!(startCountDown > 0) && !(endCountDown > 0)) {
                setDialogVisible(true);
            } else {
                countdownUtil.setCountdown(startCountDown, endCountDown, new BrandCountDownListener(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (lastUserVisibleHint) {
            if (!isVisibleToUser) {
                int scrollDepth = mPullRefreshListView.getRefreshableView().getFirstVisiblePosition();
                JDMtaUtils.sendCommonData(thisActivity, "NewBrandMerge_ScrollDepth", scrollDepth + "_" + mtaPage, "", thisActivity, "", MiaoShaNewBrandWithTabFragment.class.getName(), "", "NewBrandMerge_Main", "");
            }
        }
        lastUserVisibleHint = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Only MiaoShaEvent types are handled. Exposure events record the visible rows when this tab
     * is the parent's current one, and refresh events carrying this tab's index start a refresh
     * and jump to the top.
     */
    public void onEventMainThread(BaseEvent event) {
        if (event != null) {
            if (event instanceof MiaoShaEvent) {
                switch (event.getType()) {
                    case "MIAOSHA_NEWBRAND_EXPO_CLK":
                        try {
                            if (parentFragment != null && parentFragment.currentIndex == tabPosition) {
                                if (miaoShaBrandListAdapter != null) {
                                    int last = mPullRefreshListView.getLastVisibleIndex();
                                    int first = mPullRefreshListView.getFirstVisibleIndex();
                                    // The last index is clamped to the adapter's last item and
                                    // negative indexes are skipped; with visible indexes 2 to 12
                                    // and 10 items, rows 2 to 9 are recorded.
                                    if (last > miaoShaBrandListAdapter.getCount() - 1) {
                                        last = miaoShaBrandListAdapter.getCount() - 1;

                                    }
                                    for (int j = first; j <= last; j++) {
                                        if (j >= 0) {
                                            String key = miaoShaBrandListAdapter
                                                    .getClickKey(j);
                                            ExposureTracker.getInstance()
                                                    .appendNewBrandExpo(key, j);

                                        }
                                    }
                                }
                            }
                        } catch (Exception ignored) {
                        }
                        break;

                    case "MIAOSHA_BRANDITEM_TOP_REFRESH_DATA":
                        if (mPullRefreshListView != null) {
                            if (((MiaoShaEvent) event).index == tabPosition) {
                                mPullRefreshListView.setRefreshing(true);
                                mPullRefreshListView.getRefreshableView().setSelection(0);
                            }
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so events arrive only while the fragment is
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelAdapterCountdowns();

        if (countdownUtil != null) {
            countdownUtil.countdownCancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stores the first visible position and the top offset of the first child (0 when there is
        // none), such as "7_-35".
        scrollPosition = mPullRefreshListView.getRefreshableView().getFirstVisiblePosition() + "_" +
                (mPullRefreshListView.getRefreshableView().getChildAt(0) == null ? 0 :
                        mPullRefreshListView.getRefreshableView().getChildAt(0).getTop());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(scrollPosition)) {
            // Only a value with exactly two parts is restored; an unparsable part is printed and
            // the list keeps its position.
            String[] arr = scrollPosition.split("_");
            if (arr != null && arr.length == 2) {
                try {
                    mPullRefreshListView.getRefreshableView().setSelectionFromTop(Integer.parseInt(arr[0]),
                            Integer.parseInt(arr[1]));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration paramConfiguration) {
        super.onConfigurationChanged(paramConfiguration);
        if (miaoShaBrandListAdapter != null) {
            miaoShaBrandListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A failure on page 1 replaces the list with the error tips. A failure on a later page leaves
     * the loaded list visible, hides only the footer content and, once any page has loaded,
     * re-enables the next-tab action.
     */
    static void showLoadError(BrandTabItemFragment fragment, int page) {
        if (page == 1) {
            fragment.mPullRefreshListView.onRefreshComplete();
            fragment.mPullRefreshListView.setVisibility(View.GONE);
            fragment.errorTips.setVisibility(View.VISIBLE);
        } else {
            fragment.footerContentView.setVisibility(View.GONE);
            if (fragment.hasLoadedPage) {
                fragment.mPullRefreshListView.setNextTabEnabled(true);
            }
        }
    }
}
