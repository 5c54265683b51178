/*
 * Robolectric tests of the main screen's title bar. Each test opens MiaoShaActivity against the
 * stub API server, switches tabs through the tab group, taps one of the title's right icons and
 * checks the intent that the tap started. A test may set the sign-in state as a system property,
 * and the @After method clears it after every test.
 */
package com.jd.lib.jdmiaosha.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.activity.MiaoShaActivity;
import com.jd.lib.jdmiaosha.activity.MiaoShaMyConcernInnerActivity;
import com.jd.lib.jdmiaosha.activity.MiaoShaSearchActivity;
import com.jd.lib.jdmiaosha.tools.ActivityRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubApiServer;

@RunWith(RobolectricTestRunner.class)
public class MiaoshaTitleViewTest {

    private MiaoShaActivity activity;
    private MiaoshaTitleView titleView;
    private MiaoshaTabGroup tabGroup;

    /**
     * Starts the stub server before the activity so the screen's first requests get answers, then
     * idles until they arrive so the tab group has its tabs before any test selects one.
     */
    @Before
    public void open() throws Exception {
        StubApiServer.start();
        activity = Robolectric.setupActivity(MiaoShaActivity.class);
        ActivityRunner.idleUntilAnswered();
        titleView = (MiaoshaTitleView) activity.findViewById(R.id.title);
        tabGroup = (MiaoshaTabGroup) activity.findViewById(R.id.tab_group);
    }

    /**
     * Clears the sign-in set by a test so the next test starts signed out.
     */
    @After
    public void signOut() {
        System.clearProperty("jdmiaosha.login.user");
    }

    /**
     * Clears earlier started intents before the tap, so the returned intent is this tap's own, or
     * null if the tap started nothing.
     */
    private Intent tapRightIcon2On(String pageName) {
        tabGroup.selectTabByPageName(pageName);
        shadowOf(activity).clearNextStartedActivities();
        titleView.findViewById(R.id.right_icon2).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void rightIconFollowsTheTabsShowType() {
        // seckill: showType 1, search.
        assertEquals(MiaoShaSearchActivity.class.getName(), tapRightIcon2On("seckill").getComponent().getClassName());
        // new_brand: showType 2, my follows.
        assertEquals(MiaoShaMyConcernInnerActivity.class.getName(),
                tapRightIcon2On("new_brand").getComponent().getClassName());
        // pin_tuan: showType 3, my groups behind the sign-in.
        assertEquals("jdhost://login", tapRightIcon2On("pin_tuan").getDataString());
        // Once signed in, the same pin_tuan tap opens the groups page through the jdhost scheme
        // instead of the login page.
        System.setProperty("jdmiaosha.login.user", "tester");
        Intent jump = tapRightIcon2On("pin_tuan");
        assertEquals("jdhost", jump.getData().getScheme());
        assertEquals("myGroups", jump.getData().getQueryParameter("des"));
        // brand: showType 0, no icon.
        tabGroup.selectTabByPageName("brand");
        assertEquals(View.GONE, titleView.findViewById(R.id.right_icon2).getVisibility());
    }

    @Test
    public void shareSendsTheTabsShareUrl() {
        // new_brand's menu has share only, so the icon shares at once.
        tabGroup.selectTabByPageName("new_brand");
        shadowOf(activity).clearNextStartedActivities();
        titleView.findViewById(R.id.right_icon1).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual ACTION_SEND intent in its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is passed as the failure message so a mismatch prints it, and only its
        // ending is checked, so any text before the URL is allowed.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT),
                send.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://localhost/m/seckill.html?tab=new_brand"));
    }

    @Test
    public void moreMenuOffersFollowsGuideAndShare() {
        // seckill: my follows, guide and share, in a popup menu.
        titleView.findViewById(R.id.right_icon1).performClick();
        // The test reads the popup field directly, since it is in the same package as
        // MiaoshaTitleView.
        assertTrue(titleView.morePopup.isShowing());
        ListView menu = findList(titleView.morePopup.getContentView());
        assertEquals(3, menu.getAdapter().getCount());
        shadowOf(activity).clearNextStartedActivities();
        // Position 1 is the guide entry, between my follows and share in the seckill menu's order.
        menu.performItemClick(null, 1, 1);
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, guide.getAction());
        assertEquals("http://localhost/m/seckill_guide.html", guide.getDataString());
    }

    /**
     * Depth-first search for the first ListView under view, returning null when there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
