/*
 * Posted on the carousel's handler; each run asks the carousel to advance one page.
 */
package com.jd.lib.jdmiaosha.view.widget;

final class AutoScrollTask implements Runnable {
    final HotGoodsCarouselView carousel;

    AutoScrollTask(HotGoodsCarouselView carousel) {
        this.carousel = carousel;
    }

    @Override
    public final void run() {
        carousel.scrollToNextPage();
    }
}
