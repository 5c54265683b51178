/*
 * Both player callbacks send the same tracking call and differ only in the event id. The label is
 * built from the item's current state at send time.
 */
package com.jd.lib.jdgoddess.view.view.video;

import com.jd.lib.jdgoddess.activity.GoddessStyleActivity;
import com.weltetia.common.widget.custom.CustomIjkPlayer;
import com.weltetia.jdsdk.mta.JDMtaUtils;

/**
 * Reports when a feed video starts and pauses, with its video id and list position.
 */
final class MtaListener implements CustomIjkPlayer.OnMtaListener {
    final ItemVideoView view;

    MtaListener(ItemVideoView view) {
        this.view = view;
    }

    @Override
    public void onPlay() {
        send("GoddessStyle_VideoPlay");
    }

    @Override
    public void onPause() {
        send("GoddessStyle_VideoPause");
    }

    private void send(String eventId) {
        // Example: video id "v1" at position 3 gives "v1_3"; with no videoInfo the label is "_3".
        String videoId = view.videoInfo == null ? "" : view.videoInfo.videoId;
        JDMtaUtils.sendCommonData(view.getContext(), eventId, videoId + "_" + view.position, "",
                GoddessStyleActivity.class.getName(), "", "", "", "GoddessStyle_Main");
    }
}
