package com.jd.lib.jdgoddess.common.floor;

import android.support.annotation.NonNull;

/**
 * A floor view of the channel page. The floor adapter calls initViews once, when it creates the
 * view, and renderFloor each time it binds a floor entity to it.
 */
public interface FloorComponent {

    void initViews(String title);

    void renderFloor(@NonNull Object feed);
}
