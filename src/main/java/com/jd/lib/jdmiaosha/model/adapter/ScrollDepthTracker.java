package com.jd.lib.jdmiaosha.model.adapter;

import android.view.View;

import com.jd.lib.jdmiaosha.model.entity.ChannelTabInfo;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaProduct;
import com.jd.lib.jdmiaosha.view.widget.CategoryInnerListView;
import com.weltetia.common.BaseActivity;

import java.util.List;

/**
 * Pager of the category page: one CategoryInnerListView per category tab, each showing that
 * category's goods through a CategoryGridAdapter. Pages and their scroll depth are kept by
 * category id (see TabPagerAdapter).
 */
public final class ScrollDepthTracker extends TabPagerAdapter<ChannelTabInfo, MiaoShaProduct, CategoryGridAdapter, CategoryInnerListView> {

    /**
     * rowHeight sizes each page's error and no-data footers; footerView is the load-more footer
     * added under every list.
     */
    public ScrollDepthTracker(BaseActivity activity, int rowHeight, List<ChannelTabInfo> tabs, int selectedId, View footerView) {
        super(activity, rowHeight, tabs, selectedId, 1, footerView);
    }

    @Override
    public CategoryInnerListView createPage(BaseActivity activity, int rowHeight, int categoryId, View footerView) {
        return new CategoryInnerListView(activity, rowHeight, categoryId, footerView);
    }

    /**
     * First page of a category: its page shows these goods in place of what it showed before.
     */
    public void updateCategory(int categoryId, List<MiaoShaProduct> goods) {
        int index = itemIds.indexOfValue(categoryId);
        CategoryGridAdapter adapter = listAdapters.get(index);
        if (adapter == null) {
            adapter = new CategoryGridAdapter(activity, goods);
            listAdapters.put(index, adapter);
        } else {
            adapter.setGoods(goods);
        }
        CategoryInnerListView page = refreshViews.get(index);
        if (page != null) {
            page.onRefreshComplete();
            page.setAdapter(adapter);
            page.showLoadingFooter();
        }
        adapter.notifyDataSetChanged();
        notifyDataSetChanged();
    }

    /**
     * A further page of a category: the goods are added after the ones shown.
     */
    public void updateCategoryItems(int categoryId, List<MiaoShaProduct> goods) {
        CategoryGridAdapter adapter = listAdapters.get(itemIds.indexOfValue(categoryId));
        if (adapter == null) {
            updateCategory(categoryId, goods);
            return;
        }
        adapter.addGoods(goods);
        adapter.notifyDataSetChanged();
    }
}
