/*
 * Starts a search with the trimmed field text when the keyboard's search or go action is pressed.
 */
package com.jd.lib.jdmiaosha.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

// 软键盘搜索键：SEARCH/GO 时触发搜索
final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final MiaoShaSearchActivity activity;

    SearchEditorActionListener(MiaoShaSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_GO) {
            activity.search(v.getText().toString().trim());
        }

        // Returning false leaves the action unconsumed, so the system's default handling of the
        // action still runs after the search.
        return false;
    }
}
