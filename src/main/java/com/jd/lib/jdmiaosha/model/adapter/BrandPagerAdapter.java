/*
 * Supplies the pages of a tabbed brand pager, one page for each MiaoShaNewBrandPagerEntity.
 * getItem builds a native BrandTabItemFragment for most entries and a CommonMFragment web page for
 * entries whose type is "1". It passes each fragment its settings through a Bundle and keeps it in
 * a per-position cache. The cache is keyed by position only, so a fragment stays bound to its
 * index even if the entity at that index changes.
 */
package com.jd.lib.jdmiaosha.model.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.util.SparseArray;

import com.jd.lib.jdmiaosha.fragment.BrandTabItemFragment;
import com.jd.lib.jdmiaosha.fragment.MiaoShaNewBrandWithTabFragment;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaNewBrandPagerEntity;
import com.weltetia.cleanmvp.ui.BaseFragment;
import com.weltetia.common.web.ui.CommonMFragment;

import java.util.ArrayList;

public final class BrandPagerAdapter extends FragmentPagerAdapter {
    private MiaoShaNewBrandWithTabFragment tabFragment;
    private ArrayList<MiaoShaNewBrandPagerEntity> entities;
    private String newBrandId;

    public BrandPagerAdapter(FragmentManager fm, MiaoShaNewBrandWithTabFragment tabFragment, ArrayList<MiaoShaNewBrandPagerEntity> entities, String newBrandId) {
        super(fm);
        this.tabFragment = tabFragment;
        this.entities = entities;
        this.newBrandId = newBrandId;

    }

    /**
     * Position-to-fragment cache; for a non-null entity getItem returns the cached fragment, so
     * each position builds its fragment once per adapter.
     */
    private SparseArray<BaseFragment> fragmentCache = new SparseArray<>();

    // State restoring is intentionally skipped
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override public Fragment getItem(int position) {
        MiaoShaNewBrandPagerEntity pagerEntity = entities.get(position);
        BaseFragment baseFragment;
        // A null entity yields a fresh BrandTabItemFragment with no arguments; it is not cached,
        // so it is rebuilt on every call.
        if (pagerEntity == null) {
            baseFragment = new BrandTabItemFragment();
        } else {
            baseFragment = fragmentCache.get(position);
            if (baseFragment == null) {
                Bundle b;
                if (!"1".equals(pagerEntity.type)) {
                    baseFragment = new BrandTabItemFragment();
                    ((BrandTabItemFragment)baseFragment).parentFragment = tabFragment;
                    ((BrandTabItemFragment)baseFragment).tabPosition = position;
                    b = new Bundle();
                    b.putString("id", pagerEntity.id);
                    // Tracking label made of tab text, index and tab count, e.g. tab "Shoes" at
                    // position 1 of 4 entities gives "Shoes_1_4".
                    b.putString("mtaData", pagerEntity.tabText + "_" + position + "_" + entities.size());
                    // Only position 0 receives newBrandId, and only when newBrandId is non-empty.
                    if (!TextUtils.isEmpty(newBrandId) && position == 0) {
                        b.putString("newBrandId", newBrandId);
                    }
                    // True only for the final index, e.g. position 3 when there are 4 entities.
                    b.putBoolean("isLastTab", position == entities.size() - 1);
                    baseFragment.setArguments(b);
                } else {
                    // An entity whose type equals "1" becomes a web page at pagerEntity.url, with
                    // the top bar hidden and the immersive switch off.
                    baseFragment = new CommonMFragment();
                    b = new Bundle();
                    b.putBoolean("isTopBarGone", true);
                    b.putBoolean("needCheckToNative", false);
                    b.putBoolean("switch_immersive", false);
                    b.putString("url", pagerEntity.url);
                    baseFragment.setArguments(b);
                }

                fragmentCache.put(position, baseFragment);
            }
        }
        return baseFragment;
    }

    @Override
    public int getCount() {
        return entities.size();
    }

}
