/*
 * Carousel that calls an optional listener after each page selection. It first lets
 * CarouselFigureView handle the selection itself.
 */
package com.jd.lib.jdgoddess.view;

import android.content.Context;
import android.util.AttributeSet;

import com.weltetia.app.mall.utils.ui.view.CarouselFigureView;

/**
 * 带有事件回调的轮播图
 */
public class GoddessCarouseFigureView extends CarouselFigureView {
    private PageSelectedListener pageSelectedListener;
    public GoddessCarouseFigureView(Context context) {
        super(context);
    }

    public GoddessCarouseFigureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onPageSelected(int i) {
        super.onPageSelected(i);
        // The listener is optional, stays null until set, and receives no page index.
        if (pageSelectedListener != null) {
            pageSelectedListener.onPageSelected();
        }
    }

    public final void setPageSelectedListener(PageSelectedListener listener) {
        pageSelectedListener = listener;
    }
}
