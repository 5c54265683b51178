/*
 * One-column product adapter that keeps its own copy of the list. Each bind stores the product's
 * start time in MiaoShaTimeCache keyed by that time, then creates a ProductHolderType2 over the
 * holder's inner title view and refreshes it with the product at that position. Position 0 gets a
 * top spacer and the only-top rounded background; every later row hides the spacer and uses the
 * unrounded background.
 */
package com.jd.lib.jdmiaosha.view.nest;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.common.MiaoShaTimeCache;
import com.jd.lib.jdmiaosha.model.entity.Product;
import com.jd.lib.jdmiaosha.view.product.ProductHolderType2;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;

/**
 * 商品列表形式适配器
 */
public final class ProductListAdapter extends
        RecyclerView.Adapter<ProductListAdapter.ProductListViewHolder> {
    private BaseActivity activity;
    private ArrayList<Product> products;

    public ProductListAdapter(BaseActivity act, ArrayList<Product> products) {
        this.activity = act;
        // A null list leaves products null, so the item count is 0.
        if (products != null) {
            this.products = new ArrayList<>();
            this.products.addAll(products);
        }
    }

    @Override
    public ProductListViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View convertView = ImageUtil.inflate(activity, R.layout.pp_product_floor, null);
        ProductListViewHolder holder = new ProductListViewHolder(convertView);
        return holder;
    }

    @Override
    public void onBindViewHolder(ProductListViewHolder holder, int i) {
        try {
            // Both branches set spacer visibility and background because holders are recycled;
            // leaving either unset would carry the first row's look into later positions.
            if (i == 0) {
                holder.topView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DPIUtil.getWidthByDesignValue720(activity, 83)));
                holder.topView.setVisibility(View.VISIBLE);
                holder.contentLayout.setBackgroundResource(R.drawable.background_3dp_radius_onlytop);
            }else{
                holder.topView.setVisibility(View.GONE);
                holder.contentLayout.setBackgroundResource(R.drawable.background_3dp_radius_no);
            }
            Product entity = null;
            // Any failure in this bind is swallowed, so the row keeps whatever its views already
            // showed.
            entity = products.get(i);
            ProductHolderType2 holderView = new ProductHolderType2(activity, holder.brandTitleView,false);
            // The key is "brand_id" followed by the start time, so products sharing a start time
            // share one cache entry.
            MiaoShaTimeCache.getInstance().saveStartTime("brand_id"+entity.startTimeMills,entity.startTimeMills);
            holderView.setSourceId("brand_id"+entity.startTimeMills);
            holderView.refresh(i, entity, null);
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }


    static final class ProductListViewHolder extends RecyclerView.ViewHolder {
        View topView;
        View brandTitleView;
        View contentLayout;

        public ProductListViewHolder(View item) {
            super(item);
            topView = item.findViewById(R.id.topview);
            brandTitleView = item.findViewById(R.id.miaosha_brand_inner_title);
            // Searched inside the title view rather than the item root.
            contentLayout = brandTitleView.findViewById(R.id.layout);
        }
    }
}
