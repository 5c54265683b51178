/*
 * Posted by ParityHttpListener.onError so that showLoadError runs through the fragment's post
 * rather than inside the network callback.
 */
package com.jd.lib.jdmiaosha.fragment;

final class ParityErrorTask implements Runnable {
    final ParityHttpListener listener;
    ParityErrorTask(ParityHttpListener listener) {
        this.listener = listener;
    }
    public final void run() {
        this.listener.fragment.showLoadError();
    }
}
