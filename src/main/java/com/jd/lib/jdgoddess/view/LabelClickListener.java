/*
 * Forwards a tap on one label to its layout, passing the entry at the stored index of the shared
 * label list.
 */
package com.jd.lib.jdgoddess.view;

import android.view.View;

import com.jd.lib.jdgoddess.model.entity.LabelEntity;

import java.util.List;

/**
 * Tap on one tag label of a FlexLabelsLayout.
 */
final class LabelClickListener implements View.OnClickListener {
    final FlexLabelsLayout layout;
    final List<LabelEntity> labels;
    final int index;

    LabelClickListener(FlexLabelsLayout layout, List<LabelEntity> labels, int index) {
        this.layout = layout;
        this.labels = labels;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // The list is read at tap time, so it must still hold an entry at this index then.
        layout.onLabelClicked(labels.get(index));
    }
}
