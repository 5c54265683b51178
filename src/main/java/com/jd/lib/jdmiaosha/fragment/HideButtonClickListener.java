/*
 * Hides noProductLayout on click, the panel ApplyListDataTask shows for the first page.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.view.View;

final class HideButtonClickListener implements View.OnClickListener {
    final MiaoShaListFragment fragment;

    HideButtonClickListener(MiaoShaListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.noProductLayout.setVisibility(View.GONE);
    }
}
