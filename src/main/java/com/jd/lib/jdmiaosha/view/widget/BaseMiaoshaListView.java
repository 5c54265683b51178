/*
 * Pull-to-refresh list that lazily inflates one error view and one no-data view, puts one of them
 * in as the list footer, and drives their widgets through a numeric load state.
 * CategoryInnerListView calls setupListView, then showError and showNoData to inflate the views,
 * then a show*Footer method; setLoadState returns early until both views exist. The refresh,
 * retry, scroll and footer-drag listeners take this view as owner and read or write its
 * package-visible fields (loadState, pullEnabled, maxPosition, lastItemCount, touchSlop) directly.
 * Footer text and spacer changes are posted to the view's message queue rather than applied
 * inline.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jd.lib.jdmiaosha.R;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.ui.JDProgressBar;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.jdsdk.utils.DPIUtil;

public abstract class BaseMiaoshaListView extends PullToRefreshListView implements MeasureSource {

    /**
     * Footer now in the list, errorView or noDataView; each show*Footer method removes it before
     * adding its replacement.
     */
    protected View currentFooter;
    /**
     * Stored for any category but added to the list only for MIAOSHA_CATEGORY_INNER_GET_DATA;
     * showErrorFooter removes it.
     */
    protected View extraFooter;
    /**
     * Inflated once by showError; this one view serves as both the loading footer (state 0) and
     * the failure footer (state 1).
     */
    protected View errorView;
    protected View errorTipsLayout;
    protected View noDataView;
    private View noDataContainer;
    private JDProgressBar footerProgress;

    TextView footerText;

    TextView footerBlank;

    public String categoryName;
    public boolean canLoadMore = false;
    public boolean pullEnabled = false;
    /**
     * Total item count at which CategoryScrollListener last posted a list request; reset to 0 on
     * pull refresh so the next near-end scroll posts again.
     */
    public int lastItemCount = 0;
    /**
     * 0 loading, 1 failed, 2 no data, as handled in setLoadState; PullFooterTouchListener only
     * tracks a drag while it is 0.
     */
    protected int loadState;

    protected BaseActivity activity;

    /**
     * Height in px given to the failure footer; the tips and no-data containers get rowHeight - 1.
     */
    protected int rowHeight;

    /**
     * Drag distance of 48dp in px that a footer pull must reach to switch to release-to-load and
     * to load on release.
     */
    final int triggerDistance = DPIUtil.dip2px(48.0f);

    /**
     * Furthest position recorded when scrolling stops; the scroll listeners only ever raise it.
     */
    protected int maxPosition = 0;

    /**
     * Set from the system touch slop in the constructor; PullFooterTouchListener ignores vertical
     * moves within it when looking for a downward drag.
     */
    int touchSlop = 0;

    public BaseMiaoshaListView(BaseActivity activity, int rowHeight) {
        super(activity);
        this.activity = activity;
        this.rowHeight = rowHeight;
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    /**
     * Turns off the scrolling and drawing caches, dividers and fading edge, then wires
     * pull-to-refresh to post the category event with pageIndex and installs a scroll listener
     * that tracks maxPosition.
     */
    protected void setupListView(String category, int pageIndex, View extraFooter) {
        getRefreshableView().setScrollingCacheEnabled(false);
        getRefreshableView().setDividerHeight(0);
        getRefreshableView().setDrawingCacheEnabled(false);
        getRefreshableView().setFadingEdgeLength(0);
        // category must not be null here.
        if (category.equals("MIAOSHA_CATEGORY_INNER_GET_DATA")) {
            getRefreshableView().addFooterView(extraFooter);
        }
        this.extraFooter = extraFooter;
        setOnRefreshListener(new PullRefreshListener(this, category, pageIndex));
        getRefreshableView().setOnScrollListener(new LoadMoreScrollListener(this));
    }

    /**
     * Later calls return at once, so the category and pageIndex of the first call stay bound to
     * the retry button.
     */
    protected final void showError(String category, int pageIndex) {
        if (errorView == null) {
            errorView = ImageUtil.inflate(getContext(), R.layout.miaosha_category_inner_error_view, null);
            errorTipsLayout = errorView.findViewById(R.id.loading_error_tips_layout);
            // One px shorter than rowHeight, the height state 1 gives the whole error view.
            LinearLayout.LayoutParams mParam3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight - 1);
            errorTipsLayout.setLayoutParams(mParam3);
            footerProgress = (JDProgressBar) errorView.findViewById(R.id.id_miaosha_footer_progress);
            footerText = (TextView) errorView.findViewById(R.id.miaosha_list_footer_text);
            footerText.setClickable(true);
            // Starts the footer text at state -1; the touch listener switches between -1 and -2 as
            // a drag crosses triggerDistance.
            setFooterState(-1);
            footerBlank = (TextView) errorView.findViewById(R.id.miaosha_list_footer_blank);
            showPullHint();
            // 上拉翻页
            getRefreshableView().setOnTouchListener(new PullFooterTouchListener(this));
            Button retry = (Button) errorTipsLayout.findViewById(R.id.loading_error_but);
            retry.setOnClickListener(new RetryClickListener(this, category, pageIndex));
        }
    }

    /**
     * Inflates the no-data footer once; like showError, it must run before setLoadState takes
     * effect.
     */
    protected final void showNoData() {
        if (noDataView == null) {
            noDataView = ImageUtil.inflate(getContext(), R.layout.miaosha_category_inner_nodata_view, null);
            noDataContainer = noDataView.findViewById(R.id.id_liangfan_nodata_container);
            LinearLayout.LayoutParams mParam3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight - 1);
            noDataContainer.setLayoutParams(mParam3);
        }
    }

    final void showPullHint() {
        post(new CollapseSpacerTask(this));
    }

    /**
     * The loadState argument only goes to the posted FooterTextTask; it does not change the
     * loadState field.
     */
    final void setFooterState(final int loadState) {
        post(new FooterTextTask(this, loadState));
    }

    /**
     * 对ErrorView中的状态进行设置
     *
     * @param loadState
     * 状态
     */
    public final void setLoadState(int loadState) {
        // 防止errorTipsLayout等没有初始化
        if (errorView == null)
            return;
        if (errorTipsLayout == null)
            return;
        if (noDataContainer == null)
            return;

        this.loadState = loadState;
        // Other values store loadState but change no widget.
        switch (loadState) {
            case 0: { // 加载中
                noDataContainer.setVisibility(View.GONE);
                footerText.setVisibility(View.VISIBLE);
                footerProgress.setVisibility(View.VISIBLE);
                footerBlank.setVisibility(VISIBLE);
                footerBlank.setPadding(0, 0, 0, 0);
                invalidate(0, 0, errorView.getMeasuredWidth(), errorView.getMeasuredHeight());
                errorTipsLayout.setVisibility(View.GONE);
                AbsListView.LayoutParams mParam2 = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                // Shrinks the error view to 1px; on release, PullFooterTouchListener loads only
                // when the error view is taller than 1px.
                errorView.setLayoutParams(mParam2);
            }
            break;

            case 1: { // 加载失败
                noDataContainer.setVisibility(View.GONE);
                footerText.setVisibility(View.GONE);
                footerBlank.setVisibility(GONE);
                footerProgress.setVisibility(View.GONE);
                errorTipsLayout.setVisibility(View.VISIBLE);
                // A full rowHeight leaves room for the tips layout (rowHeight - 1) and its retry
                // button.
                AbsListView.LayoutParams mParam1 = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
                errorView.setLayoutParams(mParam1);

            }
            break;
            case 2: { // 无数据
                footerText.setVisibility(View.GONE);
                footerProgress.setVisibility(View.GONE);
                footerBlank.setVisibility(GONE);
                errorTipsLayout.setVisibility(View.GONE);
                noDataContainer.setVisibility(View.VISIBLE);
                // Sizes noDataView rather than errorView, because showNoDataFooter puts noDataView
                // in the list.
                AbsListView.LayoutParams mParam3 = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
                noDataView.setLayoutParams(mParam3);

            }
            break;
        }
        postInvalidate();
    }

    /**
     * Rows of data in the list, its header and footer views not counted (0 without an adapter).
     */
    public final int getDataCount() {
        ListView list = getRefreshableView();
        // For example, an adapter count of 12 with 1 header and 1 footer gives 10.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * Also removes extraFooter, so a failure hides it too; the loading and no-data variants remove
     * only currentFooter.
     */
    public final void showErrorFooter() {
        getRefreshableView().removeFooterView(currentFooter);
        getRefreshableView().removeFooterView(extraFooter);
        currentFooter = errorView;
        // Added with no data object and not selectable, so taps on the footer do not select a list
        // row.
        getRefreshableView().addFooterView(currentFooter, null, false);
        setLoadState(1);
    }

    public final void showLoadingFooter() {
        getRefreshableView().removeFooterView(currentFooter);
        currentFooter = errorView;
        getRefreshableView().addFooterView(currentFooter, null, false);
        setLoadState(0);
    }

    public final void showNoDataFooter() {
        getRefreshableView().removeFooterView(currentFooter);
        currentFooter = noDataView;
        getRefreshableView().addFooterView(currentFooter, null, false);
        setLoadState(2);
    }

}
