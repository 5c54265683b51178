/*
 * Switches the main page between its tabs. For a newly selected tab it records the tab key,
 * updates the title view and applies the tab entity. It then reuses the fragment cached in the
 * activity's fragments map under the page name, or creates one for the tab type, and hands it to
 * switchFragment. A cached fragment that is already added instead gets that tab's refresh events
 * on the default EventBus.
 */
package com.jd.lib.jdmiaosha.activity;

import android.os.Bundle;

import com.jd.lib.jdmiaosha.common.MiaoShaEvent;
import com.jd.lib.jdmiaosha.fragment.MiaoShaListFragment;
import com.jd.lib.jdmiaosha.fragment.MiaoShaNewBrandWithTabFragment;
import com.jd.lib.jdmiaosha.fragment.MiaoShaParityFragment;
import com.jd.lib.jdmiaosha.fragment.MiaoShaPinTuanFragment;
import com.jd.lib.jdmiaosha.fragment.MiaoShaPinleiJuheFragment;
import com.jd.lib.jdmiaosha.fragment.MiaoShaSellOutFragment;
import com.jd.lib.jdmiaosha.model.entity.MiaoshaTabEntity;
import com.jd.lib.jdmiaosha.view.widget.MiaoshaTabGroup;
import com.weltetia.cleanmvp.ui.BaseFragment;
import com.weltetia.common.web.ui.CommonMFragment;

import de.greenrobot.event.EventBus;

final class TabSelectListener implements MiaoshaTabGroup.OnTabSelectedListener {

    int selectedIndex;

    final MiaoShaActivity activity;

    TabSelectListener(MiaoShaActivity activity) {
        this.activity = activity;
        selectedIndex = -1;
    }

    /**
     * entity.getPageName() is the key for lastTabKey, currentTabKey, the title type and the
     * fragment cache; fromClick is only forwarded to switchFragment.
     */
    public final void onTabSelected(MiaoshaTabEntity entity, boolean fromClick) {
        // Selecting the tab already shown only calls scrollTabToTop; none of the setup below runs.
        if (entity.getPageName().equals(this.activity.lastTabKey)) {
            this.activity.scrollTabToTop(entity.getPageName());
        } else {
            this.activity.lastTabKey = entity.getPageName();
            this.activity.currentTabKey = entity.getPageName();
            this.activity.titleView.setTabType(entity.getPageName());
            this.activity.titleView.updateTab(entity);
            // A null result means this tab has not been shown before, so a case below builds its
            // fragment.
            BaseFragment fragment = (BaseFragment) this.activity.fragments.get(entity.getPageName());
            this.activity.applyTabEntity(entity);
            Bundle arguments;
            // Each case follows one pattern: create a fragment when none is cached, or post that
            // tab's events when the cached one is already added. A cached fragment that is not yet
            // added gets no events.
            switch (entity.tabType) {
                case "seckill":
                    if (fragment == null) {
                        fragment = new MiaoShaListFragment();
                        // Only the seckill case caches the new fragment and applies the tab colors
                        // here; the put after the switch caches new fragments for the other cases.
                        this.activity.fragments.put(entity.getPageName(), fragment);
                        this.activity.applyTabColors(entity);
                    } else if (fragment.isAdded()) {
                        EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_SEND_LIST_PV_BIIMPR"));
                    }
                    break;
                case "pin_tuan":
                    if (fragment == null) {
                        fragment = new MiaoShaPinTuanFragment();
                    } else if (fragment.isAdded()) {
                        EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_SEND_PINTUAN_PV_BIIMPR"));
                        EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_PINTUAN_NOTIFY"));
                    }
                    break;
                case "parity":
                    if (fragment == null) {
                        fragment = new MiaoShaParityFragment();
                    } else if (fragment.isAdded()) {
                        EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_SEND_PARITY_PV_BIIMPR"));
                    }
                    break;
                case "brand":
                    if (fragment == null) {
                        fragment = new MiaoShaPinleiJuheFragment();
                    } else if (fragment.isAdded()) {
                        EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_SEND_BRANDCATEGORY_PV_BIIMPR"));
                    }
                    break;
                case "new_brand":
                    if (fragment == null) {
                        fragment = new MiaoShaNewBrandWithTabFragment();
                    } else if (fragment.isAdded()) {
                        EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_SEND_NEW_BRAND_PV_BIIMPR"));
                    }
                    break;
                case "almost_soldout":
                    if (fragment == null) {
                        fragment = new MiaoShaSellOutFragment();
                    } else if (fragment.isAdded()) {
                        EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_SEND_SELLOUT_PV"));
                    }
                    // For almost_soldout, a fragment that is not yet added gets an empty argument
                    // Bundle before it is switched in; an added fragment keeps its arguments.
                    try {
                        if (!fragment.isAdded()) {
                            arguments = new Bundle();
                            fragment.setArguments(arguments);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                // m_page reuses a cached fragment as is, or builds a web fragment with the tab's
                // mpageUrl as "url" and three boolean flags; as the last case it needs no break.
                case "m_page":
                    if (this.activity.fragments.get(entity.getPageName()) != null) {
                        fragment = (BaseFragment) this.activity.fragments.get(entity.getPageName());
                    } else {
                        CommonMFragment webFragment = new CommonMFragment();
                        arguments = new Bundle();
                        arguments.putBoolean("isTopBarGone", true);
                        arguments.putBoolean("needCheckToNative", false);
                        arguments.putBoolean("switch_immersive", false);
                        arguments.putString("url", entity.mpageUrl);
                        webFragment.setArguments(arguments);
                        fragment = webFragment;
                    }
            }

            // updateTitleBackground runs for every new tab. A tab of an unknown type leaves the
            // fragment null, so nothing is shown for it.
            this.activity.updateTitleBackground(entity.getPageName());
            if (fragment != null) {
                // The put stores a newly created fragment, or rewrites a cached one, before
                // switchFragment shows it with the tab entity and fromClick.
                this.activity.fragments.put(entity.getPageName(), fragment);
                this.activity.switchFragment(fragment, entity, entity.getPageName(), fromClick);
            }
        }

    }
}
