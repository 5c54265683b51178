package com.jd.lib.jdmiaosha.model.entity;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;

import java.util.ArrayList;

/**
 * One row of a seckill list: a product, or a brand floor, or the category tags, or the history
 * header. Entries of "miaoShaList" carry a "type": "goods" (the default; the entry is a product),
 * or a brand floor: "brand" (grid), "newBrand", "shanGou", "banner" or "pintuan" (the entry is a
 * MiaoShaBrand).
 */
public class MiaoShaProduct {
    public boolean isBrand;
    public boolean isNewBrand;
    public boolean isShanGou;
    public boolean isBanner;
    public boolean isPintuan;
    public boolean isCategory;
    public boolean isHistoryHead;
    /** A member-price product; getPlus() and getProduct() then give the same product. */
    public boolean isPlus;
    public MiaoShaListCategory category;
    private String type = "goods";
    private Product product;
    private Product plus;
    private MiaoShaBrand brand;

    public Product getProduct() {
        return product;
    }

    public Product getPlus() {
        return plus;
    }

    public MiaoShaBrand getBrand() {
        return brand;
    }

    /** Makes this row the category tags row. */
    public void setCategory(MiaoShaListCategory category) {
        this.category = category;
        this.isCategory = true;
        this.type = "category";
    }

    /** Id for exposure reports: the product id, or the brand id for a brand floor. */
    public String getForMaiDian() {
        if (product != null && product.getId() != null) {
            return String.valueOf(product.getId());
        }
        if (product != null && product.getSkuId() != null) {
            return product.getSkuId();
        }
        return brand != null ? String.valueOf(brand.id) : "";
    }

    /** The row type, as in "type" of the entry. */
    public String getSeckillProdType() {
        return type;
    }

    /**
     * Reads "miaoShaList" as a list of products only. A missing array gives an empty list.
     */
    public static ArrayList<MiaoShaProduct> toList(JDJSONObject json) {
        ArrayList<MiaoShaProduct> list = new ArrayList<>();
        JDJSONArray array = json == null ? null : json.optJSONArray("miaoShaList");
        if (array == null) {
            return list;
        }
        String sourceValue = json.optString("sourceValue");
        for (int i = 0; i < array.size(); i++) {
            JDJSONObject item = array.getJSONObject(i);
            if (item != null) {
                list.add(ofProduct(new Product(item, 17, sourceValue)));
            }
        }
        return list;
    }

    /**
     * Reads "miaoShaList" of the slot list, where brand floors are mixed with products by "type".
     * Entries of an unknown type are skipped. A missing array gives an empty list.
     */
    public static ArrayList<MiaoShaProduct> toListNew(JDJSONObject json) {
        ArrayList<MiaoShaProduct> list = new ArrayList<>();
        JDJSONArray array = json == null ? null : json.optJSONArray("miaoShaList");
        if (array == null) {
            return list;
        }
        String sourceValue = json.optString("sourceValue");
        for (int i = 0; i < array.size(); i++) {
            JDJSONObject item = array.getJSONObject(i);
            if (item == null) {
                continue;
            }
            String type = item.optString("type", "goods");
            if ("goods".equals(type) || type.length() == 0) {
                list.add(ofProduct(new Product(item, 17, sourceValue)));
                continue;
            }
            MiaoShaProduct row = new MiaoShaProduct();
            row.type = type;
            row.brand = JDJSON.parseObject(item.toJSONString(), MiaoShaBrand.class);
            switch (type) {
                case "brand":
                    row.isBrand = true;
                    break;
                case "newBrand":
                    row.isNewBrand = true;
                    break;
                case "shanGou":
                    row.isShanGou = true;
                    break;
                case "banner":
                    row.isBanner = true;
                    break;
                case "pintuan":
                    row.isPintuan = true;
                    break;
                default:
                    continue;
            }
            list.add(row);
        }
        return list;
    }

    static MiaoShaProduct ofProduct(Product product) {
        MiaoShaProduct row = new MiaoShaProduct();
        row.product = product;
        if (product.isPlus) {
            row.isPlus = true;
            row.plus = product;
            row.type = "plus";
        }
        return row;
    }
}
