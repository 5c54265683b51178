package com.jd.lib.jdmiaosha.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.jd.lib.jdmiaosha.activity.MiaoShaActivity;
import com.jd.lib.jdmiaosha.tools.ActivityRunner;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts a list tab of the main screen for a test: through MiaoShaActivity as the host app opens
 * it (secKillKeyTabType), or alone in TabHostActivity; then idles until the answers are shown.
 */
final class TabScreens {

    private TabScreens() {
    }

    static ActivityController<MiaoShaActivity> mainScreen(String tabType) throws InterruptedException {
        return mainScreen(new Intent().putExtra("secKillKeyTabType", tabType));
    }

    static ActivityController<MiaoShaActivity> mainScreen(Intent intent) throws InterruptedException {
        ActivityController<MiaoShaActivity> controller = Robolectric.buildActivity(MiaoShaActivity.class, intent).setup();
        ActivityRunner.idleUntilAnswered();
        return controller;
    }

    static ActivityController<TabHostActivity> hosted(Class<? extends Fragment> fragment, Intent intent) throws InterruptedException {
        intent.putExtra("fragment", fragment.getName());
        ActivityController<TabHostActivity> controller = Robolectric.buildActivity(TabHostActivity.class, intent).setup();
        ActivityRunner.idleUntilAnswered();
        return controller;
    }

    /** The shown fragment of that class. */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }
}
