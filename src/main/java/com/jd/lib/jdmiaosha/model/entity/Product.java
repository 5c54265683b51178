package com.jd.lib.jdmiaosha.model.entity;

import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One flash-sale product row. The JSON keys are the field names below. Fields read through getters
 * are private; fields the views read or set directly are public. The pintuan* fields are not
 * parsed: the pintuan and parity lists fill them while they build their floors.
 */
public class Product {

    private Long id;
    private String skuId;
    private String spuId;
    private String name;
    private String miaoShaPrice;
    private String jdPrice;
    private String plusPrice;
    private Integer soldRate;
    private String sourceValue;
    /** 1 seckill, 2 special price, 3 with jump, 4 lottery group; null for a plain product. */
    private Integer specialKill;
    /** False once the product can no longer be bought (sold out); null when not sent. */
    private Boolean miaoSha;
    /** Time left before the sale starts; greater than 0 means it has not started yet. */
    private long startTime;
    private String startTimeShow;
    private String startTimeContent;
    private int tagType;
    private String tagText;
    private String yuyueNum;
    private String areaTips;
    private String provinceStockContent;
    private String mpageAddress;
    private String mShaShopId;

    /** Which list the product was parsed for (the int passed to the parser). */
    public int sourceType;

    public String shortWname;
    public String imageurl;
    public boolean isPlus;
    /** "1" for a new product, which shows a "new" label instead of the list price. */
    public String isNewGoods;
    public int promoType;
    public int starGood;
    public String starWord;
    public String specificationLabel;
    public String groupLimitNum;
    public String bubbleTips;
    public String lowestPriceDaysInfo;
    public String alreadySoldInfo;
    public String clockNum;
    public String clk;
    public int showFire;
    public int almostSoldoutViewUser;
    /** Start of the sale in milliseconds, used as the reminder time and cache key. */
    public long startTimeMills;
    public JumpEntity jump;
    public JumpEntity selfJump;
    public JumpEntity goodsDetailJump;
    public ArrayList<ProductIconEntity> productIconEntityArrayList;

    /** 0 text floor, 1 goods floor, 2 banner floor. */
    public int pintuanFloortype;
    public String pintuanFloorText;
    public int pintuanFloorPostion;
    public String pintuanMtaData;
    public List<MiaoshaPintuanBannerEntity> pintuanBannerEntityList;

    public Product() {
    }

    /**
     * Reads the product from json. sourceValue is used when the json carries none.
     */
    public Product(JDJSONObject json, int sourceType, String sourceValue) {
        this.sourceType = sourceType;
        this.sourceValue = sourceValue;
        if (json == null) {
            return;
        }
        id = json.containsKey("id") ? json.optLong("id") : null;
        skuId = optText(json, "skuId");
        spuId = optText(json, "spuId");
        name = json.optString("name");
        shortWname = optText(json, "shortWname");
        imageurl = json.optString("imageurl");
        miaoShaPrice = optText(json, "miaoShaPrice");
        jdPrice = optText(json, "jdPrice");
        plusPrice = optText(json, "plusPrice");
        soldRate = json.containsKey("soldRate") ? json.optInt("soldRate") : null;
        if (json.containsKey("sourceValue")) {
            this.sourceValue = json.optString("sourceValue");
        }
        specialKill = json.containsKey("specialKill") ? json.optInt("specialKill") : null;
        miaoSha = json.containsKey("miaoSha") ? json.optBoolean("miaoSha") : null;
        startTime = json.optLong("startTime", 0);
        startTimeMills = json.optLong("startTimeMills", 0);
        startTimeShow = json.optString("startTimeShow");
        startTimeContent = json.optString("startTimeContent");
        tagType = json.optInt("tagType", 0);
        tagText = json.optString("tagText");
        yuyueNum = optText(json, "yuyueNum");
        areaTips = json.optString("areaTips");
        provinceStockContent = json.optString("provinceStockContent");
        mpageAddress = json.optString("mpageAddress");
        mShaShopId = json.optString("mShaShopId");
        isPlus = json.optBoolean("isPlus", false);
        isNewGoods = json.optString("isNewGoods");
        promoType = json.optInt("promoType", 0);
        starGood = json.optInt("starGood", 0);
        starWord = json.optString("starWord");
        specificationLabel = json.optString("specificationLabel");
        groupLimitNum = json.optString("groupLimitNum");
        bubbleTips = json.optString("bubbleTips");
        lowestPriceDaysInfo = json.optString("lowestPriceDaysInfo");
        alreadySoldInfo = json.optString("alreadySoldInfo");
        clockNum = json.optString("clockNum");
        clk = json.optString("clk");
        showFire = json.optInt("showFire", 0);
        almostSoldoutViewUser = json.optInt("almostSoldoutViewUser", 0);
        jump = toJump(json, "jump");
        selfJump = toJump(json, "selfJump");
        goodsDetailJump = toJump(json, "goodsDetailJump");
        JDJSONArray icons = json.optJSONArray("productIconEntityArrayList");
        if (icons != null && icons.size() > 0) {
            List<ProductIconEntity> list = JDJSON.parseArray(icons.toJSONString(), ProductIconEntity.class);
            productIconEntityArrayList = list == null ? null : new ArrayList<>(list);
        }
    }

    /**
     * A null array gives an empty list; null entries are skipped.
     */
    public static ArrayList<Product> toList(JDJSONArray array, int sourceType) {
        ArrayList<Product> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.size(); i++) {
            JDJSONObject item = array.getJSONObject(i);
            if (item != null) {
                list.add(new Product(item, sourceType, null));
            }
        }
        return list;
    }

    static String optText(JDJSONObject json, String key) {
        String value = json.optString(key);
        return TextUtils.isEmpty(value) ? null : value;
    }

    static JumpEntity toJump(JDJSONObject json, String key) {
        JDJSONObject object = json.optJSONObject(key);
        return object == null ? null : JDJSON.parseObject(object.toJSONString(), JumpEntity.class);
    }

    static String noPriceText() {
        return StringUtil.getString(com.weltetia.common.R.string.product_entity_no_price);
    }

    /** "12.5" becomes "12.50"; text that is not a number is returned as it is. */
    static String twoDecimals(String price) {
        try {
            return String.format("%.2f", Double.parseDouble(price));
        } catch (NumberFormatException e) {
            return price;
        }
    }

    public Long getId() {
        return id;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getSpuId() {
        return spuId;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageurl;
    }

    /** Seckill price with two decimals, or the no-price text. */
    public String getMiaoShaPrice() {
        return TextUtils.isEmpty(miaoShaPrice) ? noPriceText() : twoDecimals(miaoShaPrice);
    }

    /** List price with two decimals, or the no-price text. */
    public String getJdPrice() {
        return TextUtils.isEmpty(jdPrice) ? noPriceText() : twoDecimals(jdPrice);
    }

    /** List price as the server sent it, or the no-price text. */
    public String getJdPriceWithOutFormat() {
        return TextUtils.isEmpty(jdPrice) ? noPriceText() : jdPrice;
    }

    /** Member price as the server sent it, or the no-price text. */
    public String getPlusPriceWithOutFormat() {
        return TextUtils.isEmpty(plusPrice) ? noPriceText() : plusPrice;
    }

    public Integer getSoldRate() {
        return soldRate;
    }

    public String getSourceValue() {
        return sourceValue;
    }

    public Integer getSpecialKill() {
        return specialKill;
    }

    public Boolean getMiaoSha() {
        return miaoSha;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getStartTimeShow() {
        return startTimeShow;
    }

    public String getStartTimeContent() {
        return startTimeContent;
    }

    public int getTagType() {
        return tagType;
    }

    public String getTagText() {
        return tagText;
    }

    /** Number of people who set a reminder; null when the server sent none. */
    public String getYuyueNum() {
        return yuyueNum;
    }

    public String getAreaTips() {
        return areaTips;
    }

    public String getProvinceStockContent() {
        return provinceStockContent;
    }

    public String getMpageAddress() {
        return mpageAddress;
    }

    public String getmShaShopId() {
        return mShaShopId;
    }
}
