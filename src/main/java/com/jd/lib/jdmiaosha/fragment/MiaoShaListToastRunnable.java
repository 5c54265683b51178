package com.jd.lib.jdmiaosha.fragment;

import com.weltetia.jdsdk.widget.ToastUtils;

/**
 * Shows a toast, then notifies the fragment.
 */
final class MiaoShaListToastRunnable implements Runnable {

    /**
     * outer fragment
     */
    final MiaoShaListFragment fragment;

    /**
     * Message
     */
    final String message;

    /**
     * ctor
     *
     * @param fragment outer fragment
     * @param message  message to display
     */
    MiaoShaListToastRunnable(MiaoShaListFragment fragment, String message) {
        super();
        this.fragment = fragment;
        this.message = message;
    }


    @Override
    public final void run() {
        // The toast is shown first. The fragment is notified afterwards through markNewAccountClicked.
        ToastUtils.showToast(message);
        MiaoShaListFragment.markNewAccountClicked(fragment);
    }
}
