package com.jd.lib.jdmiaosha.activity;

import android.view.View;

final class SearchResultClearClickListener implements View.OnClickListener {

    final MiaoShaSearchResultActivity activity;

    SearchResultClearClickListener(MiaoShaSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Clearing opens the search page with an empty keyword.
        activity.openSearchPage("");
    }
}
