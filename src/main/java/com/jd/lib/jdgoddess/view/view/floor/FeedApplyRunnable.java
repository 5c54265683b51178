/*
 * Carries one feed answer (page number, items, more flag) to GoddessFeedPage.applyResult; null
 * items stand for a failed request.
 */
package com.jd.lib.jdgoddess.view.view.floor;

import com.jd.lib.jdgoddess.model.entity.GoddessProductEntity;

import java.util.List;

/**
 * Applies a feed page answer on the main thread.
 */
final class FeedApplyRunnable implements Runnable {
    final GoddessFeedPage page;
    final int pageNum;
    final List<GoddessProductEntity> items;
    final boolean more;

    FeedApplyRunnable(GoddessFeedPage page, int pageNum, List<GoddessProductEntity> items, boolean more) {
        this.page = page;
        this.pageNum = pageNum;
        this.items = items;
        this.more = more;
    }

    @Override
    public void run() {
        page.applyResult(pageNum, items, more);
    }
}
