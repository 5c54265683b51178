/*
 * Shows one brand's flash-sale products in a vertical pull-to-refresh list, grouped into category
 * tabs. onCreateViews reads the brand id, sizes the list, wires up the views and listeners, and
 * then calls loadTab(0). loadTab(0) sends a seckillNewBrandGoods request, guarded by
 * loadingInProgress. Any other index hands cached productGroups entries to the adapter. The static
 * helpers take the fragment as a parameter and change its fields and views. EventBus events are
 * handled only between onStart and onStop. onResume reloads the brand if more time passed in the
 * background than countdownSeconds.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.common.BrandApi;
import com.jd.lib.jdmiaosha.common.BrandEvent;
import com.jd.lib.jdmiaosha.common.BrandUtils;
import com.jd.lib.jdmiaosha.model.adapter.BrandCategoryAdapter;
import com.jd.lib.jdmiaosha.model.entity.BrandTabEntity;
import com.jd.lib.jdmiaosha.model.entity.Product;
import com.jd.lib.jdmiaosha.view.widget.OnTabSelectListener;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.ui.BaseFragment;
import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.helper.PDHelper;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.ExceptionReporter;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MiaoShaInnerBrandFragment extends BaseFragment implements OnTabSelectListener
{

    // 品牌页面确认关闭使用的对话框
    JDDialog closeDialog;

    /**
     * Static, so every instance shares it. onCreateViews sets it to screen height minus status
     * bar, bottom bar and tabWidth, and createAdapter reads it.
     */
    public static int listHeight;

    /**
     * Set when the index-0 request is sent and checked on the next loadTab(0). It is cleared by
     * resetLoading, by reloadBrand without a dialog, and by the refresh event.
     */
    boolean loadingInProgress = false;

    // 是否使用Dialog提示，true 弹出对话框，false 直接刷新
    boolean useDialog = false;

    /**
     * Set in onStop and cleared in onResume, so the countdown check runs once per return from the
     * background.
     */
    private boolean paused = false;

    /** 底边栏高度(49dp)，预存以免重复计算 */
    public static int bottomBarHeight = DPIUtil.dip2px(49f);
    /** TabWidth，预存以免重复计算 */
    public static int tabWidth = DPIUtil.getWidthByDesignValue720(78);

    // 这是品牌的id
    long brandId;

    /**
     * Copied onto each new adapter in createAdapter, together with jumpEntity.
     */
    String sourceTag;

    String brandParam;

    JumpEntity jumpEntity;

    long lastStartTime = 0;

    // 下拉刷新列表
    PullToRefreshRecyclerView refreshView;
    private boolean autoScroll = true;
    /**
     * Shown only by showErrorTips, and hidden by showList and showBrandOver.
     */
    View errorTips = null;

    BrandCategoryAdapter adapter;

    // 列表高度，只有一个分类时加上 tab 的宽度
    int adapterHeight;

    // 列表的容器
    private View listContainer;

    private Button retryButton;


    // 品牌分类
    List<BrandTabEntity> brandTabs;
    // 每个分类的商品
    List<List<Product>> productGroups;
    LinearLayout overLayout;
    TextView overTips, overButton;

    // 结束时间差(秒)
    long countdownSeconds;
    // 暂停时的时间
    long pauseTime;
    // 当前频道选中项
    private int selectedCategory;
    private int statusBarHeight;

    // 只有第一次加载的时候才附加的请求参数
    private boolean firstLoad = true;
    /**
     * Updated on every loadTab call, even one ignored as a duplicate. Analytics events use it as
     * an index into brandTabs.
     */
    private int currentTab;

    /**
     * Still subject to the loadingInProgress guard, so it does nothing while a request is pending.
     */
    static void reloadFirstTab(MiaoShaInnerBrandFragment fragment)
    {
        fragment.loadTab(0);
    }

    /**
     * Null or empty items leave the existing adapter untouched. The new adapter is only stored in
     * the field, not attached to the list here.
     */
    static void createAdapter(MiaoShaInnerBrandFragment fragment, List items, List brands)
    {
        if (items != null && items.size() > 0)
        {
            if (items.size() == 1)
            {
                // One category gets the tab width as extra height. For example, listHeight 1545
                // and tabWidth 156 give 1701, while two or more categories keep 1545.
                fragment.adapterHeight = listHeight + tabWidth;
            }
            else
            {
                fragment.adapterHeight = listHeight;
            }
            fragment.adapter = new BrandCategoryAdapter(fragment.thisActivity, fragment.adapterHeight, items, fragment.brandId);
            fragment.adapter.sourceType = "0";
            // Built by BrandUtils.joinValues from the brand_id key of the brands list.
            fragment.adapter.brandIds = BrandUtils.joinValues("brand_id", brands);
            fragment.adapter.displayFlags = 268435455;
            fragment.adapter.sourceTag = fragment.sourceTag;
            fragment.adapter.jumpEntity = fragment.jumpEntity;
        }
    }

    /**
     * Always returns false, so a caller can clear the flag and produce false in one expression.
     */
    static boolean resetLoading(MiaoShaInnerBrandFragment fragment)
    {
        fragment.loadingInProgress = false;
        return false;
    }

    /**
     * The list and end-of-brand views are hidden first, so only the error layout stays visible.
     * errorTips exists only after onCreateViews.
     */
    static void showErrorTips(MiaoShaInnerBrandFragment fragment)
    {
        fragment.hideList();
        fragment.hideOverViews();
        fragment.errorTips.setVisibility(View.VISIBLE);
    }

    static void showBrandOver(MiaoShaInnerBrandFragment fragment)
    {
        fragment.hideList();
        fragment.errorTips.setVisibility(View.GONE);
        fragment.overLayout.setVisibility(View.VISIBLE);
        fragment.overTips.setText(R.string.miaosha_inner_brand_over);
        fragment.overTips.setVisibility(View.VISIBLE);
        fragment.overButton.setText(R.string.miaosha_inner_brand_over_action);
        fragment.overButton.setVisibility(View.VISIBLE);
        // A new OverActionClickListener is attached on every call, replacing the previous one.
        fragment.overButton.setOnClickListener(new OverActionClickListener(fragment));
    }

    /**
     * Does not hide the over views; callers needing that use hideOverViews.
     */
    static void showList(MiaoShaInnerBrandFragment fragment)
    {
        fragment.refreshView.setVisibility(View.VISIBLE);
        fragment.errorTips.setVisibility(View.GONE);
    }

    /**
     * brandTabs is replaced only for a non-empty array. A parse failure is printed and keeps the
     * previous tabs.
     */
    static void parseTabs(MiaoShaInnerBrandFragment fragment, JDJSONArray array)
    {
        try
        {
            if (array != null && array.size() > 0)
            {
                fragment.brandTabs = JDJSON.parseArray(array.toString(), BrandTabEntity.class);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Each event type is tested separately, and an event that is not a BrandEvent is ignored.
     */
    public void onEventMainThread(BaseEvent event)
    {
        if (event == null)
        {
            return;
        }
        if (event instanceof BrandEvent)
        {
            if ("BRAND_INNER_REFRESH".equals(event.getType()))
            {
                // The flag is cleared first, so a refresh of tab 0 forces a new request even if
                // one is still pending.
                loadingInProgress = false;
                loadTab(((BrandEvent)event).index);
            }

            if ("MIAOSHA_BRAND_INNER_COUNTDOWN_END".equals(event.getType()))
            {
                reloadBrand();
            }
            
            if ("MTA_BRAND_INNER_PRODUCT".equals(event.getType()))
            {
                // Sends message_tabCount_currentTab_eventIndex_extra. For example, message 1001, 3
                // tabs, currentTab 0, index 2 and extra x give "1001_3_0_2_x".
                JDMtaUtils.sendCommonData(thisActivity, "NewBrandSpecial_Productid", event.getMessage() + "_"
                        + (brandTabs == null ? 0 : brandTabs.size()) + "_" + currentTab +"_"+ ((BrandEvent)event).index + "_" + ((BrandEvent)event).getExtra(),
                        "", thisActivity.getClass().getSimpleName(), "", PDHelper.getPDClassName(), "", page_id, null);
            }
            if ("MTA_BRAND_INNER_REMIND".equals(event.getType()))
            {
                // Sends brandId_categoryName_message_tabCount_currentTab, using "NULL" in place of
                // the category name when the tabs or the current entry are null.
                JDMtaUtils.sendCommonData(thisActivity, "NewBrandSpecial_RemindMe", brandId + "_" + (brandTabs == null ?
                        "NULL" : (brandTabs.get(currentTab) == null ? "NULL" : brandTabs.get(currentTab).categoryName))
                        + "_" + event.getMessage()+ "_" + (brandTabs == null ? 0 : brandTabs.size())+ "_" + currentTab,
                        "", thisActivity.getClass().getSimpleName(), "", "", "", page_id, null);
            }

            // 记录下频道选中项
            if ("MIAOSHA_BRAND_INNER_CHECK_CATEGORY".equals(event.getType())){
                // Read in onPause to report the scroll depth of this category.
                selectedCategory = ((BrandEvent) event).index;
            }

        }
    }

    /**
     * INVISIBLE rather than GONE keeps the list's space in the layout. listContainer and
     * refreshView are assigned together in onCreateViews.
     */
    final void hideList()
    {
        if (listContainer != null)
        {
            refreshView.setVisibility(View.INVISIBLE);
        }
    }

    // 解析每个分类的商品，并设置开始时间
    public final void parseProducts(JDJSONArray array, long startTime)
    {
        // Builds one slot per inner array, aligned with the tab indexes. Each slot starts as an
        // empty list and is replaced by the parsed products, all stamped with the same startTime.
        // A null or empty outer array keeps the previous productGroups.
        try
        {
            if (array != null && array.size() > 0)
            {
                productGroups = new ArrayList<>();
                int size = array.size();
                for (int i = 0; i < size; i++)
                {
                    ArrayList<Product> emptyList = new ArrayList<>();
                    productGroups.add(i, emptyList);
                    if (array.getJSONArray(i) != null && array.getJSONArray(i).size() > 0)
                    {
                        List products = Product.toList(array.getJSONArray(i), 33);
                        if (products != null && !products.isEmpty())
                        {
                            int productCount = products.size();
                            for (int j = 0; j < productCount; j++)
                            {
                                ((Product) products.get(j)).setStartTime(startTime);
                            }
                        }
                        // Remove then add at i replaces the placeholder in place. If toList
                        // returned null, the slot becomes null, which loadTab checks for.
                        productGroups.remove(i);
                        productGroups.add(i, products);
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Slots filled before the exception stay in productGroups.
            e.printStackTrace();
        }
    }

    /**
     * Empty; tab switching goes through loadTab from the refresh event instead.
     */
    @Override
    public final void onTabSelected(int position)
    {
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Paired with the unregister in onStop, so events reach the fragment only while it is
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        paused = true;
        pauseTime = System.currentTimeMillis();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (paused && pauseTime > 0){
            // The background time is compared against the countdown in milliseconds. For example,
            // countdownSeconds 30 and 45 s away gives 30000 < 45000, so the brand reloads. A
            // negative countdown is compared by its magnitude.
            if (Math.abs(countdownSeconds) * 1000 < System.currentTimeMillis() - pauseTime){
                // 在后台期间倒计时已结束，需要刷新

                reloadBrand();
            }
            // Cleared whether or not a reload happened.
            paused = false;
        }

        if (adapter != null){
            adapter.resume();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // 记录页面滚动深度
        try{
            if (adapter != null) {
                // The label is category_depth; for example, category 2 at depth 5 gives "2_5". Any
                // exception is printed so onPause completes.
                JDMtaUtils.onClickWithPageId(thisActivity, "NewBrandSpecial_ScrollDepth",
                        thisActivity.getClass().getSimpleName(),
                        selectedCategory + "_" + adapter.getScrollDepth(selectedCategory), "NewBrandSpecial_Main");
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    final void loadTab(int index)
    {
        currentTab = index;
        // Only tab 0 goes to the network; other tabs use data from the last tab-0 response.
        if (index == 0)
        {
            if (loadingInProgress)
                return;
            loadingInProgress = true;
            ((LinearLayoutManager)refreshView.getRefreshableView().getLayoutManager()).scrollToPosition(0);
            EventBus.getDefault().post(new BrandEvent("MIAOSHA_BRAND_INNER_UPDATE_TITLE_BG", 0));

            HttpSetting setting = new HttpSetting();
            final String jsonParams = "1";
            new ExceptionReporter(setting);
            setting.setHost(Configuration.getPortalHost());
            setting.setLocalFileCache(false);
            setting.setOnTouchEvent(true);

            BrandApi.addBaseParams(this, setting, jsonParams);

            // The first-load extras go only on the first request. firstLoad is cleared even if
            // that request later fails.
            if (firstLoad){
                BrandApi.addFirstLoadParams(this, setting);
            }
            firstLoad = false;


            setting.setFunctionId("seckillNewBrandGoods");
            setting.putJsonParam("brandId", brandId);
            setting.setUseFastJsonParser(true);
            // The listener gets this fragment to apply the response.
            setting.setListener(new BrandGoodsListener(this));
            thisActivity.getHttpGroupaAsynPool().add(setting);
        }
        else
        {
            // Cached non-empty products are passed to the adapter. An empty or missing slot falls
            // back to adapter.showTab.
            if (productGroups != null && productGroups.get(index) != null && productGroups.get(index).size() > 0)
            {
                adapter.setTabProducts(index, productGroups.get(index));
            }
            else
            {
                if (adapter != null)
                    adapter.showTab(index);
            }
        }


    }

    /**
     * With useDialog false, its initial value, it clears the loading flag and reloads tab 0 at
     * once. Otherwise it shows a confirmation dialog, and any exception while building it is
     * ignored.
     */
    final void reloadBrand()
    {
        // 品牌馆内容更新提示
        if (useDialog) {
            try {
                String newTips = getString(R.string.miaosha_newbrand_close);
                String newTitle = thisActivity.getResources().getString(R.string.miaosha_which_more);
                JDDialog dialog = new JDDialog(thisActivity);
                dialog.setContentView(R.layout.miaosha_newproduct_dialog_content);

                dialog.messageView = (TextView) dialog.findViewById(R.id.jd_dialog_message);
                dialog.setMessage(newTips, false);

                dialog.posButton = (Button) dialog.findViewById(R.id.jd_dialog_pos_button);
                dialog.posButton.setText(newTitle);
                dialog.posButton.setTextColor(Color.BLACK);
                dialog.useCancelClickEvent(dialog.posButton);

                dialog.setCancelable(true);
                closeDialog = dialog;
                // The positive button is routed to CloseDialogClickListener, which gets this
                // fragment.
                closeDialog.posButton.setOnClickListener(new CloseDialogClickListener(this));

                closeDialog.show();
            }catch (Exception e){

            }
        }else {
            loadingInProgress = false;
            loadTab(0);
        }

    }

    final void hideOverViews()
    {
        overLayout.setVisibility(View.GONE);
        overTips.setVisibility(View.GONE);
        overButton.setVisibility(View.GONE);
    }

    /**
     * Returns false for every key.
     */
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        return false;
    }

    /**
     * Order matters: brandId and listHeight are set, and every view and listener is found, before
     * the final loadTab(0), which uses refreshView. A missing brand_id gives -1, while missing
     * arguments leave brandId at 0.
     */
    public View onCreateViews(LayoutInflater layoutInflater, Bundle bundle) {



        View mainLayout = ImageUtil.inflate(thisActivity, R.layout.miaosha_brand_inner_fragment_new, null);

        if (getArguments() != null){
            brandId = getArguments().getLong("brand_id", -1);
        }
        statusBarHeight = UnStatusBarTintUtil.getStatusBarHeight(thisActivity);
        // For example, height 1920 minus status bar 72, bottom bar 147 and tab 156 gives 1545.
        listHeight = DPIUtil.getHeight() - statusBarHeight - bottomBarHeight - tabWidth;

        // Passed as the page id in the analytics calls.
        page_id = "NewBrandSpecial_Main";

        // 分享回来的，上报来源参数
        String sourceParam = getArguments() != null ? getArguments().getString("SourceParam") : null;
        // Reported only when SourceParam is present and non-empty.
        if (!TextUtils.isEmpty(sourceParam)){
            JDMtaUtils.onClick(thisActivity, "HandSeckill_ShareReturn", thisActivity.getClass().getName(), sourceParam);
        }

        refreshView = (PullToRefreshRecyclerView) mainLayout
                .findViewById(R.id.id_miaosha_brand_inner_recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(thisActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        refreshView.getRefreshableView().setLayoutManager(manager);
        refreshView.setOnRefreshListener(new RefreshListener(this));



        listContainer = mainLayout.findViewById(R.id.id_miaosha_brand_inner_container);

        errorTips = mainLayout.findViewById(R.id.loading_error_tips_layout);

        retryButton = (Button) errorTips.findViewById(R.id.loading_error_but);
        retryButton.setText(R.string.loading_error_again);
        retryButton.setOnClickListener(new RetryClickListener(this));

        overLayout = (LinearLayout)mainLayout.findViewById(R.id.miaosha_inner_over_layout);
        overTips = (TextView) mainLayout.findViewById(R.id.miaosha_inner_over_tips);
        overButton = (TextView) mainLayout.findViewById(R.id.miaosha_inner_over_btn);

        // 初始化数据
        loadTab(0);

        return mainLayout;
    }

    @Override
    public String getPageParam() {
        // Only -1 maps to ""; a brandId of 0 from missing arguments gives "0".
        return brandId != -1 ? brandId + "" : "";
    }


}
