/*
 * Passes the brand response to the fragment, which handles it directly in the callback without
 * posting. Network errors and any exception thrown while handling the response both lead to the
 * loading-error state.
 */
package com.jd.lib.jdmiaosha.fragment;

import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class PinleiRequestListener implements HttpGroup.OnAllListener {
   final MiaoShaPinleiItemFragment fragment;

   PinleiRequestListener(MiaoShaPinleiItemFragment fragment) {
      this.fragment = fragment;
   }

   public final void onEnd(HttpResponse response) {
      try {
         this.fragment.onBrandsLoaded(response);
      } catch (Exception e) {
         // A malformed response is treated the same as a network failure.
         this.fragment.showLoadingError();
      }

   }

   public final void onError(HttpError error) {
      this.fragment.showLoadingError();
   }

   public final void onProgress(int max, int progress) {
   }

   public final void onStart() {
   }
}
