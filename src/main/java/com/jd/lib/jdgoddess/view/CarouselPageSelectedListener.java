/*
 * Reports each page change of the detail carousel as a GoddessStyle_DetailPicSlide event whose
 * parameter joins the header's sourceId and productId with an underscore.
 */
package com.jd.lib.jdgoddess.view;

/**
 * Reports a page change of the detail's picture carousel.
 */
final class CarouselPageSelectedListener implements PageSelectedListener {
    final SingleGoodDetailHeaderView view;

    CarouselPageSelectedListener(SingleGoodDetailHeaderView view) {
        this.view = view;
    }

    @Override
    public void onPageSelected() {
        SingleGoodDetailHeaderView.sendCommonMta(view, "GoddessStyle_DetailPicSlide", view.sourceId + "_" + view.productId);
    }
}
