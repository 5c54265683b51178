package com.jd.lib.jdmiaosha.fragment;

final class RefreshStatusTask implements Runnable {
    final MiaoShaListFragment fragment;

    RefreshStatusTask(MiaoShaListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Calls only hideSupernatant. ListRefreshTask makes the same call after rebuilding the views.
        MiaoShaListFragment.hideSupernatant(this.fragment);
    }
}
