/*
 * Checks the follow toggle in SingleGoodDetailHeaderView with a signed-in user on a private data
 * copy. Item 5002 opens with its author already followed. Tapping the icon should unfollow, show a
 * toast and keep the change on the server, so a fresh open reads the new status.
 */
package com.jd.lib.jdgoddess.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.jd.lib.jdgoddess.GoddessTestSupport;
import com.jd.lib.jdgoddess.activity.SingleGoodDetailActivity;
import com.jd.lib.jdmiaosha.tools.ActivityRunner;
import com.weltetia.common.login.LoginUserBase;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubApiServer;

@RunWith(RobolectricTestRunner.class)
public class SingleGoodDetailHeaderViewTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @After
    public void restore() {
        GoddessTestSupport.restoreData();
        System.clearProperty(LoginUserBase.LOGIN_USER_PROPERTY);
    }

    /**
     * Unlike the activity test, this helper passes no contentType extra. It returns the first
     * header view found in the new activity's window.
     */
    private static SingleGoodDetailHeaderView open(String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleGoodDetailActivity.class).putExtra("id", id);
        SingleGoodDetailActivity activity = Robolectric.buildActivity(SingleGoodDetailActivity.class, intent).setup().get();
        ActivityRunner.idleUntilAnswered();
        return GoddessTestSupport.find(activity.getWindow().getDecorView(), SingleGoodDetailHeaderView.class);
    }

    @Test
    public void unfollowingTheAuthorTogglesTheIconAndSaysSo() throws Exception {
        // The server, the data copy and the login are all set up before `open`, because the
        // header's state comes from the first load.
        StubApiServer.start();
        GoddessTestSupport.useDataCopy(temp);
        System.setProperty(LoginUserBase.LOGIN_USER_PROPERTY, "lily");
        SingleGoodDetailHeaderView header = open("5002");
        // followed: the next action is "2", unfollow
        assertEquals("2", header.followStatus);

        // The tap sends the unfollow request. Idling waits for the reply before the status and the
        // latest toast are checked.
        header.attentionIcon.performClick();
        ActivityRunner.idleUntilAnswered();
        assertEquals("1", header.followStatus);
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        // A second activity loads the status again from the server, which shows that the unfollow
        // was stored there.
        assertEquals("1", open("5002").followStatus);
    }
}
