/*
 * Parses the PinTuan tabs response from its "data" object and passes it to onTabsLoaded. Only
 * after that is PinTuanSetupRunnable posted to build the pager.
 */
package com.jd.lib.jdmiaosha.fragment;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaPintuanTabsEntityResponse;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

/**
 * Request callback for the tabs API (onStart/onProgress no-op).
 */
final class PinTuanRequestListener implements HttpGroup.OnAllListener {
   final MiaoShaPinTuanFragment fragment;

   PinTuanRequestListener(MiaoShaPinTuanFragment fragment) {
      this.fragment = fragment;
   }

   public final void onEnd(final HttpResponse response) {
      try {
         JDJSONObject json = response.getFastJsonObject();
         // A null response, missing data or a parse failure throws here.
         MiaoShaPintuanTabsEntityResponse tabsResponse = (MiaoShaPintuanTabsEntityResponse)JDJSON.parseObject(json.getJSONObject("data").toString(), MiaoShaPintuanTabsEntityResponse.class);
         this.fragment.onTabsLoaded(tabsResponse);
         this.fragment.post(new PinTuanSetupRunnable(fragment));
      } catch (Exception e) {
         // Parse failures show the empty view directly. Network errors below show it through a
         // posted runnable.
         this.fragment.showEmpty();
      }

   }

   public final void onError(HttpError error) {
      this.fragment.post(new PinTuanErrorRunnable(this));
   }

   public final void onProgress(int max, int progress) {
   }

   public final void onStart() {
   }
}
