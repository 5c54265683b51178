/*
 * Applies one page of brand results to BrandTabItemFragment's pull-to-refresh list. With no
 * adapter yet, it clears any old headers, adds headers from the banner JSON, creates the brand
 * adapter and sends an exposure event. Otherwise it first hands the keys of on-screen items to
 * ExposureTracker and then appends the brands. In both cases it stamps each brand with the request
 * time, feeds each brand's remaining time to the fragment's countdown, and starts the countdown.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.view.View;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.jdmiaosha.common.ExposureTracker;
import com.jd.lib.jdmiaosha.common.MiaoShaHelper;
import com.jd.lib.jdmiaosha.model.adapter.MiaoShaNewBrandAdapter;
import com.jd.lib.jdmiaosha.model.entity.BrandBannerEntity;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaNewBrand;
import com.weltetia.common.BaseActivity;

import java.util.ArrayList;
import java.util.List;

final class BrandListUpdateTask implements Runnable {
    final JDJSONArray bannerArray;
    final String tabId;
    final ArrayList brands;
    final JDJSONObject sourceJson;
    final long requestTime;
    final BrandListCallback holder;

    BrandListUpdateTask(BrandListCallback holder, JDJSONArray bannerArray,
                         String tabId, ArrayList brands, JDJSONObject sourceJson, long requestTime) {
        this.holder = holder;
        this.bannerArray = bannerArray;
        this.tabId = tabId;
        this.brands = brands;
        this.sourceJson = sourceJson;
        this.requestTime = requestTime;
    }

    @Override
    public void run() {
        final BrandTabItemFragment fragment = this.holder.fragment;
        fragment.mPullRefreshListView.setVisibility(View.VISIBLE);
        // The pull indicator is finished before the content changes.
        fragment.mPullRefreshListView.onRefreshComplete();

        // A null adapter marks the first page; later pages take the append branch.
        if (fragment.miaoShaBrandListAdapter == null) {
            // Old headers are removed and cleared before new ones are added, so a reload does not
            // stack a second banner or title.
            if (fragment.jdBannerLayout != null) {
                fragment.mPullRefreshListView.getRefreshableView().removeHeaderView(fragment.jdBannerLayout);
                BrandTabItemFragment.clearBanner(fragment);
            }
            if (fragment.mLoadingLayout != null) {
                fragment.mPullRefreshListView.getRefreshableView().removeHeaderView(fragment.mLoadingLayout);
                BrandTabItemFragment.clearTitleHeader(fragment);
            }
            // A null or empty banner array, or one that parses to no entries, takes the same path:
            // addTitleHeader with false.
            if (this.bannerArray != null && this.bannerArray.size() > 0) {
                List<BrandBannerEntity> banners = JDJSON.parseArray(this.bannerArray.toString(), BrandBannerEntity.class);
                if (banners == null || banners.isEmpty()) {
                    BrandTabItemFragment.addTitleHeader(fragment, this.tabId, false);
                } else {
                    // The banner header is added before the title header, so it sits above the
                    // title.
                    BrandTabItemFragment.addBannerHeader(fragment, banners);
                    BrandTabItemFragment.addTitleHeader(fragment, this.tabId, true);
                }
            } else {
                BrandTabItemFragment.addTitleHeader(fragment, this.tabId, false);
            }
            fragment.miaoShaBrandListAdapter = new MiaoShaNewBrandAdapter(fragment.parentFragment,
                    fragment.tabPosition, fragment, this.brands, this.holder.tabId, fragment.mtaPage, fragment.isLoadingMore);
            fragment.mPullRefreshListView.setAdapter(fragment.miaoShaBrandListAdapter);

            BaseActivity activity = fragment.thisActivity;
            // The exposure source is sourceValue_mtaPage. For example, "a" and "p" give "a_p".
            String source = this.sourceJson.optString("sourceValue") + "_" + fragment.mtaPage;
            MiaoShaHelper.sendExposure(activity, "NewBrandMerge_NewBIimpr", source, activity, "", "NewBrandMerge_Main");
        } else {
            try {
                // Visible keys are collected only when the parent's current tab is this fragment's
                // tab.
                if (fragment.parentFragment != null && fragment.parentFragment.currentIndex == fragment.tabPosition
                        && fragment.miaoShaBrandListAdapter != null) {
                    int last = fragment.mPullRefreshListView.getLastVisibleIndex();
                    int first = fragment.mPullRefreshListView.getFirstVisibleIndex();
                    // The last visible index is clamped to the adapter's last item. For example,
                    // with 10 items and a last visible index of 11, the loop stops at 9.
                    if (last > fragment.miaoShaBrandListAdapter.getCount() - 1) {
                        last = fragment.miaoShaBrandListAdapter.getCount() - 1;
                    }
                    // Hand the keys of the items currently on screen to the exposure tracker
                    for (int i = first; i <= last; i++) {
                        // Negative indices are skipped. For example, first = -1 starts the work at
                        // 0.
                        if (i >= 0) {
                            String key = fragment.miaoShaBrandListAdapter.getClickKey(i);
                            ExposureTracker.getInstance().addSkippedId(key);
                        }
                    }
                }
            } catch (Exception ignored) {
            }
            // New brands are appended only after the keys of the on-screen items have been
            // recorded.
            fragment.miaoShaBrandListAdapter.addBrands(this.brands);
            fragment.miaoShaBrandListAdapter.notifyDataSetChanged();
        }

        for (int i = 0; i < this.brands.size(); i++) {
            MiaoShaNewBrand brand = (MiaoShaNewBrand) this.brands.get(i);
            // Each brand records the request time its remaining times are measured from.
            brand.timeMillis = this.requestTime;
            // A brand that has started counts down to its end, otherwise to its start. The value
            // is multiplied by 1000, so 90 becomes 90000.
            if (brand.startTimeRemain <= 0L) {
                BrandTabItemFragment.updateCountdownTime(fragment, this.requestTime, brand.endTimeRemain * 1000L);
            } else if (((MiaoShaNewBrand) this.brands.get(i)).startTimeRemain > 0L) {
                BrandTabItemFragment.updateCountdownTime(fragment, this.requestTime, brand.startTimeRemain * 1000L);
            }
        }
        // The countdown starts only after every brand has been passed to updateCountdownTime.
        fragment.startCountdown();
    }
}
