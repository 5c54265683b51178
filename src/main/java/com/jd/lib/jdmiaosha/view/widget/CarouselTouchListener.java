/*
 * Stops auto-scroll while a finger is on the pager and restarts it on release or cancel. It also
 * sets the carousel's touch flag, so the scroll task does not move the page mid-gesture.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.view.MotionEvent;
import android.view.View;

final class CarouselTouchListener implements View.OnTouchListener {
    final HotGoodsCarouselView carousel;

    CarouselTouchListener(HotGoodsCarouselView carousel) {
        this.carousel = carousel;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                carousel.stopAutoScroll();
                carousel.userTouching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                carousel.startAutoScroll();
                carousel.userTouching = false;
                break;
            case MotionEvent.ACTION_MOVE:
                carousel.userTouching = true;
                break;
        }
        // Returning false leaves the event to the ViewPager, so swiping still works.
        return false;
    }
}
