/*
 * Turns one category response into UI state on the fragment. It logs an impression, stores floors,
 * builds the tab list and pager adapter the first time, then fills or ends the requested tab.
 * Failures at any step fall back to the empty view.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.util.Log;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.jdmiaosha.model.adapter.LiangfanListAdapter;
import com.jd.lib.jdmiaosha.model.entity.LiangfanTabEntity;
import com.jd.lib.jdmiaosha.model.entity.NewLiangfanFloorEntity;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import java.util.List;

final class LiangfanResponseRunnable implements Runnable {
   final LiangfanRequestListener request;

   LiangfanResponseRunnable(LiangfanRequestListener request, HttpResponse response) {
      this.request = request;
      this.response = response;
   }

   final HttpResponse response;
   public final void run() {
      try {
         JDJSONObject json = response.getFastJsonObject();
         // When sourceValue is absent, the literal text "null" is logged instead.
         String backTeam = json.optString("sourceValue", "null");
         // The first label part is 0 for a key tab and 1 otherwise. For example, a key tab with
         // sourceValue "x" gives "0_x".
         JDMtaUtils.onClickWithPageId(request.fragment.thisActivity, "DiscountGroup_Biimpr", request.fragment.thisActivity.getClass().getSimpleName(), "" + (request.fragment.isKeyTab?0:1) + "_" + backTeam, "DiscountGroup_Main");
         JDJSONArray categoriesJson = json.optJSONArray("categories");
         JDJSONArray floorsJson = json.optJSONArray("floorList");
         // A missing floorList always means empty. Missing or empty categories mean empty only on
         // a refresh request.
         if((request.refresh && (categoriesJson == null || categoriesJson.size() == 0)) || floorsJson == null) {
            request.fragment.showEmpty();
            return;
         }

         // The current tabs are saved before they may be replaced below.
         request.fragment.saveTabIds(request.fragment.tabs);
         request.fragment.floors = NewLiangfanFloorEntity.toList(floorsJson);
         // Tabs are parsed only when none are held yet, so later responses keep the existing tab
         // strip.
         if(categoriesJson != null && (request.fragment.tabs == null || request.fragment.tabs.size() == 0)) {
            request.fragment.tabs = JDJSON.parseArray(categoriesJson.toString(), LiangfanTabEntity.class);
            Log.d("JDMIAOSHA", "updateTabState categoriesJson.toString() : " + ((LiangfanTabEntity)request.fragment.tabs.get(0)).getCategoryName());
            if(request.fragment.tabs == null || request.fragment.tabs.size() == 0) {
               request.fragment.showEmpty();
               return;
            }

            request.fragment.categoriesView.setTabs(request.fragment.tabs);
         }

         request.fragment.categoriesView.setOnTabSelectedListener(request.fragment);
         // The adapter is created once, with the first response's position. Later responses reuse
         // it.
         if(request.fragment.adapter == null) {
            request.fragment.adapter = new LiangfanListAdapter(request.fragment.thisActivity, request.fragment.getContentHeight(), request.fragment.tabs, request.position);
            request.fragment.viewPager.setAdapter(request.fragment.adapter);
         }

         request.fragment.showContent();
         // An empty floor list marks the tab as having no more content and skips product
         // conversion.
         if(floorsJson != null && floorsJson.size() == 0 && request.fragment.adapter != null) {
            request.fragment.adapter.markTabEnd(request.position);
            return;
         }

         List floorEntities = MiaoShaNewLiangfanFragment.toProducts(request.fragment.floors);
         if(floorEntities != null && floorEntities.size() > 0) {
            request.fragment.adapter.setProducts(request.position, floorEntities);
         } else if(request.fragment.adapter != null) {
            request.fragment.adapter.markTabEnd(request.position);
         }

         // The pager jumps to the category's index only when the response belongs to the currently
         // selected category.
         if(request.fragment.categoryId == request.position && request.fragment.viewPager != null) {
            request.fragment.viewPager.setCurrentItem(request.fragment.getCategoryIndex());
            com.weltetia.corelib.utils.Log.d("MiaoShaNewLiangfanFragment", "initCategoryTab --> setCurrentItem : " + request.fragment.getCategoryIndex());
         }

      } catch (Exception e) {
         e.printStackTrace();
         request.fragment.showEmpty();
      }

   }
}
