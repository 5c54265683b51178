package com.jd.lib.jdgoddess.view;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * After the tag labels are added and laid out, shows the labels row and the spacer under it only
 * when there are labels; then stops listening.
 */
final class LabelsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SingleGoodDetailHeaderView view;

    LabelsLayoutListener(SingleGoodDetailHeaderView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        view.enabled = view.labelsLayout.getChildCount() > 0;
        view.labelsLayout.setVisibility(view.enabled ? View.VISIBLE : View.GONE);
        view.marginView.setVisibility(view.enabled ? View.VISIBLE : View.GONE);
    }
}
