/*
 * Drives the banner inner session screen through Robolectric against the stub API server. It
 * checks which session is loaded (the plain "id" extra, or the id inside the params_key JSON),
 * plus the title, the countdown label and the goods in the list. It also covers the over page for
 * an unknown session, the error view whose button loads again, product taps, and coupon taps both
 * signed in and signed out. The server is started before each test. The after-hook restores
 * swapped data and clears the login property, so nothing a test sets carries into the next one.
 */
package com.jd.lib.jdmiaosha.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.tools.ActivityRunner;
import com.jd.lib.jdmiaosha.tools.InnerTestViews;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubApiServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MiaoShaBannerInnerActivityTest {

    /**
     * System property the tests set to act as a signed-in user; the after-hook clears it, so every
     * test starts signed out unless it sets it.
     */
    private static final String LOGIN = "jdmiaosha.login.user";

    @Before
    public void startServer() throws Exception {
        StubApiServer.start();
    }

    @After
    public void restore() {
        // Undoes a data file swapped in with useData, as the coupon test does.
        InnerTestViews.restoreData();
        System.clearProperty(LOGIN);
    }

    private static MiaoShaBannerInnerActivity start(Intent intent) throws Exception {
        // setup() runs the activity up to resumed, and the idle call then waits for the pending
        // answer, so callers see the loaded screen rather than its loading state.
        MiaoShaBannerInnerActivity activity = Robolectric.buildActivity(MiaoShaBannerInnerActivity.class, intent).setup().get();
        ActivityRunner.idleUntilAnswered();
        return activity;
    }

    private static Intent session(String id) {
        // Callers chain further extras, such as params_key, onto the returned intent.
        return new Intent().putExtra("id", id);
    }

    private static String text(MiaoShaBannerInnerActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void sessionShowsItsGoodsAndCountdownToTheEnd() throws Exception {
        MiaoShaBannerInnerActivity activity = start(session("3001"));
        assertEquals("Kitchen Week", text(activity, R.id.titleText));
        // Session 3001 is already running, so the label is the one that counts to the end; the
        // coming session 3002 in the next test shows the start label instead.
        assertEquals(activity.getString(R.string.miaosha_brand_end), text(activity, R.id.miaosha_brand_inner_timetext));
        View list = activity.findViewById(R.id.miaosha_brand_inner_refreshview);
        assertNotNull(InnerTestViews.findText(list, "Cast Iron Skillet"));
        assertNotNull(InnerTestViews.findText(list, "Chef Knife Set"));
    }

    /** An id inside params_key wins over the plain id; a session still to come counts to its start. */
    @Test
    public void idOfParamsKeyWinsAndComingSessionCountsToStart() throws Exception {
        MiaoShaBannerInnerActivity activity = start(session("3001").putExtra("params_key", "{\"id\":\"3002\"}"));
        assertEquals("Garden Days", text(activity, R.id.titleText));
        assertEquals(activity.getString(R.string.miaosha_brand_start), text(activity, R.id.miaosha_brand_inner_timetext));
        assertNotNull(InnerTestViews.findText(activity.findViewById(R.id.miaosha_brand_inner_refreshview), "Garden Hose 30m"));
    }

    @Test
    public void unknownSessionShowsOverPageWhoseButtonOpensSeckillHome() throws Exception {
        MiaoShaBannerInnerActivity activity = start(session("9999"));
        // With no such session the over layout shows and the goods list is hidden, not merely
        // empty.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.miaosha_inner_over_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.miaosha_brand_inner_refreshview).getVisibility());

        activity.findViewById(R.id.miaosha_inner_over_btn).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MiaoShaActivity.class.getName(), home.getComponent().getClassName());
        // The home screen is told where it was opened from through the "from" extra, and the inner
        // screen finishes itself.
        assertEquals("miaosha_inner_banner", home.getStringExtra("from"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedRequestShowsReloadThatLoadsAgain() throws Exception {
        // The real host is kept for the retry; pointing the host at localhost:1 makes the first
        // load fail, as the assertion expects.
        String host = System.getProperty(StubApiServer.HOST_PROPERTY);
        System.setProperty(StubApiServer.HOST_PROPERTY, "localhost:1");
        MiaoShaBannerInnerActivity activity = start(session("3001"));
        View error = activity.findViewById(R.id.loading_error_tips_layout);
        assertEquals(View.VISIBLE, error.getVisibility());

        // The host is put back before the reload tap, so the second request reaches the stub
        // server and fills the list.
        System.setProperty(StubApiServer.HOST_PROPERTY, host);
        activity.findViewById(R.id.loading_error_but).performClick();
        ActivityRunner.idleUntilAnswered();
        assertEquals(View.GONE, error.getVisibility());
        assertNotNull(InnerTestViews.findText(activity.findViewById(R.id.miaosha_brand_inner_refreshview), "Cast Iron Skillet"));
    }

    @Test
    public void tappingAProductOpensItsDetail() throws Exception {
        MiaoShaBannerInnerActivity activity = start(session("3001"));
        // refreshListView wraps the ListView that holds the rows, so the row search runs on the
        // wrapped list.
        ListView list = activity.refreshListView.getRefreshableView();
        View row = InnerTestViews.childOf(list, InnerTestViews.findText(list, "Chef Knife Set"));
        row.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("productDetail", detail.getData().getAuthority());
        // In the stub data for session 3001, "Chef Knife Set" has sku 510002, and that sku is
        // passed as the skuId query parameter.
        assertEquals("510002", detail.getData().getQueryParameter("skuId"));
    }

    private static View coupon(MiaoShaBannerInnerActivity activity, String value) {
        // Finds the cell of couponList whose texts include the coupon value, such as "11".
        return InnerTestViews.childOf(activity.couponList, InnerTestViews.findText(activity.couponList, value));
    }

    /**
     * The claim answer's subCode decides the toast and the cell: claimed now, had already, none left.
     * The screen is wide enough for the three coupon cards side by side.
     */
    @Test
    @Config(qualifiers = "w640dp")
    public void claimAnswerDecidesToastAndCell() throws Exception {
        // Signing in makes a coupon tap send a claim instead of opening sign-in, as the last test
        // shows.
        System.setProperty(LOGIN, "alice");
        // One session with a negative startsIn, so it is already running, and three open coupons
        // (a, b, c), each with stock 1 and none claimed.
        String sessions = "{\"sessions\":[{\"activityId\":\"1\",\"moduleId\":\"m1\",\"activityName\":\"Coupons\",\"startsIn\":-60,"
                + "\"lasts\":3600,\"goods\":[{\"id\":1,\"name\":\"Pen\",\"miaoShaPrice\":\"1.00\",\"jdPrice\":\"2.00\"}],\"coupons\":["
                + "{\"moduleId\":\"a\",\"value\":\"11\",\"content\":\"x\",\"stock\":1,\"open\":true},"
                + "{\"moduleId\":\"b\",\"value\":\"22\",\"content\":\"x\",\"stock\":1,\"open\":true},"
                + "{\"moduleId\":\"c\",\"value\":\"33\",\"content\":\"x\",\"stock\":1,\"open\":true}]}]}";
        // useData serves this JSON under the name and returns the folder that holds the file,
        // which the test rewrites below.
        File dir = InnerTestViews.useData("inner_banner_sessions", sessions);
        MiaoShaBannerInnerActivity activity = start(session("1"));
        // Meanwhile the user got coupon b elsewhere and coupon c ran out.
        Files.write(new File(dir, "inner_banner_sessions.json").toPath(), sessions
                .replace("\"b\",\"value\":\"22\",\"content\":\"x\",\"stock\":1", "\"b\",\"value\":\"22\",\"content\":\"x\",\"claimed\":true,\"stock\":1")
                .replace("\"c\",\"value\":\"33\",\"content\":\"x\",\"stock\":1", "\"c\",\"value\":\"33\",\"content\":\"x\",\"stock\":0")
                .getBytes(StandardCharsets.UTF_8));

        // Each pair is a coupon value and the toast its claim must show: 11 is claimed now, 22 was
        // had already, 33 has none left.
        String[][] outcomes = {
                {"11", activity.getString(R.string.miaosha_coupon_success)},
                {"22", activity.getString(R.string.miaosha_coupon_again)},
                {"33", activity.getString(R.string.miaosha_coupon_end)}};
        // Whatever the outcome, each cell starts clickable and ends unclickable with its
        // miaosha_coupon_chuo mark shown.
        for (String[] outcome : outcomes) {
            View cell = coupon(activity, outcome[0]);
            assertTrue(cell.isClickable());
            cell.performClick();
            ActivityRunner.idleUntilAnswered();
            assertEquals(outcome[1], ShadowToast.getTextOfLatestToast());
            assertFalse(cell.isClickable());
            assertEquals(View.VISIBLE, cell.findViewById(R.id.miaosha_coupon_chuo).getVisibility());
        }
    }

    @Test
    public void signedOutCouponTapGoesToSignIn() throws Exception {
        MiaoShaBannerInnerActivity activity = start(session("3001"));
        // No login property is set, so tapping the coupon worth 20 in session 3001 opens the
        // sign-in link instead of claiming.
        coupon(activity, "20").performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals("jdhost://login", login.getDataString());
    }
}
