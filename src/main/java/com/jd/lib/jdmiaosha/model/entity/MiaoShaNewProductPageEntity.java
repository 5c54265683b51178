package com.jd.lib.jdmiaosha.model.entity;

import com.weltetia.common.entity.JumpEntity;

import java.util.List;

/**
 * One page of the new-product launch ("newGoodsList"). saleStatus: 0 not started, 1 on sale,
 * 2 and 3 ended. remainTime is in seconds; mRequestTime is the local time (ms) of the response,
 * and relatedList is parsed by Product.toList, both set after parsing. share is a JSON text with
 * avatar, content, title and url.
 */
public class MiaoShaNewProductPageEntity {
    public int id;
    public String name;
    public long skuId;
    public long spuId;
    public String skuName;
    public String newGoodsImg;
    public String operateWord;
    public List<String> buyReasons;
    public String prePrice;
    public String jdPrice;
    public int saleStatus;
    public int remainStocks;
    public long allStocks;
    public long remainTime;
    public long startTimeMills;
    public int clockNum;
    public String nextStartTime;
    public long nextStartTimeMills;
    public long nextNewGoodsId;
    public String activityId;
    public String moduleId;
    public String couponTitle;
    public String giftTitle;
    public String giftInfo;
    public String relatedTitle;
    public String storeId;
    public String storeName;
    public String storeIntro;
    public String storeLogo;
    public JumpEntity storeJump;
    public String roundColor;
    public String share;
    public long mRequestTime;
    public List<Product> relatedList;

    public String getName() {
        return name;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getOperateWord() {
        return operateWord;
    }

    public String getPrePrice() {
        return prePrice;
    }

    public String getJdPrice() {
        return jdPrice;
    }

    public String getNextStartTime() {
        return nextStartTime;
    }

    public String getCouponTitle() {
        return couponTitle;
    }

    public String getGiftTitle() {
        return giftTitle;
    }

    public String getGiftInfo() {
        return giftInfo;
    }

    public String getRelatedTitle() {
        return relatedTitle;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreIntro() {
        return storeIntro;
    }
}
