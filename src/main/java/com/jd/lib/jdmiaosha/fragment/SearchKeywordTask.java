/*
 * Passes a keyword to the fragment's showNewAccountImage when run.
 */
package com.jd.lib.jdmiaosha.fragment;

final class SearchKeywordTask implements Runnable {
    final String keyword;
    final MiaoShaListFragment fragment;

    SearchKeywordTask(MiaoShaListFragment fragment, String keyword) {
        this.fragment = fragment;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        this.fragment.showNewAccountImage(this.keyword);
    }
}
