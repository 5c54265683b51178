/*
 * Shows a category's goods two per row, keeping them as one flat list of products taken from the
 * MiaoShaProduct wrappers. getCount and getItem map a row number onto that list. getView builds or
 * reuses a horizontal row of two cells, then binds the products at row*2 and row*2+1 into them. It
 * saves each product's start time in MiaoShaTimeCache before handing the card to a new
 * ProductItemView.
 */
package com.jd.lib.jdmiaosha.model.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.common.MiaoShaHelper;
import com.jd.lib.jdmiaosha.common.MiaoShaTimeCache;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaProduct;
import com.jd.lib.jdmiaosha.model.entity.Product;
import com.jd.lib.jdmiaosha.view.product.ProductItemView;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods of one category page as a grid of two product cards per row (ProductItemView).
 */
public final class CategoryGridAdapter extends ProductListAdapter {

    /**
     * Sets the row count, the product index of each cell and the number of cells built per row, so
     * all three change together.
     */
    private static final int COLUMNS = 2;

    private final BaseActivity activity;
    /**
     * Flat, not per row: row r shows goods r*2 and r*2+1.
     */
    private final List<Product> goods = new ArrayList<>();

    public CategoryGridAdapter(BaseActivity activity, List<MiaoShaProduct> goods) {
        this.activity = activity;
        addGoods(goods);
    }

    /** Replaces the goods shown; the caller notifies the list. */
    public void setGoods(List<MiaoShaProduct> list) {
        goods.clear();
        addGoods(list);
    }

    /** Adds goods after the ones shown; rows without a product are skipped. */
    public void addGoods(List<MiaoShaProduct> list) {
        if (list == null) {
            return;
        }
        for (MiaoShaProduct item : list) {
            if (item != null && item.getProduct() != null) {
                // Null wrappers and wrappers without a product are dropped here, so the row
                // arithmetic never meets a null entry.
                goods.add(item.getProduct());
            }
        }
    }

    @Override
    public int getCount() {
        // Rounds up: 5 goods give (5+1)/2 = 3 rows, the last with one card; no goods give 0 rows.
        return (goods.size() + COLUMNS - 1) / COLUMNS;
    }

    @Override
    public Object getItem(int position) {
        // Returns only the row's first product.
        return goods.get(position * COLUMNS);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : null;
        // A recycled view is reused only when it is a LinearLayout holding exactly two cells;
        // anything else is replaced by a freshly built row.
        if (row == null || row.getChildCount() != COLUMNS) {
            row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < COLUMNS; i++) {
                View cell = ImageUtil.inflate(activity, R.layout.pp_product_gird_floor, null);
                // Zero width with weight 1 splits the row evenly between the two cells.
                row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        for (int i = 0; i < COLUMNS; i++) {
            View cell = row.getChildAt(i);
            int index = position * COLUMNS + i;
            if (index >= goods.size()) {
                // INVISIBLE keeps the empty cell's space, so a lone last card stays half width
                // instead of stretching.
                cell.setVisibility(View.INVISIBLE);
                continue;
            }
            cell.setVisibility(View.VISIBLE);
            Product product = goods.get(index);
            // The start time is cached under the key the card reads its reminder state with.
            String sourceId = MiaoShaHelper.buildStartTimeKeyByProduct("category_key_", product);
            MiaoShaTimeCache.getInstance().saveStartTime(sourceId, MiaoShaHelper.getProductStartTime(product));
            // index is the product's position in the flat list, not the row position.
            ProductItemView itemView = new ProductItemView(activity, product, index, cell.findViewById(R.id.miaosha_brand_inner_title));
            itemView.setPageSource(sourceId);
            itemView.bindData();
        }
        return row;
    }

    @Override
    public void clear() {
        // Does not notify; the caller does.
        goods.clear();
    }
}
