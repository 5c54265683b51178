/*
 * Carousel for the single-product page. It exposes only the attribute-set constructor of
 * CarouselFigureView and adds no behavior.
 */
package com.jd.lib.jdgoddess.view;

import android.content.Context;
import android.util.AttributeSet;

import com.weltetia.app.mall.utils.ui.view.CarouselFigureView;

/**
 * 单品界面轮播
 */

public class SingleGoddessCarouseView extends CarouselFigureView {

    public SingleGoddessCarouseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
