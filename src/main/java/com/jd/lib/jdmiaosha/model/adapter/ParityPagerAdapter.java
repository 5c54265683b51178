/*
 * Builds the tab pages of a parity screen from a list of pager entities. An entity of type "1"
 * becomes a web fragment that loads its url. Any other type becomes a MiaoshaParityItemFragment
 * with its id, tracking data, position and a last-page flag. Created fragments are kept by
 * position, so later getItem calls return the same instance, and dispatchConfigurationChanged
 * walks those kept fragments. restoreState has an empty body, so the base class's restore step is
 * skipped.
 */
package com.jd.lib.jdmiaosha.model.adapter;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.jd.lib.jdmiaosha.fragment.BrandTabItemFragment;
import com.jd.lib.jdmiaosha.fragment.MiaoShaParityFragment;
import com.jd.lib.jdmiaosha.fragment.MiaoshaParityItemFragment;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaNewBrandPagerEntity;
import com.weltetia.cleanmvp.ui.BaseFragment;
import com.weltetia.common.web.ui.CommonMFragment;

import java.util.ArrayList;

public final class ParityPagerAdapter extends FragmentPagerAdapter
{
    private MiaoShaParityFragment parityFragment;
    private ArrayList<MiaoShaNewBrandPagerEntity> entities;
    private SparseArray<BaseFragment> fragments;

    public ParityPagerAdapter(FragmentManager fm, MiaoShaParityFragment pintuanFragment, ArrayList<MiaoShaNewBrandPagerEntity> entities) {
        super(fm);
        fragments = new SparseArray<>();
        this.parityFragment = pintuanFragment;
        this.entities = entities;
    }

    @Override
    public final Fragment getItem(int position) {
        BaseFragment fragment = null;
        final MiaoShaNewBrandPagerEntity entity = entities.get(position);
        // A null entity yields a new BrandTabItemFragment with no arguments on every call, and it
        // is never cached.
        if (entity == null) {
            fragment = new BrandTabItemFragment();
        } else {
            fragment = fragments.get(position);
            if (fragment == null) {
                Bundle bundle;
                // Web pages get the top bar hidden and the native check and immersive switch
                // turned off.
                if ("1".equals(entity.type)) {
                    fragment = new CommonMFragment();
                    bundle = new Bundle();
                    bundle.putBoolean("isTopBarGone", true);
                    bundle.putBoolean("needCheckToNative", false);
                    bundle.putBoolean("switch_immersive", false);
                    bundle.putString("url", entity.url);
                } else {
                    fragment = new MiaoshaParityItemFragment();
                    bundle = new Bundle();
                    bundle.putString("id", entity.id);
                    bundle.putString("mtaData", entity.srv);
                    bundle.putInt("position", position);
                    // Only the final position is flagged; with four entities, position 3 gets
                    // "islast".
                    if (position == entities.size() - 1) {
                        bundle.putString("islast", "last");
                    }
                }

                fragment.setArguments(bundle);
                // Caching by position makes repeated calls for the same page return this instance
                // with its arguments already set.
                fragments.put(position, fragment);
            }
        }
        return fragment;
    }

    @Override
    public final void restoreState(Parcelable state, ClassLoader loader) {}

    @Override
    public final int getCount() {
        return entities.size();
    }

    /**
     * Only cached fragments are visited, and only those for which isVisible is false receive
     * onConfigurationChanged.
     */
    public final void dispatchConfigurationChanged(Configuration newConfig) {
        for (int position = 0; position < fragments.size(); position++) {
            BaseFragment fragment = fragments.valueAt(position);
            boolean stateLoss = fragment.isVisible();
            if (stateLoss == false) {
                fragment.onConfigurationChanged(newConfig);
            }
        }
    }
}
