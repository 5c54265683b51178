/*
 * Opens SingleGoodDetailActivity for an item id under Robolectric and waits until StubApiServer
 * has answered, then checks the detail screen. The tests cover the header, the tags and similar
 * items of item 5001, the error tips for an unknown id, collecting while signed out and signed in,
 * the jumps from the picture, the detail button and a tag, and the share and back buttons. A
 * signed-in user is simulated through the LoginUserBase login property. @After clears that
 * property together with the data property, so every test starts signed out and on the default
 * data.
 */
package com.jd.lib.jdgoddess.activity;

import static com.jd.lib.jdgoddess.GoddessTestSupport.find;
import static com.jd.lib.jdgoddess.GoddessTestSupport.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.jd.lib.jdgoddess.GoddessTestSupport;
import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.tools.ActivityRunner;
import com.weltetia.common.login.LoginUserBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubApiServer;

/**
 * A fixed screen size gives the same layout on every run, which the view searches below rely on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class SingleGoodDetailActivityTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Before
    public void startServer() throws Exception {
        StubApiServer.start();
    }

    @After
    public void restore() {
        GoddessTestSupport.restoreData();
        System.clearProperty(LoginUserBase.LOGIN_USER_PROPERTY);
    }

    /**
     * Passes the item id with contentType "1" and waits for the server replies before returning.
     * Each call builds a new activity.
     */
    static SingleGoodDetailActivity open(String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleGoodDetailActivity.class)
                .putExtra("id", id).putExtra("contentType", "1");
        SingleGoodDetailActivity activity = Robolectric.buildActivity(SingleGoodDetailActivity.class, intent).setup().get();
        ActivityRunner.idleUntilAnswered();
        return activity;
    }

    @Test
    public void detailShowsHeaderTagsAndSimilarItems() throws Exception {
        // The default data for 5001 should give the title, the price, the description, the author,
        // the tags and two similar items.
        View root = open("5001").getWindow().getDecorView();
        assertNotNull(findText(root, "Linen dress, sky blue"));
        assertNotNull(findText(root, "¥199.00"));
        assertNotNull(findText(root, "Cool linen and a loose cut for hot days."));
        assertNotNull(findText(root, "Lily Chen"));
        assertNotNull(findText(root, "Dress"));
        assertNotNull(findText(root, "Summer"));
        assertNotNull(findText(root, "Silk scarf, three prints"));
        assertNotNull(findText(root, "White cotton shirt"));
    }

    @Test
    public void unknownItemShowsTheErrorTips() throws Exception {
        // Id 9999 has no item, so the error tips layout is expected to be visible.
        SingleGoodDetailActivity activity = open("9999");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading_error_tips_layout).getVisibility());
    }

    @Test
    public void collectAsksSignedOutUsersToSignInAndIsKeptByTheServer() throws Exception {
        // The test runs on a private data copy because the collect is expected to last across
        // opens (see the final assertion). The copy keeps the default files as they are.
        GoddessTestSupport.useDataCopy(temp);
        SingleGoodDetailActivity activity = open("5001");
        activity.findViewById(R.id.ll_star).performClick();
        // While signed out, the collect tap opens the login URI and leaves `favoriteState` at 0.
        assertEquals(Uri.parse("jdhost://login"), shadowOf(activity).getNextStartedActivity().getData());
        assertEquals(0, activity.favoriteState);

        // With the login property set, the same tap goes to the server. Idling waits for the reply
        // before the state, the icon selection and the in-progress flag are checked.
        System.setProperty(LoginUserBase.LOGIN_USER_PROPERTY, "lily");
        activity.findViewById(R.id.ll_star).performClick();
        ActivityRunner.idleUntilAnswered();
        assertEquals(1, activity.favoriteState);
        assertTrue(activity.starIcon.isSelected());
        assertFalse(activity.collectInProgress);
        // A new activity for the same id must read the collected state back from the server.
        assertEquals(1, open("5001").favoriteState);
    }

    @Test
    public void pictureLookAndTagsOpenTheirPages() throws Exception {
        SingleGoodDetailActivity activity = open("5001");
        // Clicking the banner's first page should open the product detail URI for SKU 100001.
        find(activity.findViewById(R.id.good_pic_banner), ViewPager.class).getChildAt(0).performClick();
        Uri picture = shadowOf(activity).getNextStartedActivity().getData();
        assertEquals("productDetail", picture.getAuthority());
        assertEquals("100001", picture.getQueryParameter("skuId"));

        activity.findViewById(R.id.tv_go_detail).performClick();
        // The detail button should start the same URI as the picture.
        assertEquals(picture, shadowOf(activity).getNextStartedActivity().getData());

        // Tapping the "Linen" tag should open the tag page. `contains` is used because params may
        // hold more keys than the tag id.
        findText(activity.getWindow().getDecorView(), "Linen").performClick();
        Uri tag = shadowOf(activity).getNextStartedActivity().getData();
        assertEquals("worthbuy_tag", tag.getQueryParameter("des"));
        assertTrue(tag.getQueryParameter("params").contains("\"tagId\":\"t2\""));
    }

    @Test
    public void shareOffersTheItemAndBackCloses() throws Exception {
        SingleGoodDetailActivity activity = open("5001");
        activity.findViewById(R.id.iv_share_btn).performClick();
        // The started intent wraps the actual send intent in EXTRA_INTENT, and that inner intent
        // carries the item's share URL in EXTRA_TEXT.
        Intent share = shadowOf(activity).getNextStartedActivity();
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://localhost/share/5001"));

        // The back button should finish the activity.
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
