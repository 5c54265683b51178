package com.jd.lib.jdgoddess.view;

/**
 * Told by GoddessCarouseFigureView when its carousel moves to another page.
 */
public interface PageSelectedListener {

    void onPageSelected();
}
