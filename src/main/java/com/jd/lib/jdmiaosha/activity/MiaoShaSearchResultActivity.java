/*
 * Shows paged product search results for the keyword passed in the keyWord extra. onCreate saves
 * the keyword to the search history preference and requests page 1 with sort type 1. It also
 * builds a list header that holds a hidden brand block and a tab row, which is linked to a second
 * tab row outside the list. requestSearch stops any earlier request and hands the reply to
 * SearchLoadCallback. handleSearchResult parses the goods, reads the page count and brand data on
 * page 1, and posts SearchResultUpdateRunnable to refresh the views. Scrolling toggles the
 * floating view, the footer reports loading, end or failure, and onStop clears pending posts and
 * reports scroll depth.
 */
package com.jd.lib.jdmiaosha.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.common.KeyWordList;
import com.jd.lib.jdmiaosha.common.MiaoShaHelper;
import com.jd.lib.jdmiaosha.common.ScreenScale;
import com.jd.lib.jdmiaosha.common.SearchHistoryReader;
import com.jd.lib.jdmiaosha.model.entity.Product;
import com.jd.lib.jdmiaosha.model.entity.SearchBrandHead;
import com.jd.lib.jdmiaosha.view.search.BrandHeader;
import com.jd.lib.jdmiaosha.view.search.ProductAdapter;
import com.jd.lib.jdmiaosha.view.search.SearchTabLayout;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.DpiUtil;
import com.weltetia.common.ui.JDProgressBar;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpRequest;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;

public class MiaoShaSearchResultActivity extends BaseActivity {

    private TextView keywordView;
    private View floatingView;
    PullToRefreshListView listView;
    private View footerView;
    private JDProgressBar footerProgress;
    private TextView footerText;
    private HttpRequest searchRequest;
    private LinearLayout secondTabContainer;
    private SearchTabLayout firstTab;
    private SearchTabLayout secondTab;
    ProductAdapter pageLoader;
    BrandHeader searchPanel;
    /**
     * currentPage is set to 1 for a first page or a new sort and incremented for each later page.
     * pageCount comes only from a first-page reply.
     */
    volatile int currentPage;
    volatile int pageCount;
    public String keyWord = "";
    /**
     * Holds only the most recently parsed page; handleSearchResult replaces it rather than
     * appending to it.
     */
    ArrayList<Product> products = new ArrayList<>();
    volatile boolean loading = false;
    volatile boolean refreshing = false;
    volatile int pendingRequests = 0;
    volatile int scrollOffset = 0;
    volatile int sortType = 1;
    /**
     * Compared with the current scroll position in onStop, and the larger of the two is reported.
     */
    int lastScrollPos = 0;
    private final int tabHeight = 235 - 70;
    SearchBrandHead brandHead;
    View brandHeadView;
    /**
     * The list header whose top offset updateFloatingView uses to measure how far the list has
     * scrolled.
     */
    FrameLayout headerContainer;
    private LinearLayout headerLayout;

    // 解析搜索结果，第一页时同时读取总页数和品牌头部
    void handleSearchResult(HttpResponse response, int page) {
        // Only entries of type goods survive parsing, so this list can be shorter than the reply's
        // array.
        products = parseGoodsList(response.getFastJsonObject().getJSONArray("goodsList"));
        if (page == 1) {
            // A reply without pageCount counts as a single page.
            pageCount = response.getFastJsonObject().optInt("pageCount", 1);
            try {
                // If newBrand is absent or cannot be parsed, the exception is caught and brandHead
                // becomes null.
                brandHead = JDJSONObject.parseObject(response.getFastJsonObject()
                        .optJSONObject("newBrand").toString(), SearchBrandHead.class);
            } catch (Exception e) {
                brandHead = null;
            }
            currentPage = 1;
        } else {
            // For later pages, currentPage is incremented rather than set from the page argument.
            currentPage++;
        }
        // The views are refreshed in SearchResultUpdateRunnable, which receives the page number.
        post(new SearchResultUpdateRunnable(this, page));
    }

    /**
     * Reports the click, opens MiaoShaSearchActivity prefilled with word, and finishes this
     * activity so that back does not return to these results.
     */
    void openSearchPage(String word) {
        JDMtaUtils.sendCommonData(this, "HandSeckill_Result_SearchArea", "", "", "", "", "", "",
                "HandSeckill_Result", null);
        Intent intent = new Intent();
        intent.putExtra("keyWord", word);
        intent.setClass(this, MiaoShaSearchActivity.class);
        startActivity(intent);
        finish();
    }

    // 根据列表滚动位置显示或隐藏悬浮的Tab
    void updateFloatingView(int position) {
        // The floating view stays hidden while the header has scrolled no further than the brand
        // block height (0 when the brand block is not visible) and position is at most 2. For
        // example, with the brand visible, a header top of -100, a brand height of 300 and
        // position 1, it stays hidden; position 3 shows it.
        View header = headerContainer;
        if (header != null && floatingView != null) {
            int scrolled = -header.getTop();
            // This is the same height given to brandHeadView in onCreate.
            int brandHeight = ScreenScale.getScaledSize(288) + DpiUtil.dip2px(this, 20.0F);
            if (scrolled <= (brandHeadView == null || brandHeadView.getVisibility() != View.VISIBLE ? 0 : brandHeight)
                    && position - 2 <= 0) {
                floatingView.setVisibility(View.GONE);
            } else {
                floatingView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Both reset helpers return the value they just stored.
     */
    int resetScrollOffset() {
        scrollOffset = 0;
        return 0;
    }

    int resetCurrentPage() {
        currentPage = 1;
        return 1;
    }

    void postSearchFail() {
        post(new ErrorTipsRunnable(this));
    }

    void postSearchEmpty() {
        post(new EmptyViewShowRunnable(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.miaosha_search_result);
        //设置入口PageId
        setPageId("HandSeckill_Result");
        // 获取传递的搜索词
        Intent intent = getIntent();
        // Without the extra, keyWord stays empty and onCreate starts no search.
        if (intent != null && intent.hasExtra("keyWord")) {
            keyWord = intent.getStringExtra("keyWord");
        }

        keywordView = findViewById(R.id.jiaonantextview);
        secondTabContainer = findViewById(R.id.second_tab_layout);
        floatingView = findViewById(R.id.xuanfuview);

        listView = findViewById(R.id.pull_refresh_listview);
        // Pull-to-refresh is turned off, so further pages come from the scroll listener and the
        // footer, not from a pull gesture.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);

        keywordView.setCompoundDrawablePadding(DPIUtil.dip2px(5));
        keywordView.setOnClickListener(new SearchResultClearClickListener(this));
        findViewById(R.id.search_box_layout).setOnClickListener(new SearchResultReloadListener(this));
        findViewById(R.id.back_button).setOnClickListener(new BackClickListener(this));

        //将keyword赋值给搜索文字
        if (!TextUtils.isEmpty(keyWord)) {
            keywordView.setText(keyWord);
            // 保存搜索历史
            try {
                // Loads the saved history, adds the keyword through KeyWordList.add, and writes
                // the non-empty entries back as a JSON array under MIAOSHA_SEARCH_CACHE2. Any
                // failure is ignored and the search still starts.
                final String keyword = keyWord;
                if (!TextUtils.isEmpty(keyword)) {
                    final KeyWordList<String> unique = SearchHistoryReader.loadSearchHistory();
                    unique.add(keyword);
                    JDJSONArray searchData = new JDJSONArray();
                    for (int i = 0; i < unique.size(); i++) {
                        if (!TextUtils.isEmpty(unique.get(i))) {
                            searchData.add(unique.get(i));
                        }
                    }
                    SharedPreferencesUtil.putString("MIAOSHA_SEARCH_CACHE2", searchData.toJSONString());

                }
            } catch (Exception ignored) {
            }
            // The first request uses sort type 1, which matches the initial value of the sortType
            // field.
            requestSearch(keyWord,1,1);
        }

        listView.getRefreshableView().setOnScrollListener(new SearchResultScrollListener(this));

        // All header building shares one try block, so an exception leaves the remaining header
        // parts unbuilt without failing onCreate.
        try {
            // 创建header容器
            headerContainer = new FrameLayout(this);
            headerContainer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            listView.getRefreshableView().addHeaderView(headerContainer);

            // header内容容器
            headerLayout = new LinearLayout(this);
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerContainer.addView(headerLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

            // 品牌头部
            brandHeadView = ImageUtil.inflate(R.layout.brand_search_head, null);
            // The brand block height is the scaled 288 plus 20dp, and updateFloatingView uses the
            // same sum as its threshold.
            int paddingDiff = ScreenScale.getScaledSize(288) + DpiUtil.dip2px(this, 20);
            headerLayout.addView(brandHeadView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, paddingDiff));
            brandHeadView.setVisibility(View.GONE);

            // 分割线
            headerLayout.addView(createDivider());

            // 第一个Tab
            firstTab = new SearchTabLayout(this);
            headerLayout.addView(firstTab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    DPIUtil.getWidthByDesignValue720(MiaoShaSearchResultActivity.this, 63)));
            firstTab.setup(this);

            // 分割线
            headerLayout.addView(createDivider());

            // 第二个Tab
            secondTab = new SearchTabLayout(this);
            // firstTab scrolls with the list header, while secondTab sits in secondTabContainer
            // outside the list. Each is linked to the other.
            secondTab.setup(this);
            secondTabContainer.addView(secondTab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    DPIUtil.getWidthByDesignValue720(MiaoShaSearchResultActivity.this, 63)));

            // 关联两个Tab
            secondTab.setLinkedLayout(firstTab);
            firstTab.setLinkedLayout(secondTab);
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds a 1px-high divider with a #f6f6f6 background, placed above and below firstTab.
     */
    private View createDivider() {
        View divider = new View(this);
        divider.setBackgroundColor(Color.parseColor("#f6f6f6"));
        divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return divider;
    }

    /**
     * Returns the keyword, or an empty string when no keyword is set.
     */
    public String getPageParam() {

        return TextUtils.isEmpty(keyWord) ? "" : keyWord;
    }

    /**
     * Stops the previous request first, so only the latest reply reaches SearchLoadCallback.
     * effect is 1 only for page 1. keyWord, sortType and page are sent as JSON params of
     * seckillGoodsSearch on the portal host, and the reply is parsed with Fastjson.
     */
    final void requestSearch(final String keyWord,final int page,final int sortType) {
        if (searchRequest != null)
            searchRequest.stop();
        HttpSetting setting = new HttpSetting();
        //第一页使用effect=1
        setting.setEffect(page == 1 ? 1 : 0);
        setting.setFunctionId("seckillGoodsSearch");
        setting.putJsonParam("keyWord", keyWord);
        setting.putJsonParam("sortType", sortType);
        setting.putJsonParam("page", page);
        setting.setHost(Configuration.getPortalHost());
        //使用Fastjson解析
        setting.setUseFastJsonParser(true);
        setting.setListener(new SearchLoadCallback(this, page));
        searchRequest = getHttpGroupaAsynPool().add(setting);
    }

    /**
     * Restarts from page 1 with the new sort type, then records the sort type and page.
     */
    public final void reloadSort(int sType) {
        requestSearch(keyWord,1, sType);
        sortType = sType;
        currentPage = 1;
    }

    /**
     * A null array gives an empty list. Each entry whose type is goods becomes a Product built
     * from its item object. If an exception occurs, parsing stops, the entries built so far are
     * returned, and a SearchErrorRunnable is posted.
     */
    private ArrayList<Product> parseGoodsList(JDJSONArray goodsArray){
        ArrayList<Product> entries = new ArrayList<>();
        if (null != goodsArray) {
            try {
                for (int j = 0; j < goodsArray.size(); j++) {
                    String type = goodsArray.getJSONObject(j).optString("type");
                    if ("goods".equals(goodsArray.getJSONObject(j).optString("type"))) {
                        Product entry = new Product(goodsArray.getJSONObject(j).getJSONObject("item"), 17, null);
                        entries.add(entry);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                post(new SearchErrorRunnable(this));
            }
        }
        return entries;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes all queued callbacks and messages on the activity handler, so posted runnables
        // do not run after the page stops.
        if (getHandler() != null){
            getHandler().removeCallbacksAndMessages(null);
        }
        // Reports the larger of lastScrollPos and getScrollPosition joined to the keyword, for
        // example 12_shoes.
        MiaoShaHelper.sendExposure(this, "HandSeckill_Result_ScrollDepth", (lastScrollPos < getScrollPosition() ? getScrollPosition() : lastScrollPos)+"_"+keyWord, this,"","HandSeckill_Result");
    }
    /**
     * 显示页脚
     *
     * @param type 0: 正在加载 1: 没有更多产品 2: 加载失败
     */
    public final void showFooter(int type) {
        // The footer is inflated and added to the list on the first call only; later calls reuse
        // it.
        if (footerView == null) {
            footerView = ImageUtil.inflate(this,R.layout.miaosha_sell_out_footer_view,null);
            listView.getRefreshableView().addFooterView(footerView);
            footerProgress = (JDProgressBar)footerView.findViewById(R.id.id_miaosha_footer_progress);
            footerText = (TextView)footerView.findViewById(R.id.miaosha_list_footer_text);
            View footerBlank = footerView.findViewById(R.id.miaosha_list_footer_blank);
        }
        // Any other type changes neither the progress bar nor the text, but still replaces the
        // click listener below.
        switch (type) {
            case 0: //正在加载
                if(footerProgress != null){
                    footerProgress.setVisibility(View.VISIBLE);
                }
                if(footerText != null){
                    footerText.setText(R.string.miaosha_footer_add_data);
                }
                break;
            case 1: //没有更多产品
                if(footerProgress != null){
                    footerProgress.setVisibility(View.GONE);
                }
                if(footerText != null){
                    footerText.setText(R.string.search_nomore);
                }
                break;
            case 2: //加载失败
                if(footerProgress != null){
                    footerProgress.setVisibility(View.GONE);
                }
                if(footerText != null){
                    footerText.setText(R.string.search_err);
                }
                break;
        }
        // Each call installs a new listener carrying the current type, replacing the previous one.
        footerView.setOnClickListener(new SearchResultPageClickListener(this,type));
    }

    /**
     * Returns the last visible position minus 2, floored at 0. For example, a last visible
     * position of 7 gives 5, and a position of 1 gives 0.
     */
    public final int getScrollPosition() {
        int result = listView != null && listView.getRefreshableView() == null ? 0 : listView.getRefreshableView().getLastVisiblePosition() - 2 < 0 ? 0 : listView.getRefreshableView().getLastVisiblePosition() - 2;
        return result;
    }
}
