/*
 * Runnable posted when the tab request fails; it makes the owning fragment show its empty state.
 */
package com.jd.lib.jdmiaosha.fragment;

final class PinleiJuheErrorTask implements Runnable {
    final PinleiJuheTabsListener listener;
    PinleiJuheErrorTask(PinleiJuheTabsListener listener) {
        this.listener = listener;
    }
    @Override
    public final void run() {
        this.listener.fragment.showEmpty();
    }
}
