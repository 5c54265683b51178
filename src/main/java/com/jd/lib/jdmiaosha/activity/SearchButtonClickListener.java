/*
 * Runs a search with the search field's current text when the search button is tapped. This is the
 * same trimmed path SearchEditorActionListener uses for the keyboard action.
 */
package com.jd.lib.jdmiaosha.activity;

import android.view.View;

final class SearchButtonClickListener implements View.OnClickListener {

    final MiaoShaSearchActivity activity;

    SearchButtonClickListener(MiaoShaSearchActivity activity) {
        this.activity = activity;
    }

    /**
     * Input is trimmed, so surrounding spaces never reach search.
     */
    @Override
    public final void onClick(View v) {
        activity.search(activity.searchEditText.getText().toString().trim());
    }
}
