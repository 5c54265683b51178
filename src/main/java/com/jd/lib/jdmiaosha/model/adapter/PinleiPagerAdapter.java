/*
 * Builds the tab pages of a pinlei screen from a list of pager entities. An entity of type "1"
 * becomes a web fragment that loads its url. Any other type becomes a MiaoShaPinleiItemFragment
 * that gets the parent fragment and its position as fields, plus id, tracking data and position as
 * arguments. Created fragments are cached by position for reuse by later getItem calls.
 * restoreState is overridden with an empty body.
 */
package com.jd.lib.jdmiaosha.model.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.jd.lib.jdmiaosha.common.SeckillIntentHelper;
import com.jd.lib.jdmiaosha.fragment.MiaoShaPinleiItemFragment;
import com.jd.lib.jdmiaosha.fragment.MiaoShaPinleiJuheFragment;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaNewBrandPagerEntity;
import com.weltetia.cleanmvp.ui.BaseFragment;
import com.weltetia.common.web.ui.CommonMFragment;

import java.util.ArrayList;

public final class PinleiPagerAdapter extends FragmentPagerAdapter
{
    private ArrayList<MiaoShaNewBrandPagerEntity> entities;
    private SparseArray<BaseFragment> fragments;
    private MiaoShaPinleiJuheFragment pinleiFragment;

    public PinleiPagerAdapter(FragmentManager fm, MiaoShaPinleiJuheFragment pinleiFragment, ArrayList<MiaoShaNewBrandPagerEntity> entities) {
        super(fm);
        fragments = new SparseArray<>();
        this.pinleiFragment = pinleiFragment;
        this.entities = entities;
    }

    @Override
    public final Fragment getItem(int position) {
        Bundle bundle = null;
        MiaoShaNewBrandPagerEntity entity = entities.get(position);
        BaseFragment fragment = null;
        // A null entity gets a new MiaoShaPinleiItemFragment with no arguments and no parent on
        // each call, and it is not cached.
        if (entity == null) {
            fragment = new MiaoShaPinleiItemFragment();
        } else {
            fragment = fragments.get(position);
            if (fragment == null) {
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
                    // The parent fragment and position are set directly on the instance, besides
                    // the position stored in the Bundle below.
                    fragment = new MiaoShaPinleiItemFragment();
                    ((MiaoShaPinleiItemFragment) fragment).parentFragment = pinleiFragment;
                    ((MiaoShaPinleiItemFragment) fragment).position = position;
                    bundle = new Bundle();
                    bundle.putString("id", entity.id);
                    bundle.putString("mtaData", entity.srv);
                    bundle.putInt("position", position);
                    // Only the last position is flagged "islast", e.g. position 2 of three
                    // entities.
                    if (position == entities.size() - 1) {
                        bundle.putString("islast", "last");
                    }
                    // Only the first page receives the inner link, read from the parent fragment
                    // when that page is first created.
                    if (position == 0) {
                        bundle.putString("innerLink", SeckillIntentHelper.getInnerLink(pinleiFragment));
                    }
                }
                fragment.setArguments(bundle);
                // Once cached, a page is never rebuilt, so its arguments reflect the entity as it
                // was at first creation.
                fragments.put(position, fragment);
            }
        }
        return fragment;
    }

    /**
     * Empty override, so any state handed in on restore is dropped.
     */
    @Override
    public final void restoreState(Parcelable state, ClassLoader loader) {}

    @Override
    public final int getCount() {
        return entities.size();
    }
}
