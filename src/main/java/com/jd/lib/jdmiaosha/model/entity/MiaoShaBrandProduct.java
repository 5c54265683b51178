package com.jd.lib.jdmiaosha.model.entity;

import android.text.TextUtils;

import com.weltetia.common.entity.JumpEntity;

/**
 * One product inside a brand floor (the "goodsList" or "goodsDetail" of a brand).
 */
public class MiaoShaBrandProduct {
    public String wareId;
    public String imageurl;
    public String miaoShaPrice;
    public String jdPrice;
    /** False once the product is sold out. */
    public boolean miaoSha;
    public boolean isPlus;
    /** "1" for a new product. */
    public String isNewGoods;
    public String promoType;
    /** "2" for a special-price (group) product. */
    public String specialKill;
    public int tagType;
    public String tagText;
    public String adWords;
    public String sourceValue;
    /** "0" to "4" switch to a tab of the main screen; any other value follows jump. */
    public String floorJumpType;
    public JumpEntity jump;

    public String getMiaoShaPriceWithOutZero() {
        return withOutZero(miaoShaPrice);
    }

    public String getJdPriceWithOutZero() {
        return withOutZero(jdPrice);
    }

    /** Drops trailing zeros of the decimals: "12.50" gives "12.5", "12.00" gives "12". */
    static String withOutZero(String price) {
        if (TextUtils.isEmpty(price)) {
            return "";
        }
        String text = price.trim();
        if (text.indexOf('.') >= 0) {
            while (text.endsWith("0")) {
                text = text.substring(0, text.length() - 1);
            }
            if (text.endsWith(".")) {
                text = text.substring(0, text.length() - 1);
            }
        }
        return text;
    }
}
