/*
 * Exposure record for one banner item: content id, position and how many times it was shown.
 */
package com.jd.lib.jdgoddess.model.entity;

/**
 * 单品页，BANNER条曝光实体
 */

public class SingleGoodDetailRecommendItemExposureModel {

    /**
     * The fields are public and non-final, so callers can change them even though getters exist.
     */
    public String contentId;
    public int position;
    public int exposureTimes;

    public SingleGoodDetailRecommendItemExposureModel(String contentId, int position, int exposureTimes) {
        this.contentId = contentId;
        this.position = position;
        this.exposureTimes = exposureTimes;
    }

    public String getContentId() {
        return contentId;
    }

    public int getPosition() {
        return position;
    }

    public int getExposureTimes() {
        return exposureTimes;
    }
}
