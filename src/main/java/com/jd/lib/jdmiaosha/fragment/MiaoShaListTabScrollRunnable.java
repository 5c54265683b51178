package com.jd.lib.jdmiaosha.fragment;

final class MiaoShaListTabScrollRunnable implements Runnable {
    /**
     * outer fragment
     */
    final MiaoShaListFragment fragment;

    /**
     * Index to remove
     */
    final int index;

    /**
     * ctor
     *
     * @param fragment outer fragment
     * @param index    index to remove
     */
    MiaoShaListTabScrollRunnable(MiaoShaListFragment fragment, int index) {
        super();
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final void run() {
        // Does nothing if the adapter is not yet created. Removes the tab at the index captured
        // when this runnable was built.
        if (fragment.pagerAdapter != null) {
            fragment.pagerAdapter.removeTab(index);
        }
    }

}
