/*
 * Renders the category screen once category data is ready. With tab data present it builds the tab
 * bar, loads goods for the current category and, on the first render, fills the channel tab, the
 * tab-count text and the category grid adapter. Without tab data it shows the error view instead.
 * It finishes by posting RefreshCategoryTabRunnable 500 ms later to select the current tab and
 * pager page. The listeners it creates reach the activity through this runnable.
 */
package com.jd.lib.jdmiaosha.activity;

import android.view.View;

import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.model.adapter.CategoryAdapter;

import java.util.List;

final class CategoryRenderRunnable implements Runnable {

    final List categories;
    final MiaoShaCategoryInnerActivity activity;

    CategoryRenderRunnable(MiaoShaCategoryInnerActivity activity, List categories) {
        this.activity = activity;
        this.categories = categories;
    }

    public final void run() {
        // A null or empty tabInfos means there are no usable categories, which the else branch
        // handles.
        if (this.activity.tabInfos != null && this.activity.tabInfos.size() > 0) {
            this.activity.initCategoryTab(this.categories);
            if (this.activity.tabContainer != null) {
                this.activity.tabContainer.setVisibility(View.VISIBLE);
            }

            this.activity.loadCategoryData(this.activity.categoryId);
            this.activity.categoryGridView.setVisibility(View.VISIBLE);
            // If the channel tab already has tabs, setTabs and the adapter setup are skipped and
            // only the data load above runs.
            if (this.activity.channelTab != null && this.activity.channelTab.getTabCount() == 0 && this.activity.tabInfos != null && this.activity.tabInfos.size() > 0) {
                this.activity.channelTab.setTabs(this.activity.tabInfos, this.activity.tabContainer);
                this.activity.tabCountText.setText(String.format(this.activity.getString(R.string.miaosha_category_inner_tab_count), this.activity.tabInfos.size()));
                if (this.activity.categoryGridView != null) {
                    this.activity.categoryGridView.setVisibility(View.VISIBLE);
                    // The new adapter replaces categoryGoodsModel, which the pager, tab and tag
                    // listeners check for null before writing selectedCateId.
                    this.activity.categoryGoodsModel = new CategoryAdapter(this.activity, this.activity.categoryId);
                    this.activity.categoryGoodsModel.setOnCategoryClickListener(new TagSelectListener(this));
                    this.activity.categoryGridView.setAdapter(this.activity.categoryGoodsModel);
                    this.activity.showContentViews();
                    this.activity.popupContentView.setOnClickListener(new DismissPopupClickListener(this));
                    this.activity.categoryGoodsModel.setCategories(this.categories);
                }
            }

            if (this.activity.channelTab != null && this.activity.channelTab.getTabCount() > 0 && this.activity.tabIconContainer != null) {
                this.activity.tabIconContainer.setVisibility(View.VISIBLE);
            }

            // Tab and page selection run 500 ms later in RefreshCategoryTabRunnable, after the
            // tabs set up above exist.
            this.activity.post(new RefreshCategoryTabRunnable(this), 500);
        } else {
            this.activity.showErrorView();
        }

    }
}
