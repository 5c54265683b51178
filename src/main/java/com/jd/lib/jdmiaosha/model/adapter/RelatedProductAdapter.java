/*
 * Lists related products under a new-product page, one product row per item. Each row view is
 * driven by a fresh NewProductItemView, which binds the product at that position and gets a source
 * id built from the product's start time.
 */
package com.jd.lib.jdmiaosha.model.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.common.MiaoShaHelper;
import com.jd.lib.jdmiaosha.model.entity.Product;
import com.jd.lib.jdmiaosha.view.product.NewProductItemView;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public final class RelatedProductAdapter extends BaseAdapter {
    private BaseActivity activity;
    private ArrayList<Product> products = new ArrayList<>();

    public RelatedProductAdapter(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    /**
     * Appends to the list; ArrayList.addAll throws on a null list, so callers must pass a non-null
     * one.
     */
    public final void addProducts(List<Product> list) {
        this.products.addAll(list);
    }

    @Override
    public final int getCount() {
        return this.products.size();
    }

    @Override
    public final Object getItem(int i) {
        return this.products.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled view is reused only if it contains the product-row line view; any other view
        // is replaced by a newly inflated row.
        View inflate = (view == null || view.findViewById(R.id.app_limit_buy_product_item_line) == null) ? ImageUtil.inflate(this.activity, R.layout.miaosha_list_product_item, null) : view;
        Product product = this.products.get(i);
        // A new NewProductItemView wraps the row on every call rather than being kept on the view.
        NewProductItemView newProductItemView = new NewProductItemView(this.activity, inflate, false);
        newProductItemView.setSourceId(MiaoShaHelper.buildStartTimeKeyByProduct("miaosha_newproduct_related_", product));
        newProductItemView.bindItem(i, product);
        return inflate;
    }
}
