/*
 * List adapter for a floor of products in which each product's pintuanFloortype picks one of three
 * row kinds. Type 1 is a product card bound by ProductHolder, type 2 is a banner bound by
 * PintuanBannerHolder, and any other value is a text row showing pintuanFloorText. When the first
 * row is created it also resizes a view with id ll_countdown inside the container, to a height
 * that depends on the row kind. After binding, a row reports an exposure with its click tag when
 * the container's left edge is at screen x 0.
 */
package com.jd.lib.jdmiaosha.model.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.common.ExposureTracker;
import com.jd.lib.jdmiaosha.model.entity.Product;
import com.jd.lib.jdmiaosha.view.brand.PintuanBannerHolder;
import com.jd.lib.jdmiaosha.view.brand.ProductHolder;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

public final class ProductFloorAdapter extends BaseAdapter
{
    private int selectedPosition = 0;
    private ArrayList<Product> products = new ArrayList<>();
    private BaseActivity activity;
    /**
     * Passed unchanged to every product card bind as its source tag.
     */
    private String sourceTag = "";

    public ProductFloorAdapter(BaseActivity activity, List<Product> items, String sourceTag) {
        super();
        this.activity = activity;
        // Items are copied, so later changes to the caller's list do not show; a null list throws
        // here.
        this.products.addAll(items);
        this.sourceTag = sourceTag;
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
        // Matches the three values getItemViewType returns, 0 to 2, which ListView uses to recycle
        // views only within the same kind.
        return 3;
    }

    private Product getProduct(int position) {
        return products.get(position);
    }

    @Override
    public final View getView(int position, View view, ViewGroup container) {
        View convertView = view;
        int type = this.getItemViewType(position);
        // Creation runs only without a recycled view; a recycled view of the same kind already has
        // its holder in its tag.
        if (convertView == null) {
            switch (type) {
                case 1:
                    // For the first row, ll_countdown is set to full width and 10 dp high for a
                    // product card, 5 dp for a banner and 0 for text.
                    if (position == 0) {
                        View topSpaceView = container.findViewById(R.id.ll_countdown);
                        if (topSpaceView != null) {
                            LinearLayout.LayoutParams topSpaceLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPIUtil.dip2px(10));
                            topSpaceView.setLayoutParams(topSpaceLayoutParams);
                        }
                    }
                    convertView = ImageUtil.inflate(this.activity, R.layout.miaosha_parity_product_item, container, false);
                    convertView.setTag(new ProductHolder(convertView));
                    break;
                case 2:
                    if (position == 0) {
                        View topSpaceView = container.findViewById(R.id.ll_countdown);
                        if (topSpaceView != null) {
                            LinearLayout.LayoutParams topSpaceLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPIUtil.dip2px(5));
                            topSpaceView.setLayoutParams(topSpaceLayoutParams);
                        }
                    }
                    // The banner is inflated without a parent and then given an empty holder that
                    // is filled at bind time.
                    convertView = ImageUtil.inflate(activity, R.layout.miaosha_pintuan_banner, null);
                    convertView.setTag(new PintuanBannerHolder());
                    break;
                case 0:
                    if (position == 0) {
                        View topSpaceView = container.findViewById(R.id.ll_countdown);
                        if (topSpaceView != null) {
                            LinearLayout.LayoutParams topSpaceLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPIUtil.dip2px(0));
                            topSpaceView.setLayoutParams(topSpaceLayoutParams);
                        }
                    }
                    convertView = ImageUtil.inflate(activity, R.layout.miaosha_pintuan_text_floor, null);
                    break;
            }
        }
        switch (this.getItemViewType(position)) {
            case 0:
                // Text rows are inflated anew on every call, replacing any view created or
                // recycled above, then given a 9 dp left margin.
                convertView = ImageUtil.inflate(this.activity, R.layout.miaosha_pintuan_text_floor, null);
                TextView textView1 = (TextView) convertView.findViewById(R.id.textView1);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) textView1.getLayoutParams();
                layoutParams.leftMargin = DPIUtil.dip2px(9);
                textView1.setLayoutParams(layoutParams);
                if (textView1 != null) {
                    textView1.setText(this.getProduct(position).pintuanFloorText);
                }
                break;
            case 1:
                Product product = this.getProduct(position);
                // The cast holds because views of type 1 are only ever created with a
                // ProductHolder tag and ListView recycles within a type.
                ProductHolder productHolder = (ProductHolder) (convertView.getTag());
                productHolder.bind(product, position, this.sourceTag);
                break;
            case 2:
                // Errors while binding the banner are swallowed, leaving the row as inflated.
                try {
                    ((PintuanBannerHolder) (convertView.getTag())).bindBanner(convertView, container, this.getProduct(position));
                } catch (Exception e) {
                }
                break;
        }
        try {
            // getLocationOnScreen fills x then y; for example, a container at x 0 logs the
            // exposure and one at x 360 does not.
            int[] location = new int[2];
            container.getLocationOnScreen(location);
            if (location[0] == 0) {
                ExposureTracker.getInstance().appendSpecialPriceExpo(this.getClickTag(position), position);
            }
        } catch (Exception e) {
        }
        return convertView;
    }

    @Override
    public final int getItemViewType(int position) {
        // Examples: a type of 1 gives 1, 2 gives 2, and 0 or 5 gives the text kind 0.
        return products.get(position).pintuanFloortype == 1 ? 1 : products.get(position).pintuanFloortype == 2 ? 2 : 0;
    }

    /**
     * Returns "" for a position past the end or for any exception, such as a negative position; a
     * null clk is returned as null.
     */
    public final String getClickTag(int position) {
        String clickTag = "";
        try {
            if (products != null) {
                if (products.size() > position)
                    clickTag = products.get(position).clk;
            }
        } catch (Exception e) {
        }
        return clickTag;
    }
}
