/*
 * Shows a horizontal category strip above a ViewPagerFixed of product lists. Picking an index in
 * the strip moves the pager, and LiangfanPageChangeListener receives pager moves. loadData fires a
 * seckillDiscountShop request whose LiangfanRequestListener is given the category id and the
 * needCategory flag. Events received between onStart and onStop trigger loads, paging,
 * scroll-to-top, refresh and tracking. tabIds maps each pager position to its category id, which
 * getCategoryIndex uses to find the page for categoryId.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.common.MiaoShaEvent;
import com.jd.lib.jdmiaosha.common.SeckillIntentHelper;
import com.jd.lib.jdmiaosha.model.adapter.LiangfanListAdapter;
import com.jd.lib.jdmiaosha.model.entity.LiangfanProduct;
import com.jd.lib.jdmiaosha.model.entity.LiangfanTabEntity;
import com.jd.lib.jdmiaosha.model.entity.NewLiangfanFloorEntity;
import com.jd.lib.jdmiaosha.view.widget.IndexSelectedListener;
import com.jd.lib.jdmiaosha.view.widget.MiaoShaLiangfanCategoriesHorizontalView;
import com.jd.lib.jdmiaosha.view.widget.ViewPagerFixed;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.ui.BaseFragment;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MiaoShaNewLiangfanFragment extends BaseFragment implements IndexSelectedListener {
    ViewPagerFixed viewPager;
    //上方的菜单view
    MiaoShaLiangfanCategoriesHorizontalView categoriesView;
    List<LiangfanTabEntity> tabs;
    List<NewLiangfanFloorEntity> floors;
    /**
     * Stays -1 when no argument bundle or id argument is given.
     */
    int categoryId = -1;//当前分类id
    int currentPosition = 0;//vp当前滑动到的位置
    LiangfanListAdapter adapter;
    View errorTips = null;
    /**
     * Pager position to category id, filled by saveTabIds.
     */
    SparseIntArray tabIds = new SparseIntArray();
    private boolean firstResume = true;
    /**
     * Set at the start of every loadData call.
     */
    private long requestTime;//最近一次请求的时间

    //重新请求相关
    private Button retryButton;
    /**
     * True only when the secKillKeyTabIndex extra equals "2". Tracking strings then carry "0",
     * otherwise "1".
     */
    boolean isKeyTab;//是否由关键活动入口进入

    static List toProducts(List list) {
        return LiangfanProduct.toList(list);
    }

    /**
     * Forces the request effect and asks the server to include category data.
     */
    void reloadCategory(int categoryId) {
        loadData(categoryId, true, true);
    }

    /**
     * 记录每个位置对应的分类id
     */
    void saveTabIds(List list) {
        if (list != null && list.size() > 0) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                tabIds.put(i, ((LiangfanTabEntity) list.get(i)).id);
            }
        }
    }

    /**
     * 显示联网失败视图
     */
    void showEmpty() {
        // Needs onCreateViews to have run, since all three views are bound there.
        categoriesView.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        errorTips.setVisibility(View.VISIBLE);
    }

    public View onCreateViews(LayoutInflater inflater, Bundle savedInstanceState) {
        View rootView = ImageUtil.inflate(thisActivity, R.layout.miaosha_liangfan_fragment_new, null);
        isUseBasePV = false;
        Bundle bundle = getArguments();
        if (bundle != null) {
            categoryId = bundle.getInt(PARAM_CATEGORY_ID, -1);
            setPageId(bundle.getString(PARAM_PAGE_ID));
        }
        //获取传入的标识，是否是关键活动入口
        String keySeckill = thisActivity.getIntent().getStringExtra("secKillKeyTabIndex");
        if (!TextUtils.isEmpty(keySeckill) && "2".equals(keySeckill)) {
            isKeyTab = true;
        }
        categoriesView = (MiaoShaLiangfanCategoriesHorizontalView) rootView.findViewById(R.id.id_miaosha_liangfan_category);
        viewPager = (ViewPagerFixed) rootView.findViewById(R.id.id_miaosha_liangfan_vp);
        errorTips = rootView.findViewById(R.id.id_miaosha_liangfan_loading_error_tips);
        retryButton = (Button) errorTips.findViewById(R.id.loading_error_but);
        //修改默认字符串
        retryButton.setText(R.string.loading_error_again);
        retryButton.setOnClickListener(new LiangfanRetryClickListener(this));
        viewPager.addOnPageChangeListener(new LiangfanPageChangeListener(this));
        // Posted after the pager listener is attached, so CategoryTabRunnable runs once the views
        // are wired.
        post(new CategoryTabRunnable(this));
        return rootView;
    }


    @Override
    final public void onIndexSelected(int index) {
        //点击第index个item后，viewPager也会有响应
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        }
    }

    /**
     * 处理秒杀事件：加载分类数据、翻页、刷新及埋点
     */
    public void onEventMainThread(BaseEvent event) {
        if (event != null && event instanceof MiaoShaEvent) {
            if ("MIAOSHA_LIANGFAN_GETDATA".equals(event.getType())) {
                // Both branches load the event's index without needCategory. The request effect is
                // forced only when that index equals the current categoryId.
                if (((MiaoShaEvent) event).index == categoryId) {
                    loadData(((MiaoShaEvent) event).index, true, false);
                } else {
                    loadData(((MiaoShaEvent) event).index, false, false);
                }
            }
            if ("MIAOSHA_LIANGFAN_NEXT".equals(event.getType())) {
                // Advances only while the current item is below the tab count; otherwise nothing
                // happens.
                if (viewPager != null && tabs != null && viewPager.getCurrentItem() < tabs.size()) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                }
            }
            if ("MIAOSHA_LIANGFAN_TOP_REFRESH_DATA".equals(event.getType())) {
                if (adapter != null) {
                    adapter.scrollToTop(categoryId);
                    //调用刷新viewPager操作
                    adapter.setTabRefreshing(categoryId);
                }
            }
            if ("MIAOSHA_LIANGFAN_TOTOP".equals(event.getType())) {
                if (adapter != null) adapter.scrollToTop(categoryId);
            }
            if ("MTA_LIANGFAN_REMIND".equals(event.getType())) {
                // The message becomes message_tabCount_position, for example "x_4_1". The tab
                // count is 0 when tabs is null.
                JDMtaUtils.sendCommonData(thisActivity, "DiscountGroup_RemindMe", event.getMessage() + "_" + ((tabs == null ? 0 : tabs.size()) + "_" + currentPosition), "", thisActivity.getClass().getSimpleName(), "", "", "", "DiscountGroup_Main", null);
            }
            if ("MTA_LIANGFAN_SELECTEDPRODUCT".equals(event.getType())) {
                // Appends the key-entry flag and the event's link, for example "x_1_link".
                JDMtaUtils.onClickWithPageId(thisActivity, "DiscountGroup_SelectedProduct", thisActivity.getClass().getSimpleName(), event.getMessage() + "_" + (isKeyTab ? "0" : "1") + "_" + ((MiaoShaEvent) event).getLink(), "DiscountGroup_Main");
            }
            if ("MTA_LIANGFAN_PRODUCTTAB".equals(event.getType())) {
                JDMtaUtils.onClickWithPageId(thisActivity, "DiscountGroup_ProductTab", thisActivity.getClass().getSimpleName(), event.getMessage() + "_" + (isKeyTab ? "0" : "1") + "_" + ((MiaoShaEvent) event).getLink(), "DiscountGroup_Main");
            }
        }
    }

    /**
     * 显示内容视图，隐藏联网失败视图
     */
    final void showContent() {
        categoriesView.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        errorTips.setVisibility(View.GONE);
    }

    /**
     * 拼接请求数据所需参数
     */
    final void loadData(int _categoryId, boolean _forcus, boolean _checked) {
        // Shows content first, so a reload after showEmpty hides the error view again.
        requestTime = System.currentTimeMillis();
        showContent();
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setFunctionId("seckillDiscountShop");
        httpSetting.setHost(Configuration.getPortalHost());
        httpSetting.putJsonParam(PARAM_CATEGORY_ID_NEW, _categoryId);
        httpSetting.putJsonParam("needCategory", _checked);
        httpSetting.setUseFastJsonParser(true);
        // Adds parameters taken from the launching intent, with "2" as the type passed to the
        // helper.
        SeckillIntentHelper.applyIntentParams(this, httpSetting, "2");

        httpSetting.setEffect(_forcus ? 1 : 0);
        //在此处添加监听器来监听
        httpSetting.setListener(new LiangfanRequestListener(this, _categoryId, _checked));
        //Start
        thisActivity.getHttpGroupaAsynPool().add(httpSetting);
    }

    @Override
    public void onPause() {
        // Reports scroll depth as position_depth only when an adapter exists and the fragment is
        // not hidden. Any exception is swallowed so pausing always completes.
        super.onPause();
        try {
            //上报滚动深度
            if (adapter != null && (!isHidden())) {
                JDMtaUtils.onClickWithPageId(thisActivity, "DiscountGroup_ScrollDepth", thisActivity.getClass().getSimpleName(), currentPosition + "_" + adapter.getScrollDepth(currentPosition), "DiscountGroup_Main");
            }
        } catch (Exception e) {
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
        EventBus.getDefault().register(this);
    }
    public final int getContentHeight() {
        // 0 before the views are bound; otherwise the pager's current laid-out height.
        return viewPager == null ? 0 : viewPager.getHeight();
    }

    /**
     * 获取与现在id吻合的页面
     */
    public final int getCategoryIndex() {
        //会有-1值
        return tabIds == null ? 0 : tabIds.indexOfValue(categoryId);
    }

    /**
     * "id" and "page_id" are argument keys; "categoryId" is the request parameter name.
     */
    final static String PARAM_CATEGORY_ID = "id";
    final static String PARAM_CATEGORY_ID_NEW = "categoryId";
    final static String PARAM_PAGE_ID = "page_id";

    @Override
    public void onResume() {
        super.onResume();
        // Lets every tab refresh after the fragment returns to the foreground.
        if (adapter != null) adapter.notifyAllTabs();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false so the host never sees the key as consumed here.
        return false;
    }

}
