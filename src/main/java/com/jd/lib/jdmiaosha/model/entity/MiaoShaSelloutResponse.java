package com.jd.lib.jdmiaosha.model.entity;

import java.util.ArrayList;

/**
 * Answer of the almost-sold-out request: one page of products, and on the first page the ids of
 * every product (later pages are asked for by these ids). goodsIdStr is the exposure tracking value.
 */
public class MiaoShaSelloutResponse {
    public ArrayList<MiaoShaSelloutProduct> goodsList;
    public ArrayList<String> goodsIdList;
    public String goodsIdStr;
}
