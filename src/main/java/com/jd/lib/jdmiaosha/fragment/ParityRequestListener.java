/*
 * Handles the parity tabs response. It parses the "data" object into a tabs response, hands it to
 * the fragment, then posts ParitySetupRunnable.
 */
package com.jd.lib.jdmiaosha.fragment;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaPintuanTabsEntityResponse;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class ParityRequestListener implements HttpGroup.OnAllListener {
   final MiaoShaParityFragment fragment;

   ParityRequestListener(MiaoShaParityFragment fragment) {
      this.fragment = fragment;
   }

   public final void onEnd(final HttpResponse response) {
      try {
         JDJSONObject json = response.getFastJsonObject();
         // A null response, missing data or a parse error throws here, and the empty view is shown
         // directly instead of being posted.
         MiaoShaPintuanTabsEntityResponse tabsResponse = (MiaoShaPintuanTabsEntityResponse)JDJSON.parseObject(json.getJSONObject("data").toString(), MiaoShaPintuanTabsEntityResponse.class);
         this.fragment.handleTabsResponse(tabsResponse);
         // Setup is posted only after handleTabsResponse, so validTabs is filled when the pager is
         // built.
         this.fragment.post(new ParitySetupRunnable(fragment));
      } catch (Exception e) {
         this.fragment.showEmpty();
      }

   }

   public final void onError(HttpError error) {
      // A network error shows the empty view through a posted runnable.
      this.fragment.post(new ParityErrorRunnable(this));
   }

   public final void onProgress(int max, int progress) {
   }

   public final void onStart() {
   }
}
