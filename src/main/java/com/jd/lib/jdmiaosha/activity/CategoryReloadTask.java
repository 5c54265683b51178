/*
 * Runnable that, when run, shows the error view of the activity owned by its CategoryDataListener.
 */
package com.jd.lib.jdmiaosha.activity;

/**
 * 二级目录加载任务
 */
final class CategoryReloadTask implements Runnable {
    final CategoryDataListener owner;

    CategoryReloadTask(CategoryDataListener activity) {
        owner = activity;
    }

    public final void run() {
        owner.activity.showErrorView();
    }
}
