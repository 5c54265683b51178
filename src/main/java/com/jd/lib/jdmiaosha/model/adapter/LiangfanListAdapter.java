/*
 * Tabbed pager of product lists built on TabPagerAdapter, where each page is a
 * LiangfanRefreshListView. setProducts fills one page's list. It relies on the inherited itemIds,
 * listAdapters and refreshViews, all looked up by the slot itemIds.indexOfValue(position).
 */
package com.jd.lib.jdmiaosha.model.adapter;

import android.view.View;

import com.jd.lib.jdmiaosha.model.entity.LiangfanProduct;
import com.jd.lib.jdmiaosha.model.entity.LiangfanTabEntity;
import com.jd.lib.jdmiaosha.view.widget.BaseMiaoshaListView;
import com.jd.lib.jdmiaosha.view.widget.LiangfanRefreshListView;
import com.weltetia.common.BaseActivity;

import java.util.List;

public final class LiangfanListAdapter extends TabPagerAdapter<LiangfanTabEntity, LiangfanProduct, LiangfanProductAdapter, BaseMiaoshaListView> {

    /**
     * Called by the base class to build one page; only position and itemId are passed on to the
     * list view.
     */
    @Override public BaseMiaoshaListView createPage(BaseActivity activity, int position, int itemId, View headerView) {
        return new LiangfanRefreshListView(activity, position, itemId);
    }

    public LiangfanListAdapter(BaseActivity mActivity, int currentItem, List tabs, int width) {
        super(mActivity, currentItem, tabs, width, 2, null);
    }

    public void setProducts(int position, List<LiangfanProduct> products) {

        //刷新各个listview时，请确保adapter存到listAdapters
        LiangfanProductAdapter adapter = null;

        // The first setProducts call for a page creates its LiangfanProductAdapter and stores it;
        // later calls reuse that adapter through setData, which replaces its rows.
        adapter = (LiangfanProductAdapter) listAdapters.get(itemIds.indexOfValue(position));
        if (adapter == null) {
            adapter = new LiangfanProductAdapter(products, activity, refreshViews.get(itemIds.indexOfValue(position)));
            listAdapters.put(itemIds.indexOfValue(position), adapter);
        } else {
            adapter.setData(products);
        }
        // If the page view exists, its refresh is completed, load-more is switched off and the
        // adapter is attached before the loading footer is shown.
        if (refreshViews.get(itemIds.indexOfValue(position)) != null) {


            refreshViews.get(itemIds.indexOfValue(position)).canLoadMore = false;
            refreshViews.get(itemIds.indexOfValue(position)).onRefreshComplete();
            refreshViews.get(itemIds.indexOfValue(position)).setAdapter(adapter);
            refreshViews.get(itemIds.indexOfValue(position)).showLoadingFooter();
        }
        adapter.notifyDataSetChanged();
        this.notifyDataSetChanged();
    }
}
