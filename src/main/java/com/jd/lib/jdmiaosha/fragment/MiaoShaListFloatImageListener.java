/*
 * Tracks the load of the small floating-layer image and decides from the result whether the
 * supernatant or the new-account entry is shown. On start, it clears the ready mark and hides a
 * supernatant marked as shown. On failure, it marks it shown and, with no bottomFloatViewObj,
 * hides it and makes the entry visible. On success, it sets the ready mark and either shows the
 * supernatant or hides it, sends an exposure and makes the entry visible.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.jd.lib.jdmiaosha.common.MiaoShaHelper;
import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;
import com.weltetia.corelib.utils.Log;

final class MiaoShaListFloatImageListener implements JDImageLoadingListener {
    /**
     * outer fragment
     */
    final MiaoShaListFragment fragment;

    /**
     * ctor
     *
     * @param fragment outer fragment
     */
    MiaoShaListFloatImageListener(MiaoShaListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
        if (null != fragment.supernatantEntity) {
            // 开始加载小浮层时，重置就绪标记
            fragment.supernatantEntity.newAccounttReady = false;
        }

        if (Log.D) {
            Log.d("MiaoShaListFragmentA1A1", "小浮层开始");
        }

        if (fragment.supernatantShown) {
            if (fragment.overflowLayout != null) {
                MiaoShaListFragment.hideSupernatant(fragment);
            }
        }

    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
        fragment.supernatantShown = true;
        // Requires supernatantEntity to be set, since no null check is done here, unlike in
        // onLoadingStarted.
        if (fragment.supernatantEntity.bottomFloatViewObj == null && fragment.overflowLayout != null) {
            MiaoShaListFragment.hideSupernatant(fragment);
            fragment.updateNewAccountClickable(View.VISIBLE);
        }
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {

    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        fragment.supernatantShown = false;
        // 标记：小浮层图片加载成功
        fragment.supernatantEntity.newAccounttReady = true;

        if (Log.D) {
            Log.d("MiaoShaListFragmentA1A1", "小浮层成功");
        }

        // With a bottom float view present and no pending supernatant, success returns early. The
        // supernatant is shown only if it is not already showing, and no exposure is sent on this
        // path.
        if (null != fragment.supernatantEntity.bottomFloatViewObj && !fragment.supernatantPending) {
            if (!fragment.supernatantEntity.isShowSupernatant) {
                MiaoShaListFragment.showSupernatantIfReady(fragment);
            }
            return;
        }

        MiaoShaListFragment.hideSupernatant(fragment);

        MiaoShaHelper.sendExposure(fragment.thisActivity, "HandSeckill_NewFloatingExpo", fragment.newAccountSourceValue, fragment.thisActivity.getClass().getSimpleName(), "", "HandSeckill_Main");


        fragment.updateNewAccountClickable(View.VISIBLE);
    }
}
