/*
 * Empties the search field. A SearchTextWatcher on that field would then hide the clear button.
 */
package com.jd.lib.jdmiaosha.activity;

import android.view.View;

final class SearchClearClickListener implements View.OnClickListener {

    final MiaoShaSearchActivity activity;

    SearchClearClickListener(MiaoShaSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.searchEditText.setText("");
    }
}
