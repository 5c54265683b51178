package com.jd.lib.jdmiaosha.model.entity;

/**
 * Paging state of one category on the category page: the last page loaded and the page count the
 * server reported. Both start at 0.
 */
public class MiaoShaCategoryInnerEntity {
    public int categoryId;
    public int page;
    public int totalPages;
}
