// Stand-in for the host SDK's Product entity: a product read from an org.json array of objects (sku id, name,
// image, prices), with the start time of its sale.
package com.weltetia.common.entity;

import com.weltetia.jdsdk.utils.JSONArrayPoxy;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Product {
    private String skuId;
    private String name;
    private String imageUrl;
    private String jdPrice;
    private String miaoShaPrice;
    private long startTime;
    private int type;

    /** One Product per object of the array (other entries are skipped); type tells which list it came from. */
    public static List<Product> toList(JSONArrayPoxy array, int type) {
        List<Product> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json == null) {
                continue;
            }
            Product product = new Product();
            product.skuId = json.optString("skuId", json.optString("wareId", ""));
            product.name = json.optString("name", json.optString("wname", ""));
            product.imageUrl = json.optString("imageUrl", "");
            product.jdPrice = json.optString("jdPrice", "");
            product.miaoShaPrice = json.optString("miaoShaPrice", "");
            product.startTime = json.optLong("startTime", 0L);
            product.type = type;
            list.add(product);
        }
        return list;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getJdPrice() {
        return jdPrice;
    }

    public String getMiaoShaPrice() {
        return miaoShaPrice;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getType() {
        return type;
    }
}
