/*
 * Two-column product adapter that keeps its own copy of the list, so later changes to the source
 * list need a new adapter. Each bind records the product's start time in MiaoShaTimeCache under a
 * key built from that time, then builds a ProductItemView over the holder's inner title view for
 * that position and binds it. The first two positions form the first grid row and get a taller top
 * spacer than the rest.
 */
package com.jd.lib.jdmiaosha.view.nest;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.common.MiaoShaTimeCache;
import com.jd.lib.jdmiaosha.model.entity.Product;
import com.jd.lib.jdmiaosha.view.product.ProductItemView;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;

/**
 * 商品grid形式适配器
 */
public final class ProductGridAdapter extends
        RecyclerView.Adapter<ProductGridAdapter.ProductGridViewHolder> {
    private BaseActivity activity;
    private ArrayList<Product> products;

    public ProductGridAdapter(BaseActivity act, ArrayList<Product> products){
        this.activity = act;
        // A null list leaves products null, so the item count is 0.
        if(products != null) {
            this.products = new ArrayList<>();
            this.products.addAll(products);
        }
    }

    @Override
    public ProductGridViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View convertView = ImageUtil.inflate(activity,R.layout.pp_product_gird_floor,null);
        ProductGridViewHolder holder = new ProductGridViewHolder(convertView);
        return holder;
    }

    @Override
    public void onBindViewHolder(ProductGridViewHolder holder, int i) {
        try {
            // Both branches set the spacer height because holders are recycled; e.g. a holder
            // first bound at position 0 and reused at position 5 must drop from 83 to 18 design
            // units.
            if ((i == 0) || (i == 1)) {
                holder.topView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DPIUtil.getWidthByDesignValue720(activity, 83)));
                holder.topView.setVisibility(View.VISIBLE);
            } else {
                holder.topView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DPIUtil.getWidthByDesignValue720(activity, 18)));
                holder.topView.setVisibility(View.VISIBLE);
            }
            Product entity = null;
            // Any failure in this bind is swallowed, so the cell keeps whatever its views already
            // showed.
            entity = products.get(i);
            ProductItemView gridView = new ProductItemView(activity, entity, i,holder.brandTitleView);
            // The key is "brand_id" followed by the start time, so products sharing a start time
            // share one cache entry.
            MiaoShaTimeCache.getInstance().saveStartTime("brand_id"+entity.startTimeMills,entity.startTimeMills);
            gridView.setPageSource("brand_id"+entity.startTimeMills);
            gridView.bindData();
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }


    static final class ProductGridViewHolder extends RecyclerView.ViewHolder {
        View topView;
        View brandTitleView;

        public ProductGridViewHolder(View item) {
            super(item);
            topView = item.findViewById(R.id.topview);
            brandTitleView = item.findViewById(R.id.miaosha_brand_inner_title);
        }
    }
}
