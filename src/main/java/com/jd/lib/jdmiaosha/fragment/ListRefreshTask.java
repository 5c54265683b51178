package com.jd.lib.jdmiaosha.fragment;

import android.view.View;

final class ListRefreshTask implements Runnable {
    final MiaoShaListFragment fragment;

    ListRefreshTask(MiaoShaListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Rebuilds the views first, then calls updateNewAccountClickable and hideSupernatant, in the
        // same order as the empty-data path in ApplyListDataTask.
        this.fragment.initViews();
        this.fragment.updateNewAccountClickable(View.INVISIBLE);
        MiaoShaListFragment.hideSupernatant(this.fragment);
    }
}
