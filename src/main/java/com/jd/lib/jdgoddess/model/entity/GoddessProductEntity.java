/*
 * Plain data holder for one product or content card. Its fields are public and filled directly, so
 * any of them may be null. Nested video info and topic entries come with it.
 */
package com.jd.lib.jdgoddess.model.entity;

import com.weltetia.common.entity.JumpEntity;

/**
 * 女神购商品参数
 */
public class GoddessProductEntity {

    public String id;

    public String indexImage;

    public String title;

    public String subTitle;

    public JumpEntity jump;

    public String clk;

    public String contentType;

    public GoddessVideoInfo videoInfo;

    public String subPosition;

    public String followCount;

    public String appearance;

    /**
     * Child topic cards, each with its own image, title, id and jump target.
     */
    public GoddessTopicEntity[] subContents;
    public String shopLogo;

    public String style;

    public String[] imgList;//小编晒单列表图片数组

    public JumpEntity authorPageJump;//作者主页的协议(authorPageJump)


    public String skuNum;
    public String skus;

    public String authorPic;//头像访问路径
    public String authorId;//作者id
    public String authorName;//作者名称

    /**
     * Video metadata for a card; all values are kept as strings, including the duration.
     */
    public static class GoddessVideoInfo {
        // 视频播放时长
        public String videoDuration;
        // 视频Id
        public String videoId;
        // 视频类型
        public String videoType;
        // 视频播放地址
        public String videoUrl;
    }

    public static class GoddessTopicEntity {
        public String indexImage;
        public String title;
        public String id;
        public JumpEntity jump;
    }

}
