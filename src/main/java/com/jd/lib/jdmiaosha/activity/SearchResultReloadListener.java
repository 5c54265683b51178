package com.jd.lib.jdmiaosha.activity;

import android.view.View;

/**
 * Click handler that passes the activity's current keyWord to openSearchPage.
 */
final class SearchResultReloadListener implements View.OnClickListener {
    final MiaoShaSearchResultActivity activity;

    SearchResultReloadListener(MiaoShaSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.openSearchPage(this.activity.keyWord);
    }
}
