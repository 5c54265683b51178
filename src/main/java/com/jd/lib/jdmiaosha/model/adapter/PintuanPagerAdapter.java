/*
 * Builds the tab pages of a pintuan screen from a list of pager entities. An entity of type "1"
 * becomes a web fragment that loads its url. Any other type becomes a PintuanTabItemFragment with
 * its id, tracking data, position and a last-page flag, and the first page also gets an inner link
 * from the parent fragment. Fragments are cached by position so later getItem calls reuse them.
 * restoreState does nothing.
 */
package com.jd.lib.jdmiaosha.model.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.jd.lib.jdmiaosha.common.SeckillIntentHelper;
import com.jd.lib.jdmiaosha.fragment.BrandTabItemFragment;
import com.jd.lib.jdmiaosha.fragment.MiaoShaPinTuanFragment;
import com.jd.lib.jdmiaosha.fragment.PintuanTabItemFragment;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaNewBrandPagerEntity;
import com.weltetia.cleanmvp.ui.BaseFragment;
import com.weltetia.common.web.ui.CommonMFragment;

import java.util.ArrayList;

public final class PintuanPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<MiaoShaNewBrandPagerEntity> entities;
    private SparseArray<BaseFragment> fragments;
    private MiaoShaPinTuanFragment pintuanFragment;

    public PintuanPagerAdapter(FragmentManager fm, MiaoShaPinTuanFragment pintuanFragment, ArrayList<MiaoShaNewBrandPagerEntity> entities) {
        super(fm);
        this.fragments = new SparseArray<BaseFragment>();
        this.pintuanFragment = pintuanFragment;
        this.entities = entities;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        final MiaoShaNewBrandPagerEntity entity = this.entities.get(position);
        // A null entity yields a new BrandTabItemFragment without arguments on each call, and it
        // is not cached.
        if (entity == null) {
            fragment = new BrandTabItemFragment();
        } else {
            fragment = this.fragments.get(position);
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
                    fragment = new PintuanTabItemFragment();
                    bundle = new Bundle();
                    bundle.putString("id", entity.id);
                    bundle.putString("mtaData", entity.srv);
                    bundle.putInt("position", position);
                    // With five entities only position 4 is marked "islast".
                    if (position == this.entities.size() - 1) {
                        bundle.putString("islast", "last");
                    }
                    // The inner link is read from the parent fragment only once, when the first
                    // page is created.
                    if (position == 0) {
                        bundle.putString("innerLink", SeckillIntentHelper.getInnerLink(pintuanFragment));
                    }
                }

                fragment.setArguments(bundle);
                // Later calls for this position return this cached instance, even if the entity
                // list has changed since.
                this.fragments.put(position, fragment);
            }
        }
        return fragment;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public int getCount() {
        return entities.size();
    }
}
