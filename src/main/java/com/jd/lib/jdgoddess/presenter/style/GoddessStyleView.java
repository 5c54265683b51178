package com.jd.lib.jdgoddess.presenter.style;

import com.jd.lib.jdgoddess.model.entity.FloorEntity;
import com.jd.lib.jdgoddess.model.entity.GoddessTitleEntity;

import java.util.List;

/**
 * What the channel page presenter asks of its screen.
 */
public interface GoddessStyleView {

    void showFloors(List<FloorEntity> floors);

    void showTitle(GoddessTitleEntity title);

    /** No data or a failed load: shows the retry footer. */
    void showEmpty();

    void showProgress();

    void hideProgress();

    boolean isRetain();
}
