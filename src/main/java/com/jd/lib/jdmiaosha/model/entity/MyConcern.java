package com.jd.lib.jdmiaosha.model.entity;

import java.util.List;

/**
 * One time slot of "my reminders" with the products the user is reminded of. remainTime is the
 * text the server sent for the slot's time left.
 */
public class MyConcern {
    public String groupId;
    public String displayTime;
    public String remainTime;
    private List<Product> productList;

    public List<Product> getProductList() {
        return productList;
    }

    public void setProductList(List<Product> productList) {
        this.productList = productList;
    }
}
