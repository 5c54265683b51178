/*
 * Shows seckill goods by category, with a tab bar, a pager and a drop-down category popup. The
 * category list comes either from the "categoryJson" intent extra, parsed in onCreate, or from a
 * "seckillCategory" request. Each category's first page is fetched with a "seckillCategoryGoods"
 * request for page 1. Later pages are fetched when a MIAOSHA_CATEGORY_INNER_GET_LIST event
 * arrives, using the page counters kept per category in categoryEntities. Events are delivered
 * only between onStart and onStop, and onPause reports the scroll depth of the current tab.
 */
package com.jd.lib.jdmiaosha.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.common.MiaoShaEvent;
import com.jd.lib.jdmiaosha.model.adapter.CategoryAdapter;
import com.jd.lib.jdmiaosha.model.adapter.CategoryGridAdapter;
import com.jd.lib.jdmiaosha.model.adapter.ScrollDepthTracker;
import com.jd.lib.jdmiaosha.model.entity.ChannelTabInfo;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaCategoryInnerEntity;
import com.jd.lib.jdmiaosha.model.entity.MiaoshaCategoryEntity;
import com.jd.lib.jdmiaosha.view.widget.ChannelTab;
import com.jd.lib.jdmiaosha.view.widget.ViewPagerFixed;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.common.ui.JDProgressBar;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.widget.JDFixedPopupWindow;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MiaoShaCategoryInnerActivity extends MiaoShaWithCommonTitleActivity {
    /**
     * When non-empty, onCreate parses it into the tabs and sends no seckillCategory request.
     */
    private String categoryJson;
    ViewPagerFixed viewPager;
    ChannelTab channelTab;
    FrameLayout tabContainer;
    List<ChannelTabInfo> tabInfos;
    CategoryAdapter categoryGoodsModel;
    CategoryGridAdapter categoryGridAdapter;
    ScrollDepthTracker scrollDepthTracker;
    SimpleDraweeView titleBg;

    /**
     * 当前选中的分类id
     */
    int categoryId;

    /**
     * 上一次加载的时间
     */
    private long lastLoadTime;
    /**
     * Sent as pageSize in both first-page and next-page goods requests.
     */
    private final int pageSize = 20;

    /**
     * Working copies of the paging state of whichever category an event names. currentPage starts
     * at 1 but is overwritten from categoryEntities before each next-page request.
     */
    int totalPages, currentPage = 1;
    /**
     * 已经加载完的商品skuId
     */
    String duplicateSkus;

    private TextView titleText;
    private Button retryButton;

    TextView tabCountText;
    LinearLayout tabIconContainer;
    ImageView toggleIcon;
    JDFixedPopupWindow categoryPopupWindow;
    GridView categoryGridView;
    /**
     * Holds one paging record per category, appended by buildTabInfos with page and totalPages
     * both 0. onEventMainThread looks entries up here by categoryId.
     */
    List<MiaoShaCategoryInnerEntity> categoryEntities = new ArrayList<>();
    View popupContentView = null;
    JDProgressBar progressBar = null;
    View loadingErrorView = null;
    View footerView = null;
    View footerInnerView = null;

    /**
     * Always asks for page 1 with needScrollToMax true, so the progress bar appears when id equals
     * the selected categoryId.
     */
    void loadCategoryData(int id) {
        loadCategoryGoods(id, true);
    }

    /**
     * Loads the image into the title background, passing a loading listener bound to this
     * activity.
     */
    void setTitleImage(String url) {
        JDImageUtils.displayImage(url, titleBg, null, false, new ImageLoadingListener(this), null);
    }

    /**
     * Maps each tab position to its category id, so that getCurrentIndex can turn categoryId back
     * into a position. An existing position is overwritten by put, not cleared first.
     */
    void initCategoryTab(List<MiaoshaCategoryEntity> items) {
        if (items != null && items.size() > 0) {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                categoryIndexes.put(i, items.get(i).cateId);
            }
        }
    }

    /**
     * Restores the expand icon, hides the count text and dismisses the popup only if it is
     * showing. Any exception from dismiss is printed and swallowed.
     */
    void closeCategoryPopup() {
        if (toggleIcon != null) {
            toggleIcon.setImageResource(R.drawable.miaosha_category_tab_icon_zhankai);
        }
        if (tabCountText != null) {
            tabCountText.setVisibility(View.GONE);
        }
        try {
            if (categoryPopupWindow != null && categoryPopupWindow.isShowing()) {
                categoryPopupWindow.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of closeCategoryPopup. The popup opens only when both it and its anchor exist.
     */
    void openCategoryPopup() {
        if (toggleIcon != null) {
            toggleIcon.setImageResource(R.drawable.miaosha_category_tab_icon_shouqi);
        }
        if (tabCountText != null) {
            tabCountText.setVisibility(View.VISIBLE);
        }
        try {
            if (categoryPopupWindow != null && tabIconContainer != null) {
                categoryPopupWindow.showAsDropDown(tabIconContainer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Assumes progressBar, viewPager and loadingErrorView were found in onCreate, and
     * tabIconContainer too when channelTab has zero tabs. The loading view is hidden by a posted
     * runnable, so that step runs after the current message finishes.
     */
    void showErrorView() {
        progressBar.setVisibility(View.GONE);
        // hide the tab bar when no tabs were built
        if (channelTab != null && channelTab.getTabCount() == 0) {
            channelTab.setVisibility(View.GONE);
            tabIconContainer.setVisibility(View.GONE);
        }
        post(new HideLoadingRunnable(this));
        viewPager.setVisibility(View.GONE);
        loadingErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.miaosha_category_inner_activity);
        setPageId("HandSeckill_Classification");
        View title = findViewById(R.id.id_miaosha_category_inner_title);
        titleText = (TextView) title.findViewById(R.id.titleText);
        titleBg = (SimpleDraweeView) findViewById(R.id.titleBg);
        titleBg.setImageResource(R.drawable.miaosha_title_red);
        ImageView back = (ImageView) title.findViewById(R.id.title_back);
        back.setOnClickListener(new TitleBackClickListener(this));
        back.setVisibility(View.VISIBLE);
        initTitleIcons();
        // Defaults to -1 when the extra is missing.
        categoryId = getIntent().getIntExtra("id", -1);
        categoryJson = getIntent().getStringExtra("categoryJson");


        tabCountText = (TextView) findViewById(R.id.id_miaosha_category_tab_count_tv);
        tabIconContainer = (LinearLayout) findViewById(R.id.id_miaosha_category_tab_icon_container);
        toggleIcon = (ImageView) findViewById(R.id.id_miaosha_category_tab_toggle_icon);
        progressBar = (JDProgressBar) findViewById(R.id.id_miaosha_category_progress_bar);


        // The popup content is inflated up front, with its own progress bar and error tips hidden,
        // so only the grid shows when the popup opens.
        popupContentView = ImageUtil.inflate(getThisActivity(), R.layout.miaosha_pop_category_layout, null);
        categoryGridView = (GridView) popupContentView.findViewById(R.id.id_miaosha_pop_grid);
        categoryGridView.setVisibility(View.VISIBLE);
        popupContentView.findViewById(R.id.id_miaosha_pop_progress_bar).setVisibility(View.GONE);
        popupContentView.findViewById(R.id.id_miaosha_loading_error_tips).setVisibility(View.GONE);

        tabContainer = (FrameLayout) findViewById(R.id.id_miaosha_category_tab_container);
        channelTab = (ChannelTab) findViewById(R.id.id_miaosha_fragment_atc_tab);
        channelTab.setTabHeight(DPIUtil.dip2px(48.0F));
        // Text size scales with screen width at 22 per 720. For example, a DPIUtil.getWidth() of
        // 1080 gives 1080*22/720 = 33 in integer arithmetic.
        channelTab.setTabTextSize(DPIUtil.getWidth() * 22 / 720);
        viewPager = (ViewPagerFixed) findViewById(R.id.id_miaosha_fragment_vp);
        loadingErrorView = findViewById(R.id.id_miaosha_category_loading_error_tips);
        retryButton = (Button) loadingErrorView.findViewById(R.id.loading_error_but);
        retryButton.setText(R.string.loading_error_again);
        retryButton.setOnClickListener(new CategoryLoadMoreClickListener(this));
        // The footer's inner view is made visible each time a next-page request is sent.
        footerView = ImageUtil.inflate(this, R.layout.miaosha_category_inner_footer_view, null);
        footerInnerView = footerView.findViewById(R.id.miaosha_inner_footer_view);
        // A parse failure, a cast failure or any later failure is printed, and the steps after it
        // are skipped.
        if (!TextUtils.isEmpty(categoryJson)) {
            categoryGridView.setVisibility(View.VISIBLE);
            try {
                JDJSONObject catObject = (JDJSONObject) JDJSON.parse(categoryJson);
                List<MiaoshaCategoryEntity> categoryEntityList = MiaoshaCategoryEntity.toList(catObject);
                // This must run before any paging event, since it fills categoryEntities with the
                // records that onEventMainThread reads.
                tabInfos = buildTabInfos(categoryEntityList);
                showCategoryTabs(categoryEntityList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            loadCategories();
        }

        tabIconContainer.setOnClickListener(new CategoryArrowClickListener(this));

        channelTab.setOnTabCheckListener(new ChannelTabCheckListener(this));
        viewPager.addOnPageChangeListener(new CategoryPageChangeListener(this));
    }

    /**
     * GET_DATA reloads page 1 of the event's category, with the progress bar shown only for the
     * selected category. GET_LIST requests that category's next page, and
     * MIAOSHA_MYCONCERN_SHOW_TOAST shows the popup tip.
     */
    public void onEventMainThread(BaseEvent event) {
        if (event instanceof MiaoShaEvent) {
            if ("MIAOSHA_CATEGORY_INNER_GET_DATA".equals(event.getType())) {
                if (((MiaoShaEvent) event).index == categoryId) {
                    loadCategoryGoods(((MiaoShaEvent) event).index, true);
                } else {
                    loadCategoryGoods(((MiaoShaEvent) event).index, false);
                }

            }
            if ("MIAOSHA_CATEGORY_INNER_GET_LIST".equals(event.getType())) {
                // The loop has no break, so the last matching entry wins. If no entry matches, the
                // values from an earlier event remain, or the initial currentPage 1 and totalPages
                // 0.
                for (int i = 0; i < categoryEntities.size(); i++) {
                    if (((MiaoShaEvent) event).index == categoryEntities.get(i).categoryId) {
                        currentPage = categoryEntities.get(i).page;
                        totalPages = categoryEntities.get(i).totalPages;
                    }
                }
                // Stops once the last page is loaded, or while totals are still 0 as buildTabInfos set them.
                if (currentPage >= totalPages || totalPages <= 0) {
                    return;
                }

                // Shows the footer's loading view before the request goes out.
                footerInnerView.setVisibility(View.VISIBLE);

                int id = ((MiaoShaEvent) event).index;
                HttpSetting setting = new HttpSetting();
                setting.setFunctionId("seckillCategoryGoods");
                setting.putJsonParam("pageSize", pageSize);
                setting.putJsonParam("duplicateSkus", duplicateSkus);
                setting.setHost(Configuration.getPortalHost());
                setting.setOnTouchEvent(true);
                setting.putJsonParam("id", id);
                setting.setEffect(0);
                setting.setUseFastJsonParser(true);
                // Reloads currentPage from the matching entry and then adds one. For example, an
                // entry at page 2 of 5 sends page 3, and the entry itself is not advanced here.
                for (int i = 0; i < categoryEntities.size(); i++) {
                    if (categoryEntities.get(i).categoryId == id) {
                        currentPage = categoryEntities.get(i).page;
                    }
                }
                currentPage += 1;
                setting.putJsonParam("page", currentPage);
                setting.setListener(new CategoryResponseListener(this, id));
                getHttpGroupaAsynPool().add(setting);
            }
            if ("MIAOSHA_MYCONCERN_SHOW_TOAST".equals(event.getType())) {
                showPopupTip();
            }
        }
    }

    @Override
    public final void initContent() {

    }

    /**
     * Called before every request, so a retry leaves the error state and shows the tabs and pager
     * again.
     */
    final void showContentViews() {
        channelTab.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        loadingErrorView.setVisibility(View.GONE);
    }

    /**
     * Requests the category list with no parameters and shows the progress bar. The response goes
     * to CategoryHttpListener.
     */
    final void loadCategories() {
        progressBar.setVisibility(View.VISIBLE);
        showContentViews();

        HttpSetting setting = new HttpSetting();
        setting.setFunctionId("seckillCategory");
        setting.setHost(Configuration.getPortalHost());
        setting.setEffect(0);
        setting.setOnTouchEvent(true);
        setting.setUseFastJsonParser(true);
        setting.setListener(new CategoryHttpListener(this));

        getHttpGroupaAsynPool().add(setting);
    }


    /**
     * Rendering is posted rather than done inline, so the tabs are built on a later pass of the
     * message queue, after the current call returns.
     */
    final void showCategoryTabs(List<MiaoshaCategoryEntity> items) {
        post(new CategoryRenderRunnable(this, items));
    }

    /**
     * Always asks for page 1 with an empty duplicateSkus, so it restarts a category rather than
     * appending to it. The local categoryId shadows the field, and the progress bar is touched
     * only when the two are equal.
     */
    final void loadCategoryGoods(int index, final boolean needScrollToMax) {
        lastLoadTime = System.currentTimeMillis();

        showContentViews();

        HttpSetting setting = new HttpSetting();
        setting.setFunctionId("seckillCategoryGoods");
        final int categoryId = index;
        setting.putJsonParam("id", categoryId);
        setting.putJsonParam("page", 1);
        setting.putJsonParam("pageSize", pageSize);
        setting.putJsonParam("duplicateSkus", "");
        setting.setHost(Configuration.getPortalHost());
        setting.setOnTouchEvent(true);
        setting.setEffect(0);
        setting.setUseFastJsonParser(true);

        if (categoryId == this.categoryId) {
            if (needScrollToMax) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }

        setting.setListener(new CategoryDataListener(this, categoryId));
        getHttpGroupaAsynPool().add(setting);
    }


    /**
     * Undoes the onStart registration so no events arrive while stopped, and removes any pending
     * handler callbacks and messages.
     */
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(MiaoShaCategoryInnerActivity.this);
        if (getHandler() != null) {
            getHandler().removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(MiaoShaCategoryInnerActivity.this);
    }

    /**
     * Returns null for null or empty input. Each category yields a tab and also appends a paging
     * record, so a second call adds duplicate records.
     */
    final List<ChannelTabInfo> buildTabInfos(List<MiaoshaCategoryEntity> items) {
        List<ChannelTabInfo> infos = null;
        if (items != null && items.size() > 0) {
            infos = new ArrayList<>();
            for (MiaoshaCategoryEntity item : items) {
                ChannelTabInfo info = new ChannelTabInfo();
                info.id = item.cateId;
                info.name = item.categoryName;
                infos.add(info);

                MiaoShaCategoryInnerEntity categoryEntity = new MiaoShaCategoryInnerEntity();
                categoryEntity.categoryId = item.cateId;
                categoryEntity.page = 0;
                categoryEntity.totalPages = 0;
                categoryEntities.add(categoryEntity);
            }
        }
        return infos;
    }

    /**
     * Returns the pager height, or 0 when the pager is null.
     */
    public final int openMyConcern() {
        return viewPager == null ? 0 : viewPager.getHeight();
    }

    //生成统计上报数据
    SparseIntArray categoryIndexes = new SparseIntArray();

    /**
     * indexOfValue returns -1 when categoryId was never put by initCategoryTab, and that -1 is
     * then reported as-is.
     */
    public final int getCurrentIndex() {
        return categoryIndexes == null ? 0 : categoryIndexes.indexOfValue(categoryId);
    }

    /**
     * Sends "index_depth", using depth 0 when there is no tracker; for example, position 2 at
     * depth 5 sends "2_5". Any failure is printed and ignored.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            JDMtaUtils.onClickWithPageId(MiaoShaCategoryInnerActivity.this, "Classification_ScrollDepth", getClass().getSimpleName(), getCurrentIndex() + "_" + (scrollDepthTracker == null ? 0 : scrollDepthTracker.getScrollDepth(getCurrentIndex())), "HandSeckill_Classification");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
