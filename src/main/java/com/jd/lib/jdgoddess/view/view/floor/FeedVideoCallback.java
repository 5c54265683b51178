package com.jd.lib.jdgoddess.view.view.floor;

import com.jd.lib.jdgoddess.view.view.video.VideoCallback;

/**
 * A feed video ended or failed: the page looks again for a video to play.
 */
final class FeedVideoCallback implements VideoCallback {
    final GoddessFeedPage page;

    FeedVideoCallback(GoddessFeedPage page) {
        this.page = page;
    }

    @Override
    public void onPlayerEvent() {
        page.list.post(new AutoPlayTask(page));
    }
}
