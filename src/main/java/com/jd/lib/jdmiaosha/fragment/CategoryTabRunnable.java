/*
 * Reloads the fragment's current category. categoryId is read when run executes, not when the
 * runnable is built, so later tab changes are picked up.
 */
package com.jd.lib.jdmiaosha.fragment;

final class CategoryTabRunnable implements Runnable {
   final MiaoShaNewLiangfanFragment fragment;

   CategoryTabRunnable(MiaoShaNewLiangfanFragment fragment) {
      this.fragment = fragment;
   }

   public final void run() {
      this.fragment.reloadCategory(this.fragment.categoryId);
   }
}
