package com.jd.lib.jdmiaosha.model.adapter;

import android.widget.BaseAdapter;

/**
 * Row adapter of one page of a TabPagerAdapter. The pager empties a page's rows through clear
 * when the page shows its error or no-data footer.
 */
public abstract class ProductListAdapter extends BaseAdapter {

    /**
     * Empties the rows in place; the caller notifies the list afterwards.
     */
    public abstract void clear();
}
