/*
 * Adapts a mixed list of LiangfanProduct rows for a list view. getItemViewType uses each row's
 * flags to decide whether it is a product card, a banner carousel, an image title or a text title.
 * setData copies the incoming rows and resets per-list state. getView builds or swaps the row view
 * for its type and binds it: product cards go through ProductItemView with their start time cached
 * in MiaoShaTimeCache, and carousels go through a CarouselImageListener, which reads the
 * package-visible activity field.
 */
package com.jd.lib.jdmiaosha.model.adapter;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.common.MiaoShaHelper;
import com.jd.lib.jdmiaosha.common.MiaoShaTimeCache;
import com.jd.lib.jdmiaosha.model.entity.LiangfanBanners;
import com.jd.lib.jdmiaosha.model.entity.LiangfanProduct;
import com.jd.lib.jdmiaosha.model.entity.Product;
import com.jd.lib.jdmiaosha.view.product.AbstractProductView;
import com.jd.lib.jdmiaosha.view.product.ProductItemView;
import com.weltetia.app.mall.utils.ui.view.CarouselFigureView;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

public final class LiangfanProductAdapter extends ProductListAdapter {
    public static final int imageLastUrlKey = R.id.image_last_url;

    private List<Product> products;
    private List<LiangfanProduct> liangfanProducts;

    private int itemKey;
    private int startIndex;

    private int cacheSize;
    private List<AbstractProductView> holders;
    private ViewGroup container;

    /**
     * Package-visible so CarouselImageListener can use it for reporting and jumps.
     */
    BaseActivity activity;

    public LiangfanProductAdapter(List<LiangfanProduct> products, BaseActivity activity, ViewGroup container) {
        this.activity = activity;

        cacheSize = 6;
        holders = new ArrayList<AbstractProductView>();

        this.container = container;

        setData(products);
    }


    /**
     * Builds a new list and copies the rows into it, so later edits to the caller's list do not
     * show here; null or empty input leaves an empty list, and startIndex and holders are reset on
     * every call.
     */
    public void setData(List<LiangfanProduct> liangfanProducts) {
        startIndex = 0;
        this.liangfanProducts = new ArrayList<LiangfanProduct>();

        if (liangfanProducts != null && !liangfanProducts.isEmpty()) {
            this.liangfanProducts.addAll(liangfanProducts);
        }

        if (holders != null) {
            holders.clear();
        } else {
            holders = new ArrayList<AbstractProductView>();
        }

    }

    /**
     * setData keeps liangfanProducts non-null, so this normally returns its size, which is 0 after
     * clear().
     */
    @Override public int getCount() {
        if (liangfanProducts != null) {
            return liangfanProducts.size();
        } else if (products != null) {
            return products.size();
        }
        return 0;
    }

    /**
     * An out-of-range position returns null instead of throwing, because the exception is caught;
     * the trace prints only when Log.D is set.
     */
    @Override public Object getItem(int position) {
        try {
            if (products != null) {
                return products.get(position);
            } else if (liangfanProducts != null) {
                return liangfanProducts.get(position);
            }
        } catch (Exception e) {
            if (Log.D) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        Product product = null;
        AbstractProductView holder = null;

        // The row is read directly from liangfanProducts, so position must be within that list.
        int viewType = getItemViewType(position);
        LiangfanProduct liangfanProduct = liangfanProducts.get(position);

        // New rows are built per type: an inflated product card or banner layout, or a title view
        // created in code.
        if (view == null) {
            switch (viewType) {
                case 0: // product
                    view = ImageUtil.inflate(activity, R.layout.pp_product_gird_floor, null);
                    break;
                case 1: // carousel
                    view = ImageUtil.inflate(activity, R.layout.miaosha_newliangfan_banners, null);
                    break;
                case 2: // image title
                    view = createImageView();
                    break;
                case 3: // text title
                    view = createTitleTextView();
                    break;
            }
        } else {
            // Only product cards reuse convertView, and only when it already contains card_layout;
            // every other type gets a newly built view.
            switch (viewType) {
                case 0:
                    if (view.findViewById(R.id.card_layout) == null) {
                        view = ImageUtil.inflate(activity, R.layout.pp_product_gird_floor, null);
                    }
                    break;
                case 1:
                    view = ImageUtil.inflate(activity, R.layout.miaosha_newliangfan_banners, null);
                    break;
                case 2:
                    view = createImageView();
                    break;
                case 3:
                    view = createTitleTextView();
                    break;
            }
        }

        switch (viewType) {
            case 0:
                // The card's previous ProductItemView is stored as the view tag, and it is removed
                // from holders before a new one is bound.
                Object tag = view.getTag();
                if (holders != null && tag != null && tag instanceof AbstractProductView) {
                    holders.remove(tag);
                }
                if (products != null) {
                    product = products.get(position);
                } else if (liangfanProducts != null) {
                    product = liangfanProducts.get(position).getProduct();
                }


                if (product != null) {

                    // A null id counts as 0, and ids up to Integer.MAX_VALUE become itemKey
                    // directly, e.g. 123456 gives 123456.
                    long id = product.getId() == null ? 0l : product.getId();
                    if (id <= Integer.MAX_VALUE) {
                        itemKey = (int) id;
                    } else {
                        itemKey = Integer.MAX_VALUE - itemKey;
                    }

                    ProductItemView itemView = new ProductItemView(activity, product, position, view);
                    // The start-time key is built from the liangfan_key_ prefix and the product;
                    // it is set as the card's page source and stored with the product's start time
                    // in MiaoShaTimeCache, both before bindData runs.
                    String sourceId = MiaoShaHelper.buildStartTimeKeyByProduct("liangfan_key_", product);
                    itemView.setPageSource(sourceId);
                    MiaoShaTimeCache.getInstance().saveStartTime(sourceId, MiaoShaHelper.getProductStartTime(product));

                    // The row position reaches the card through its constructor.
                    itemView.bindData();

                    // Storing the card as the tag lets the next bind of this view find it and
                    // remove it from holders.
                    view.setTag(itemView);
                }
                break;
            case 1:
                // A carousel is set up only when its row has at least one banner; otherwise the
                // inflated layout is returned unbound.
                if (liangfanProduct != null && liangfanProduct.banners != null && liangfanProduct.banners.size() > 0) {
                    CarouselFigureView figureView = (CarouselFigureView) view.findViewById(R.id.id_newliangfan_carousel);
                    figureView.setCursor(DPIUtil.dip2px(5.0f), DPIUtil.dip2px(5.0f), DPIUtil.dip2px(7.0f),
                            R.drawable.miaosha_live_banner_selected, R.drawable.miaosha_live_banner_normal);
                    final List<LiangfanBanners> banners = liangfanProduct.banners;
                    figureView.init(activity, container,
                            DPIUtil.getWidthByDesignValue720(211), true, true, DPIUtil.dip2px(8.0f));
                    // The carousel asks this listener for its count, image URLs, click handling
                    // and image options.
                    figureView.setCarouseFigureImageAdapterListener(new CarouselImageListener(this, banners));
                }
                break;
            case 2:
                // The row's defaultTitleImage is shown while loading, on failure and for an empty
                // URL.
                try {
                    SimpleDraweeView imageView = (SimpleDraweeView) view;

                    JDDisplayImageOptions options = new JDDisplayImageOptions();
                    options.showImageOnLoading(liangfanProduct.defaultTitleImage);
                    options.showImageOnFail(liangfanProduct.defaultTitleImage);
                    options.showImageForEmptyUri(liangfanProduct.defaultTitleImage);
                    JDImageUtils.displayImage(liangfanProduct.titleImage, imageView, options);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case 3:
                try {
                    TextView textView = (TextView) view;
                    // A null or empty titleText falls back to the miaosha_liangfan_tomorrow_title
                    // string.
                    textView.setText(TextUtils.isEmpty(liangfanProduct.titleText) ?
                            activity.getString(R.string.miaosha_liangfan_tomorrow_title)
                            : liangfanProduct.titleText);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }


        return view;
    }

    @Override public int getItemViewType(int position) {
        // Type codes are 0 product card, 1 carousel, 2 image title and 3 text title; flags are
        // checked in that order, so a row marked as both carousel and image title is a carousel.
        if (liangfanProducts != null && !liangfanProducts.isEmpty()) {
            // Positions past the end, and null rows, fall back to the product card type.
            if (position >= liangfanProducts.size()
                    || liangfanProducts.get(position) == null) {
                return 0;
            }
            if (liangfanProducts.get(position).isCarousel) {
                return 1;
            } else if (liangfanProducts.get(position).isImageTitle) {
                return 2;
            } else if (liangfanProducts.get(position).isTextTitle) {
                return 3;
            } else {
                return 0;
            }
        } else {
            return 3; //the list is null or empty, return the text title type, make sure the adapter will make a TextView to display
        }
    }

    /**
     * Four types matching the codes above, so the list view keeps a separate recycle pool for
     * each.
     */
    @Override public int getViewTypeCount() {
        return 4;
    }

    /**
     * Empties the lists in place instead of replacing them, so there are no rows until setData is
     * called again.
     */
    @Override public void clear() {
        if (holders != null) holders.clear();
        if (liangfanProducts != null) liangfanProducts.clear();
        if (products != null) products.clear();
    }

    /**
     * Builds the text title row: light grey background, 13dp grey text, and height and padding
     * scaled by DPIUtil, with AbsListView params because it is a list row.
     */
    private TextView createTitleTextView() {
        TextView textView = new TextView(activity);
        textView.setBackgroundColor(0xFFF3F3F3);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        textView.setTextColor(0xFF6E6E6E);
        textView.setGravity(Gravity.CENTER_VERTICAL);

        AbsListView.LayoutParams params = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, DPIUtil.getWidthByDesignValue720(76));
        textView.setPadding(DPIUtil.getWidthByDesignValue720(20), DPIUtil.getWidthByDesignValue720(20), 0, DPIUtil.getWidthByDesignValue720(20));
        textView.setLayoutParams(params);
        return textView;
    }

    /**
     * Builds the image title row, stretched to fill a full-width strip as tall as the text title.
     */
    private SimpleDraweeView createImageView() {
        SimpleDraweeView imageView = new SimpleDraweeView(activity);

        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, DPIUtil.getWidthByDesignValue720(76));
        imageView.setLayoutParams(params);
        return imageView;
    }
}
