package com.jd.lib.jdmiaosha.model.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the discount-group list: a carousel, an image title, a text title or a product.
 */
public class LiangfanProduct {
    public boolean isCarousel;
    public List<LiangfanBanners> banners;
    public boolean isImageTitle;
    public String titleImage;
    /** Drawable resource shown while titleImage loads or fails; 0 shows none. */
    public int defaultTitleImage;
    public boolean isTextTitle;
    public String titleText;
    private Product product;

    public Product getProduct() {
        return product;
    }

    /**
     * Flattens the floors into rows: a banner floor gives one carousel row, an image or text floor
     * one title row, and a goods floor one row per product. Empty floors give no row.
     */
    public static List<LiangfanProduct> toList(List<NewLiangfanFloorEntity> floors) {
        List<LiangfanProduct> rows = new ArrayList<>();
        if (floors == null) {
            return rows;
        }
        for (NewLiangfanFloorEntity floor : floors) {
            if (floor == null) {
                continue;
            }
            if ("banner".equals(floor.type)) {
                if (floor.banners != null && !floor.banners.isEmpty()) {
                    LiangfanProduct row = new LiangfanProduct();
                    row.isCarousel = true;
                    row.banners = floor.banners;
                    rows.add(row);
                }
            } else if ("image".equals(floor.type)) {
                if (!TextUtils.isEmpty(floor.titleImage)) {
                    LiangfanProduct row = new LiangfanProduct();
                    row.isImageTitle = true;
                    row.titleImage = floor.titleImage;
                    rows.add(row);
                }
            } else if ("text".equals(floor.type)) {
                LiangfanProduct row = new LiangfanProduct();
                row.isTextTitle = true;
                row.titleText = floor.titleText;
                rows.add(row);
            } else if ("goods".equals(floor.type) && floor.goodsList != null) {
                for (Product product : floor.goodsList) {
                    LiangfanProduct row = new LiangfanProduct();
                    row.product = product;
                    rows.add(row);
                }
            }
        }
        return rows;
    }
}
