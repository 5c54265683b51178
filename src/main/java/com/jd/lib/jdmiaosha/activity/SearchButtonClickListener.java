package com.jd.lib.jdmiaosha.activity;

import android.view.View;

final class SearchButtonClickListener implements View.OnClickListener {

    final MiaoShaSearchActivity activity;

    SearchButtonClickListener(MiaoShaSearchActivity activity) {
        this.activity = activity;
    }

    /**
     * Input is trimmed, so surrounding spaces never reach sendToResult.
     */
    @Override
    public final void onClick(View v) {
        activity.sendToResult(activity.searchEditText.getText().toString().trim());
    }
}
