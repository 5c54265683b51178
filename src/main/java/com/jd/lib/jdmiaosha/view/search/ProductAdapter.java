/*
 * Supplies rows for the search result product list from its own list of Product entries. getView
 * reuses or inflates the item layout, stamps the product with the tracking source and its
 * position, registers its start time in MiaoShaTimeCache, and hands binding to
 * BannerInnerItemView.
 */
package com.jd.lib.jdmiaosha.view.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.common.MiaoShaTimeCache;
import com.jd.lib.jdmiaosha.model.entity.Product;
import com.jd.lib.jdmiaosha.view.product.BannerInnerItemView;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public final class ProductAdapter extends BaseAdapter {
    private ArrayList<Product> products = new ArrayList<>();
    private String mtaSource = "";
    private BaseActivity activity;

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list are
     * not seen.
     */
    public ProductAdapter(BaseActivity activity, List<Product> products, String mtaSource) {
        this.activity = activity;
        this.products.addAll(products);
        this.mtaSource = mtaSource;
    }

    /**
     * Does not notify the list; callers call notifyDataSetChanged for new rows to appear.
     */
    public final void addProducts(List<Product> products) {
        this.products.addAll(products);
    }

    @Override
    public final int getCount() {
        return products.size();
    }

    @Override
    public final Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getViewTypeCount() {
        return 1;
    }

    @Override
    public final int getItemViewType(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        View view;

        if (convertView == null) {
            view = null;
            switch (type) {
                case 0:
                    view = ImageUtil.inflate(activity, R.layout.miaosha_list_product_item, null);
                    break;
                default:
                    break;
            }
        } else {
            view = convertView;
            if (type == 0) {
                // A recycled view lacking the divider id is replaced by a fresh inflation of the
                // no-padding layout.
                View lineTag = view.findViewById(R.id.app_limit_buy_product_item_line);
                if (lineTag == null) {
                    view = ImageUtil.inflate(activity, R.layout.miaosha_list_product_item_nopadding, null);
                }
            }
        }

        switch (type) {
            case 0:
                Product item = products.get(position);
                // Stamped on every bind, so these fields hold the row the product was last shown
                // in.
                item.pintuanMtaData = mtaSource;
                item.pintuanFloorPostion = position;
                BannerInnerItemView itemView = new BannerInnerItemView(activity, view);
                // Example: startTimeMills 1700 gives the key miaosha_search_nexttime_1700;
                // products with equal start times share one cache entry, and the item view gets
                // that key as its source id.
                MiaoShaTimeCache.getInstance().saveStartTime("miaosha_search_nexttime_" + item.startTimeMills,item.startTimeMills);
                itemView.setSourceId("miaosha_search_nexttime_" + item.startTimeMills);
                itemView.bindItem(position, item);
                // The visible branch is needed because recycled views may arrive with the divider
                // hidden; INVISIBLE keeps its space.
                if (position == getCount() - 1) {
                    view.findViewById(R.id.app_limit_buy_product_item_line).setVisibility(View.INVISIBLE);
                } else {
                    view.findViewById(R.id.app_limit_buy_product_item_line).setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }

        return view;
    }
}
