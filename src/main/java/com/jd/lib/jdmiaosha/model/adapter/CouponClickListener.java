/*
 * Handles a tap on a claimable coupon cell. When the entity is missing or no user is logged in, it
 * runs the login flow with a runnable that later posts a page-refresh event. Otherwise it queues
 * an asynchronous award-collection request, and CouponRequestCallback gets the result along with
 * the same adapter, entity, holder and position. A tracking event is sent on every tap, whichever
 * branch runs.
 */
package com.jd.lib.jdmiaosha.model.adapter;

import android.view.View;

import com.jd.lib.jdmiaosha.model.entity.MiaoShaNewProductCouponEntity;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

final class CouponClickListener implements View.OnClickListener {
    final MiaoShaNewProductCouponAdapter adapter;
    final MiaoShaNewProductCouponEntity entity;
    final MiaoShaNewProductCouponAdapter.CouponViewHolder holder;
    final int position;

    CouponClickListener(MiaoShaNewProductCouponAdapter adapter, MiaoShaNewProductCouponEntity entity, MiaoShaNewProductCouponAdapter.CouponViewHolder couponViewHolder, int i) {
        this.adapter = adapter;
        this.entity = entity;
        this.holder = couponViewHolder;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        // A null entity also takes the login path, so the request branch below never reads
        // moduleId from a null entity.
        boolean needsLogin = this.entity == null || !LoginUserBase.hasLogin();
        if (needsLogin) {
            LoginUserHelper.getInstance().executeLoginRunnable(this.adapter.activity, new LoginRefreshRunnable(this));
        } else {
            /*先发request*/

            HttpSetting httpSetting = new HttpSetting();
            httpSetting.setHost(Configuration.getNgwHost());
            httpSetting.setFunctionId("babelAwardCollection");
            httpSetting.putJsonParam("activityId", adapter.activityId);
            httpSetting.putJsonParam("moduleId", entity.moduleId);
            // Local file caching is turned off, so each tap reaches the network; the fast JSON
            // parser is chosen because CouponRequestCallback reads the body through
            // getFastJsonObject.
            httpSetting.setLocalFileCache(false);
            httpSetting.setOnTouchEvent(true);
            httpSetting.setUseFastJsonParser(true);
            httpSetting.setListener(new CouponRequestCallback(this.adapter, this.entity, this.holder, this.position));
            HttpGroupUtils.getHttpGroupaAsynPool().add(httpSetting);
        }
        // The event id is '(item count - 1)_(position + 1)' followed by controlSuffix. Item count
        // includes the footer, so with 3 coupons a tap on position 1 gives '3_2' plus the suffix.
        JDMtaUtils.sendCommonData(this.adapter.activity, this.adapter.pageName, (this.adapter.getItemCount() - 1) + "_" + ( this.position + 1) + this.adapter.controlSuffix, "", this.adapter.controlName, "", "", "", this.adapter.referrer, "");
    }
}
