/*
 * List adapter for the user's concern entries. Each row shows an entry's display time above a
 * stack of product views built by LimitBuyProductPresenter. Before building the products it stores
 * a start time for the row in MiaoShaTimeCache, under a key made from a prefix and the row's
 * products. Product images load through ProductImageLoadingListener, which may turn an image grey.
 * setConcerns swaps the data and resets the load time that isExpired measures from.
 */
package com.jd.lib.jdmiaosha.model.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.common.MiaoShaHelper;
import com.jd.lib.jdmiaosha.common.MiaoShaTimeCache;
import com.jd.lib.jdmiaosha.model.entity.MyConcern;
import com.jd.lib.jdmiaosha.model.entity.Product;
import com.jd.lib.jdmiaosha.view.product.AbstractProductView;
import com.jd.lib.jdmiaosha.view.product.LimitBuyProductPresenter;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.JDMiaoShaUtil;

import java.util.ArrayList;
import java.util.List;

public final class MyConcernAdapter extends BaseAdapter
{
    private BaseActivity activity;
    private ConcernListener listener;
    /**
     * Overwritten for every product in getView from that product's id; see the branch there for
     * ids beyond int range.
     */
    private int itemKey;
    private long loadTime;
    private List<MyConcern> concerns;
    private List<JDMiaoShaUtil> countdowns;
    /**
     * Zero means no expiry; the constructor and setConcerns both reset it to zero, and no method
     * in this class sets it higher.
     */
    private long expireMillis;

    public MyConcernAdapter(List<MyConcern> concerns, BaseActivity activity) {
        this.concerns = concerns;
        this.activity = activity;
        this.loadTime = System.currentTimeMillis();
        this.countdowns = new ArrayList<>();
        this.expireMillis = 0L;
    }

    /**
     * Does not call notifyDataSetChanged, so the list redraws only when the caller triggers it.
     */
    public final void setConcerns(List<MyConcern> concerns) {
        this.concerns = concerns;
        this.loadTime = System.currentTimeMillis();
        this.expireMillis = 0L;
    }

    public final void cancelCountdowns() {
        // Each timer is cancelled and then the list is emptied, so a repeated call finds nothing
        // to do.
        for (int i = 0; i < this.countdowns.size(); i++) {
            this.countdowns.get(i).countdownCancel();
        }
        this.countdowns.clear();
    }

    public final boolean isExpired() {
        // Example: with expireMillis 60000, data loaded 10 s ago gives 10000 < 60000, so false;
        // from 60 s on it is true.
        return this.expireMillis > 0L && System.currentTimeMillis() - this.loadTime >= this.expireMillis;
    }

    public final void setListener(ConcernListener listener) {
        this.listener = listener;
    }

    @Override
    public final int getCount() {
        return concerns.size();
    }

    @Override
    public final Object getItem(int position) {
        return concerns.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        View v;
        ViewHolder vh;

        if (view == null) {
            vh = new ViewHolder();
            v = ImageUtil.inflate(activity, R.layout.item_myconcern_list, null);
            vh.productsLayout = (LinearLayout) v.findViewById(R.id.ll_products);
            vh.timeText = (TextView) v.findViewById(R.id.tv_time);
            vh.remainTimeLayout = (LinearLayout) v.findViewById(R.id.ll_remain_time);
            v.setTag(vh);
        } else {
            v = view;
            vh = (ViewHolder) v.getTag();
            // A recycled row still holds the previous entry's product views, so both containers
            // are emptied before products are added again.
            vh.remainTimeLayout.removeAllViews();
            vh.productsLayout.removeAllViews();
        }

        MyConcern concern = concerns.get(position);
        if (concern != null) {
            vh.timeText.setText(concern.displayTime);
            List<Product> products = concern.getProductList();

            // The key and start time are derived from the whole product list and cached, so the
            // row's start time can be looked up by the same key.
            String concernStartTimeKey = MiaoShaHelper.buildStartTimeKey("myconcern_", products);
            long startTimeMills = MiaoShaHelper.getStartTimeMills(products);
            MiaoShaTimeCache.getInstance().saveStartTime(concernStartTimeKey, startTimeMills);

            int i = 0;
            // A null product list leaves the row with only its time text.
            while (products != null && i < products.size()) {
                final Product product = products.get(i);
                View productView = ImageUtil.inflate(activity, R.layout.myconcern_list_product_item, null);

                final String startTimeShow = product.getStartTimeShow();

                int productSize = products.size();
                int productIndex = i;
                Long productId = product.getId();
                // A missing id is treated as 0, which fits in int and so sets itemKey to 0.
                if(productId == null){
                    productId = 0l;
                }
                // Ids that fit in an int become itemKey directly; larger ones set it to
                // Integer.MAX_VALUE minus the previous itemKey, e.g. a previous value of 5 gives
                // 2147483642.
                if (productId <= Integer.MAX_VALUE) {
                    itemKey = productId.intValue();
                } else {
                    itemKey = Integer.MAX_VALUE - itemKey;
                }
                AbstractProductView limitBuyProductPresenter = new LimitBuyProductPresenter(activity, productView);
                // The source id joins the prefix with this product's start-time text, e.g.
                // "myconcern_" plus "10:00".
                limitBuyProductPresenter.setSourceId("myconcern_" + startTimeShow);
                limitBuyProductPresenter.refresh(productIndex, product, null);

                // Only the last product hides its divider line; with three products, index 2 hides
                // it and indexes 0 and 1 show it.
                if (productIndex == productSize - 1) {
                    productView.findViewById(R.id.app_limit_buy_product_item_line).setVisibility(View.GONE);
                } else {
                    productView.findViewById(R.id.app_limit_buy_product_item_line).setVisibility(View.VISIBLE);
                }

                // The product is passed along so that once the image loads, the listener can
                // decide whether to grey it.
                JDImageUtils.displayImage(product.getImageUrl(), (ImageView) productView.findViewById(R.id.limit_buy_product_item_image), null, new ProductImageLoadingListener(this, product));

                vh.productsLayout.addView(productView);
                i++;
            }
        }
        return v;
    }

    /**
     * Empty interface; setListener stores an instance, but nothing in this class calls into it.
     */
    public interface ConcernListener
    {
    }

    /**
     * Caches the row's three child views in the row's tag, so recycled rows skip the findViewById
     * lookups.
     */
    private static final class ViewHolder
    {
        LinearLayout remainTimeLayout;
        TextView timeText;
        LinearLayout productsLayout;
    }
}
