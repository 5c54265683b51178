package com.jd.lib.jdmiaosha.model.entity;

import com.weltetia.common.entity.JumpEntity;

import java.util.List;

/**
 * The hot-goods carousel of the parity tab ("hotGoods"). countdownTime is in seconds;
 * mRequsetTime is the local time (ms) of the response, set after parsing.
 */
public class HotGoodsEntity {
    public String text;
    public long countdownTime;
    public long mRequsetTime;
    public List<HotGoodEntity> goodsList;

    /** One product of the carousel. mySrv is the click tag, set by the carousel. */
    public static class HotGoodEntity {
        public String wareId;
        public String imageurl;
        public String miaoShaPrice;
        public JumpEntity jump;
        public String mySrv;
    }
}
