/*
 * Holds the answer of the new-product card deck as plain public fields, with getters that return
 * them unchanged. The top object carries a result code, the cards and one ShareEntity. Each
 * ListEntity pairs a layout type with a DataEntity. A DataEntity holds the card's product, its
 * sale state and stock, a countdown in seconds, a jump and small RelatedEntity images. The only
 * setter is setFinish, so finish is the one value changed locally; every other value stays as
 * parsed.
 */
package com.jd.lib.jdmiaosha.model.entity;

import com.weltetia.common.entity.JumpEntity;

import java.util.List;

/**
 * Answer of the new-product card deck: code 0 on success, the cards and the share data.
 */
public class MiaoshaGroupNewProductEntity {
    public int code;
    public List<ListEntity> list;
    public ShareEntity share;

    /**
     * Compare this with 0 before using the list or the share data, since 0 is the only value that
     * means success.
     */
    public int getCode() {
        return code;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public ShareEntity getShare() {
        return share;
    }

    /** One card: type 1 or 2 picks the card layout. */
    public static class ListEntity {
        public int type;
        /**
         * The product shown in this card; how it is drawn depends on type.
         */
        public DataEntity data;

        public int getType() {
            return type;
        }

        public DataEntity getData() {
            return data;
        }
    }

    /**
     * The product of a card. saleStatus: 0 not started, 1 on sale, other values ended. remainTime
     * is in seconds. finish is set locally once the card's countdown has ended.
     */
    public static class DataEntity {
        public String name;
        public String marketingWords;
        public String newGoodsImg;
        public String backImg;
        public int newGoodsTag;
        public int saleStatus;
        public int remainStocks;
        public long allStocks;
        /**
         * Seconds left in the countdown, read together with saleStatus to tell whether the card
         * counts down to a start or to an end.
         */
        public long remainTime;
        public int clockNum;
        public int clockType;
        public String sourceValue;
        public JumpEntity jump;
        public List<RelatedEntity> relatedList;
        /**
         * Starts as false, the default for a boolean field. Only setFinish changes it, so this
         * value records the local end of the card's countdown rather than anything the server
         * sent.
         */
        public boolean finish;

        public String getName() {
            return name;
        }

        public String getMarketingWords() {
            return marketingWords;
        }

        public String getNewGoodsImg() {
            return newGoodsImg;
        }

        public String getBackImg() {
            return backImg;
        }

        public int getNewGoodsTag() {
            return newGoodsTag;
        }

        public int getSaleStatus() {
            return saleStatus;
        }

        public int getRemainStocks() {
            return remainStocks;
        }

        public long getAllStocks() {
            return allStocks;
        }

        public long getRemainTime() {
            return remainTime;
        }

        public int getClockNum() {
            return clockNum;
        }

        public int getClockType() {
            return clockType;
        }

        public String getSourceValue() {
            return sourceValue;
        }

        public JumpEntity getJump() {
            return jump;
        }

        public List<RelatedEntity> getRelatedList() {
            return relatedList;
        }

        public boolean isFinish() {
            return finish;
        }

        /**
         * Takes a boolean, so a card can also be marked as not finished again.
         */
        public void setFinish(boolean finish) {
            this.finish = finish;
        }
    }

    /** A related product shown small on the card. */
    public static class RelatedEntity {
        public String imageurl;

        public String getImageurl() {
            return imageurl;
        }
    }

    /**
     * Share data for the whole deck, not for a single card.
     */
    public static class ShareEntity {
        public String title;
        public String content;
        public String url;
        public String avatar;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
