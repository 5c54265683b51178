/*
 * Shows one second-level category's products in a nested RecyclerView whose adapter is swapped as
 * state changes. bind creates the list and calls requestData, which puts up a loading cell and
 * asks the fragment for goods; setProducts copies the result and applyLayoutMode installs a
 * two-column or one-column adapter; showLoadingError swaps in the retry cell. EventBus events
 * drive reloads: the tab-state and reload events act only on the page whose tabIndex equals the
 * fragment's selectedIndex, while the notify event refreshes the current adapter.
 * ProductScrollListener writes scrollPosition and scrollY back into this view, and the view
 * registers with EventBus on attach and unregisters on detach.
 */
package com.jd.lib.jdmiaosha.view.nest;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.jd.lib.jdmiaosha.common.MiaoShaEvent;
import com.jd.lib.jdmiaosha.common.ScreenScale;
import com.jd.lib.jdmiaosha.fragment.PinPaiPinLeiLuoDiFragment;
import com.jd.lib.jdmiaosha.model.entity.Product;
import com.jd.lib.jdmiaosha.view.widget.SecondTabLayout;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * “品牌频道”落地页商品，使用Adapter作为数据源
 */
public  final class NestContainerView extends FrameLayout {
    //商品列表

    RecyclerView recyclerView;
    //品牌频道二级分类块，用于点击响应和吸顶。

    public SecondTabLayout tabLayout;
    //二级大fragment

    public PinPaiPinLeiLuoDiFragment fragment;
    //上下文
    Context context;
    //grid或list模式下的适配器

    private ProductGridAdapter gridAdapter;
    private ProductListAdapter listAdapter;
    //二级分类加载到的商品数据源

    private ArrayList<Product> products;
    //二级分类tab状态，以及是否已加载数据

    public int tabState = 1;
    /**
     * True only between a successful setProducts and the next requestData or showLoadingError;
     * applyLayoutMode and notifyAdapterChanged do nothing while it is false.
     */
    public boolean loaded = false;
    //是否网格模式

    private boolean gridMode;
    //当前页对应的tab索引

    public int tabIndex = -1;

    //上一次滑动的dy，用于判断上滑还是下滑

    int scrollY = 0;
    //记录滑动位置
    int scrollPosition = 0;

    /**
     * Until bind runs, recyclerView and fragment are null and every method's null checks make it a
     * no-op.
     */
    public NestContainerView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     *绑定品牌频道落地页fragment及二级分类tab，创建商品列表并请求数据
     */
    public final void bind(PinPaiPinLeiLuoDiFragment fragment, SecondTabLayout secondTab, int tabIndex) {
        this.fragment = fragment;
        this.tabLayout = secondTab;
        this.tabIndex = tabIndex;
        // Every call creates a new list view; the layout manager set here is replaced again by
        // requestData.
        recyclerView = new NestRecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setFocusable(false);
        recyclerView.setItemViewCacheSize(-1);
        LayoutParams listParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        listParams.setMargins(DPIUtil.dip2px(10f), 0, DPIUtil.dip2px(10f), 0);
        addView(recyclerView, listParams);

        recyclerView.addOnScrollListener(new ProductScrollListener(this));
        requestData();
    }

    /**
     * 显示正在加载状态，重新请求数据
     */
    private void requestData() {
        try {
            if (recyclerView != null) {
                // Resets the remembered position so the next applyLayoutMode restores to the top.
                scrollPosition = 0;
                LoadingStateAdapter loadingStateAdapter = new LoadingStateAdapter(1);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                recyclerView.setAdapter(loadingStateAdapter);
                loaded = false;
            }
        } catch (Exception e) {
        }
        try {
            if (fragment != null) {
                // State 5 is requested as state 4 with a last argument of 2; every other state
                // passes itself with 1, e.g. tabState 3 calls requestGoods(tabIndex, 3, 1).
                if(tabState == 5){
                    fragment.requestGoods(tabIndex, 4,2);
                }else {
                    fragment.requestGoods(tabIndex, tabState, 1);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 加载数据成功，更新为数据适配器
     */
    public final void setProducts(ArrayList<Product> products, boolean gridMode) {
        try {
            if (recyclerView != null) {
                // A null list makes addAll throw, which ends in showLoadingError.
                this.products = new ArrayList<Product>();
                this.products.addAll(products);
                loaded = true;
                this.gridMode = gridMode;
                applyLayoutMode(gridMode);
            }
        }catch (Exception e){
            showLoadingError();
        }
    }

    /**
     * 列表或者方块显示模式切换，直接更换LayoutManager并保留滚动位置。
     */
    public final void applyLayoutMode(boolean gridMode) {
        try {
            if (recyclerView != null && loaded) {
                this.gridMode = gridMode;
                if (gridMode) {
                    // With no products nothing is swapped in, so the loading cell stays installed
                    // although loaded is true.
                    if (products == null || products.size() == 0) {
                        return;
                    }
                    // Copied to a local since ProductScrollListener rewrites scrollPosition
                    // whenever the list reports a scroll.
                    int tempPosition = scrollPosition;
                    // A null fragment throws here and lands in showLoadingError.
                    gridAdapter = new ProductGridAdapter(fragment.thisActivity, products);
                    recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
                    recyclerView.setAdapter(gridAdapter);
                    recyclerView.scrollToPosition(tempPosition);
                    // Positions 0 and 1 form the first grid row, so the upward correction applies
                    // only from position 2; e.g. restoring position 6 scrolls to it and then back
                    // by the scaled 63 units.
                    if(tempPosition > 1)
                        recyclerView.scrollBy(0, -ScreenScale.getScaledSize(63));
                } else {
                    if (products == null || products.size() == 0) {
                        return;
                    }
                    int tempPosition = scrollPosition;
                    listAdapter = new ProductListAdapter(fragment.thisActivity, products);
                    recyclerView.setLayoutManager(new GridLayoutManager(context, 1));
                    recyclerView.setAdapter(listAdapter);
                    recyclerView.scrollToPosition(tempPosition);
                    // In one-column mode only position 0 is the first row, so any later position
                    // gets the correction.
                    if(tempPosition > 0)
                        recyclerView.scrollBy(0, -ScreenScale.getScaledSize(63));
                }
            }
        } catch (Exception e) {
            showLoadingError();
        }
    }

    /**
     * 加载数据错误，正在加载切换为错误重试状态
     */
    public final void showLoadingError() {
        try {
            if (recyclerView != null) {
                scrollPosition = 0;
                // Mode 0 builds the error cell with a retry button; clearing loaded makes notify
                // events ignored until data arrives again.
                LoadingStateAdapter loadingStateAdapter = new LoadingStateAdapter(0);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                recyclerView.setAdapter(loadingStateAdapter);
                loaded = false;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 数据变化通知适配器
     */
    private void notifyAdapterChanged() {
        try {
            if (recyclerView != null) {
                // Only the adapter matching the current mode is notified; the other field may hold
                // an instance from an earlier mode.
                if (!gridMode && listAdapter != null && loaded) {
                    listAdapter.notifyDataSetChanged();
                }
                if (gridMode && gridAdapter != null && loaded) {
                    gridAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 监听Event消息
     */
    public final void onEventMainThread(BaseEvent event) {
        // EventBus calls this on the main thread for posted BaseEvents; only MiaoShaEvent types
        // are acted on.
        if (event instanceof MiaoShaEvent) {
            if ("MIAOSHA_PP_CHANGE_SECONDTAB_STATE".equals(event.getType())) {
                // Pages bound to other tab indexes ignore the change, so only the visible category
                // reloads.
                if (fragment != null && fragment.selectedIndex == tabIndex) {
                    // Indexes 1 to 5 become tabState and reload only when they differ from the
                    // current state; e.g. index 3 while tabState is 3 does nothing, and any other
                    // index is ignored.
                    if (((MiaoShaEvent) event).index == 1 && tabState != 1) {
                        tabState = 1;
                        requestData();
                    }
                    if (((MiaoShaEvent) event).index == 2 && tabState != 2) {
                        tabState = 2;
                        requestData();
                    }
                    if (((MiaoShaEvent) event).index == 3 && tabState != 3) {
                        tabState = 3;
                        requestData();
                    }
                    if (((MiaoShaEvent) event).index == 4 && tabState != 4) {
                        tabState = 4;
                        requestData();
                    }
                    if (((MiaoShaEvent) event).index == 5 && tabState != 5) {
                        tabState = 5;
                        requestData();
                    }
                }
            }
            if ("MIAOSHA_PP_NOTIFY".equals(event.getType())) {
                notifyAdapterChanged();
            }
            // Posted by RetryClickListener when the error cell's button is clicked.
            if ("MIAOSHA_PP_RELOAD".equals(event.getType())) {
                if (fragment != null && fragment.selectedIndex == tabIndex) {
                    requestData();
                }

            }
        }
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // Refreshes the current adapter on attach, since notify events posted while detached were
        // not delivered to this view.
        notifyAdapterChanged();
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);

    }
}
