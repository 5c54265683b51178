package com.jd.lib.jdgoddess.view.view.floor;

/**
 * Checks a feed page's videos for auto play once its list has laid out.
 */
final class AutoPlayTask implements Runnable {
    final GoddessFeedPage page;

    AutoPlayTask(GoddessFeedPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.autoPlay();
    }
}
