/*
 * Adapter listener set by ConcernListTask; it only keeps that task and adds no methods.
 */
package com.jd.lib.jdmiaosha.fragment;

import com.jd.lib.jdmiaosha.model.adapter.MyConcernAdapter;

final class ConcernItemCallback implements MyConcernAdapter.ConcernListener {
    final ConcernListTask task;
    ConcernItemCallback(ConcernListTask task) {
        this.task = task;
    }
}
