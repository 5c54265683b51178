/*
 * Shows the search field's clear button while the field has text and hides it when the field is
 * empty.
 */
package com.jd.lib.jdmiaosha.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {

    final MiaoShaSearchActivity activity;

    SearchTextWatcher(MiaoShaSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Checked on each change, so setting the text to "" from SearchClearClickListener hides
        // the button at once.
        if (TextUtils.isEmpty(s)) {
            activity.cleanButton.setVisibility(View.GONE);
        } else {
            activity.cleanButton.setVisibility(View.VISIBLE);
        }

        if (s != null) {
            s.length();
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }
}
