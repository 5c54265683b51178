package com.jd.lib.jdmiaosha.activity;

import android.view.View;

/**
 * Click handler that passes the activity's current keyWord to access$500.
 */
final class SearchResultReloadListener implements View.OnClickListener {
    final MiaoShaSearchResultActivity activity;

    SearchResultReloadListener(MiaoShaSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MiaoShaSearchResultActivity.access$500(this.activity, this.activity.keyWord);
    }
}
