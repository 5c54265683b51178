package com.jd.lib.jdmiaosha.fragment;

import android.view.View;

final class ShowSupernatantTask implements Runnable {
    final MiaoShaListFragment fragment;

    ShowSupernatantTask(MiaoShaListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The id is restored from lastSupernatantId before the overlay is shown, so loadSupernatantImages
        // sees the matching id.
        this.fragment.supernatantEntity.supernatantID = this.fragment.lastSupernatantId;
        this.fragment.totalOverflowLayout.setVisibility(View.VISIBLE);
        MiaoShaListFragment.loadSupernatantImages(this.fragment);
    }
}
