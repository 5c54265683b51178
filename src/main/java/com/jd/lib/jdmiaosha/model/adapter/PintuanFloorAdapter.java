/*
 * Shows a floor list in a ListView made of three kinds of rows, chosen by each product's
 * pintuanFloortype: product rows with a countdown, banner rows, and text header rows. getView
 * works in two passes: the first makes sure convertView has the right layout for the type, and the
 * second fills it with data. When the row at position 0 is first created, it also resizes a
 * countdown bar that it finds among the parent's descendants. Appended products do not notify the
 * list.
 */
package com.jd.lib.jdmiaosha.model.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.common.MiaoShaTimeCache;
import com.jd.lib.jdmiaosha.model.entity.Product;
import com.jd.lib.jdmiaosha.view.brand.PintuanBannerHolder;
import com.jd.lib.jdmiaosha.view.product.ProductCountdownView;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

public final class PintuanFloorAdapter extends BaseAdapter {
    private ArrayList<Product> products = new ArrayList<>();
    private BaseActivity activity;
    private int selectedIndex = 0;
    /**
     * This label is written into each product row's pintuanMtaData field at bind time.
     */
    private String mtaTag = "";

    public PintuanFloorAdapter(BaseActivity activity, List<Product> ary, String label) {
        this.activity = activity;
        products.addAll(ary);
        mtaTag = label;
    }

    public final void appendProducts(List<Product> ary) {
        products.addAll(ary);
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
    public final View getView(int pintuanFloorPostion, View convertView, ViewGroup parent) {
        int type = getItemViewType(pintuanFloorPostion);
        switch (type) {
            case 1:
                if (convertView == null) {
                    // This runs only when the row at position 0 is first created. The countdown
                    // bar found under the parent is given a height of 10dp for a product row, 0dp
                    // for a text row or 5dp for a banner row.
                    if (pintuanFloorPostion == 0) {
                        View countdownBar = parent.findViewById(R.id.ll_countdown);
                        if (null != countdownBar) {
                            LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DPIUtil.dip2px(10));
                            countdownBar.setLayoutParams(localLayoutParams);
                        }
                    }
                    convertView = ImageUtil.inflate(activity, R.layout.miaosha_list_product_item_nopadding, null);
                } else if (convertView.findViewById(R.id.app_limit_buy_product_item_line) == null) {
                    // 复用的View不是商品布局时重新创建
                    convertView = ImageUtil.inflate(activity, R.layout.miaosha_list_product_item_nopadding, null);
                }
                break;

            case 0:
                if (convertView == null) {
                    if (pintuanFloorPostion == 0) {
                        View countdownBar = parent.findViewById(R.id.ll_countdown);
                        if (null != countdownBar) {
                            LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DPIUtil.dip2px(0));
                            countdownBar.setLayoutParams(localLayoutParams);
                        }
                    }
                    // The layout inflated here is discarded: the binding pass below inflates the
                    // text floor layout again.
                    convertView = ImageUtil.inflate(activity, R.layout.miaosha_pintuan_text_floor, null);
                }
                break;

            case 2:
                if (convertView == null) {
                    if (pintuanFloorPostion == 0) {
                        View countdownBar = parent.findViewById(R.id.ll_countdown);
                        if (null != countdownBar) {
                            LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DPIUtil.dip2px(5));
                            countdownBar.setLayoutParams(localLayoutParams);
                        }
                    }
                    convertView = ImageUtil.inflate(activity, R.layout.miaosha_pintuan_banner, null);
                    // The banner holder is stored as the view's tag so that the binding pass can
                    // fetch it from a recycled view.
                    PintuanBannerHolder bannerHolder = new PintuanBannerHolder();
                    convertView.setTag(bannerHolder);
                }
                break;

            default:
                break;

        }//end of 填充itemView
        //根据type来填数据
        switch (type) {
            case 1:
                // The shared Product object is changed in place, so its label and position fields
                // reflect the latest bind.
                Product product = getProduct(pintuanFloorPostion);
                product.pintuanMtaData = mtaTag;
                product.pintuanFloorPostion = pintuanFloorPostion;

                ProductCountdownView productCountdownView = new ProductCountdownView(activity, convertView, false, 8);

                // The cache key contains only the start time, so products with the same start time
                // share one entry. For example, a start time of 1000 gives
                // "miaosha_pintuan_nexttime_1000".
                String TAG_COUNT_DOWN = "miaosha_pintuan_nexttime_" + product.startTimeMills;
                MiaoShaTimeCache.getInstance().saveStartTime(TAG_COUNT_DOWN, product.startTimeMills);
                productCountdownView.setSourceId(TAG_COUNT_DOWN);
                productCountdownView.refresh(pintuanFloorPostion, product, null);
                break;

            case 0:
                // A fresh text floor layout is inflated on every bind, replacing any convertView
                // that was passed in.
                convertView = ImageUtil.inflate(activity, R.layout.miaosha_pintuan_text_floor, null);
                TextView floorTitle = (TextView) convertView.findViewById(R.id.textView1);
                if (floorTitle != null) {
                    floorTitle.setText(getProduct(pintuanFloorPostion).pintuanFloorText);
                }
                break;

            case 2:
                try {
                    // If the tag is missing or of another type, the exception is swallowed and the
                    // banner row is returned without data.
                    PintuanBannerHolder bannerHolder = (PintuanBannerHolder) convertView.getTag();
                    bannerHolder.bindBanner(convertView, parent, getProduct(pintuanFloorPostion));
                } catch (Exception e) {
                }
                break;

        }//end of 填数据
        return convertView;
    }

    @Override
    public final int getViewTypeCount() {
        // Must match the values returned by getItemViewType, which are 0, 1 and 2. ListView
        // requires each type to be at least 0 and below this count.
        return 3;
    }

    private Product getProduct(int position) {
        return products.get(position);
    }

    @Override
    public final int getItemViewType(int pintuanFloorPostion) {
        // Type 1 maps to 1 and type 2 maps to 2. Any other value, such as 0 or 7, maps to the text
        // floor type 0.
        return (products.get(pintuanFloorPostion).pintuanFloortype == 1) ? 1 :
                ((products.get(pintuanFloorPostion).pintuanFloortype == 2) ? 2 : 0);
    }
}
