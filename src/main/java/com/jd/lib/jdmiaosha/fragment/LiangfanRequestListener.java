/*
 * Receives the result of one category request and forwards it through the fragment's post method.
 * A response whose JSON body parsed goes to LiangfanResponseRunnable; a missing or unparsed body,
 * or a network error, goes to LiangfanErrorRunnable. Start and progress callbacks are ignored.
 */
package com.jd.lib.jdmiaosha.fragment;

import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class LiangfanRequestListener implements HttpGroup.OnAllListener {
   /**
    * This is the pager position of the requested category. The response and error runnables use it
    * to pick which tab to fill or refresh.
    */
   final int position;
   /**
    * When true, the response must include categories, or the fragment shows its empty view.
    */
   final boolean refresh;
   final MiaoShaNewLiangfanFragment fragment;

   LiangfanRequestListener(MiaoShaNewLiangfanFragment fragment, int position, boolean refresh) {
      this.fragment = fragment;
      this.position = position;
      this.refresh = refresh;
   }

   public final void onEnd(final HttpResponse response) {
      // A response without a parsed JSON body is handled as an error.
      if(response != null && response.getFastJsonObject() != null) {
         this.fragment.post(new LiangfanResponseRunnable(this, response));
      } else {
         this.fragment.post(new LiangfanErrorRunnable(this));
      }

   }

   public final void onError(HttpError error) {
      this.fragment.post(new LiangfanErrorRunnable(this));
   }

   public final void onProgress(int max, int progress) {
   }

   public final void onStart() {
   }
}
