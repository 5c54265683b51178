/*
 * Moves the fragment's pager to the page mapped from a gid.
 */
package com.jd.lib.jdmiaosha.fragment;

final class SetCurrentItemTask implements Runnable {
    final int gid;
    final MiaoShaListFragment fragment;

    SetCurrentItemTask(MiaoShaListFragment fragment, int gid) {
        this.fragment = fragment;
        this.gid = gid;
    }

    @Override
    public void run() {
        if (this.fragment.viewPager != null) {
            // An unmapped gid falls back to page 0 through the default argument.
            this.fragment.viewPager.setCurrentItem(this.fragment.gidToIndex.get(this.gid, 0));
        }
    }
}
