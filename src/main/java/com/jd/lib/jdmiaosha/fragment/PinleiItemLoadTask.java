/*
 * Runnable that displays a category item fragment's loaded brand floors and restarts its
 * countdown. It cancels any running countdown, swaps the loading tips for the list, creates the
 * BrandListAdapter on the first load or refreshes it on later loads, and then derives
 * countdownMillis from floors of type 1 that have a countdown before calling startCountdown. Any
 * exception switches the fragment to its loading-error view.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.view.View;

import com.jd.lib.jdmiaosha.model.adapter.BrandListAdapter;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaBrand;

final class PinleiItemLoadTask implements Runnable {
    final MiaoShaPinleiItemFragment fragment;
    PinleiItemLoadTask(MiaoShaPinleiItemFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void run() {
        MiaoShaBrand brand;
        try {
            fragment.countdownEnabled = false;
            if (fragment.countdownTimer != null) {
                fragment.countdownTimer.countdownCancel();
            }
            fragment.loadingTips.setVisibility(View.GONE);
            fragment.listView.setVisibility(View.VISIBLE);
            fragment.listView.onRefreshComplete();
            // With no brands, the list is visible but not refilled, and the countdown stays
            // cancelled and disabled.
            if (fragment.brands == null || fragment.brands.size() == 0) {
                return;
            }
            // Banners are shown again on both paths; the adapter is created once and afterwards
            // only receives new brands and lastRefreshTime.
            if (fragment.adapter == null) {
                fragment.showBanners(fragment.tabBanners);
                fragment.adapter = new BrandListAdapter(fragment, fragment.brands, fragment.lastRefreshTime, fragment.mtaData, fragment.parentFragment, fragment.position);
                fragment.listView.setAdapter(fragment.adapter);
            } else {
                fragment.showBanners(fragment.tabBanners);
                fragment.adapter.setData(fragment.brands, fragment.lastRefreshTime);
                fragment.adapter.notifyDataSetChanged();
            }
            // The first floor with a countdown sets the shared countdown time
            for (int i = 0; i < fragment.brands.size(); ++i) {
                brand = fragment.brands.get(i);
                if (brand.floorType != 1 || !brand.hasCountDown) {
                    continue;
                }
                brand = fragment.brands.get(i);
                // A floor whose start has passed counts down to its end. For example,
                // startTimeRemain 0 with endTimeRemain 90 gives 90000 ms, while startTimeRemain 30
                // gives 30000 ms.
                if (brand.startTimeRemain <= 0L) {
                    fragment.countdownMillis = 1000L * fragment.brands.get(i).endTimeRemain;
                } else {
                    fragment.countdownMillis = 1000L * fragment.brands.get(i).startTimeRemain;
                }
                fragment.countdownEnabled = true;
                break;
            }
            // Each type-1 floor with a countdown then passes its pending remaining time to
            // updateCountdownMillis: the end time if it has started, otherwise the start time. The
            // floor picked above is included again.
            for (int i = 0; i < fragment.brands.size(); ++i) {
                brand = fragment.brands.get(i);
                if (brand.floorType == 1 && fragment.brands.get(i).hasCountDown && fragment.brands.get(i).startTimeRemain <= 0L) {
                    fragment.updateCountdownMillis(1000L * fragment.brands.get(i).endTimeRemain);
                    continue;
                }
                brand = fragment.brands.get(i);
                if (brand.floorType != 1 || !fragment.brands.get(i).hasCountDown || fragment.brands.get(i).startTimeRemain <= 0L) {
                    continue;
                }
                brand = fragment.brands.get(i);
                fragment.updateCountdownMillis(1000L * brand.startTimeRemain);
            }
            // startCountdown runs even when no floor matched; in that case countdownMillis keeps
            // its previous value and countdownEnabled stays false.
            fragment.startCountdown(fragment.countdownMillis);
        } catch (Exception e) {
            fragment.showLoadingError();
            return;
        }
    }
}
