package com.jd.lib.jdmiaosha.fragment;

final class RefreshStatusTask implements Runnable {
    final MiaoShaListFragment fragment;

    RefreshStatusTask(MiaoShaListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Calls only access$6900. ListRefreshTask makes the same call after rebuilding the views.
        MiaoShaListFragment.access$6900(this.fragment);
    }
}
