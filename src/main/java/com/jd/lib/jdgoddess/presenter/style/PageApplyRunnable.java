/*
 * Carries the title and floors parsed on the network thread over to the main thread, where run
 * hands them to applyPage. Null floors tell applyPage the load failed, and the refresh-complete
 * event is posted either way.
 */
package com.jd.lib.jdgoddess.presenter.style;

import com.jd.lib.jdgoddess.model.entity.FloorEntity;
import com.jd.lib.jdgoddess.model.entity.GoddessTitleEntity;

import java.util.List;

/**
 * Gives a parsed channel page answer to the presenter on the main thread.
 */
final class PageApplyRunnable implements Runnable {
    final GoddessStylePresenter presenter;
    final GoddessTitleEntity title;
    final List<FloorEntity> floors;

    PageApplyRunnable(GoddessStylePresenter presenter, GoddessTitleEntity title, List<FloorEntity> floors) {
        this.presenter = presenter;
        this.title = title;
        this.floors = floors;
    }

    @Override
    public void run() {
        presenter.applyPage(title, floors);
    }
}
