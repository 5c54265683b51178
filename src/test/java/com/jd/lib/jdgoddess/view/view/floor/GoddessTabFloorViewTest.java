/*
 * Checks paging in the feed list of GoddessTabFloorView. The feed is written with PAGE_SIZE + 2
 * items. The list should first show one page plus a loading footer, then load the second page when
 * scrolled to the footer, then show the end-of-feed text after the last item. The data lives in a
 * private copy that @After releases.
 */
package com.jd.lib.jdgoddess.view.view.floor;

import static com.jd.lib.jdgoddess.GoddessTestSupport.find;
import static com.jd.lib.jdgoddess.GoddessTestSupport.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.jd.lib.jdgoddess.GoddessTestSupport;
import com.jd.lib.jdgoddess.activity.GoddessStyleActivity;
import com.jd.lib.jdmiaosha.tools.ActivityRunner;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubApiServer;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class GoddessTabFloorViewTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @After
    public void restoreData() {
        GoddessTestSupport.restoreData();
    }

    @Test
    public void feedLoadsTheNextPageAtItsEndUntilThereIsNoMore() throws Exception {
        StubApiServer.start();
        File data = GoddessTestSupport.useDataCopy(temp);
        StringBuilder feed = new StringBuilder("{\"goddess_picks\": [");
        // With PAGE_SIZE 10, for example, this writes 12 items: 10 fill the first page and 2
        // remain for the second.
        for (int i = 1; i <= GoddessFeedPage.PAGE_SIZE + 2; i++) {
            feed.append(i > 1 ? "," : "").append("{\"id\": \"").append(i).append("\", \"title\": \"Look ").append(i)
                    .append("\", \"indexImage\": \"http://localhost/img/look.png\"}");
        }
        GoddessTestSupport.write(data, "goddess_feed", feed.append("]}").toString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoddessStyleActivity.class)
                .putExtra("fromName", "goddess_home");
        GoddessStyleActivity activity = Robolectric.buildActivity(GoddessStyleActivity.class, intent).setup().get();
        ActivityRunner.idleUntilAnswered();
        GoddessTabFloorView floor = find(activity.getWindow().getDecorView(), GoddessTabFloorView.class);
        RecyclerView list = find(floor, RecyclerView.class);
        // one page and the loading footer
        assertEquals(GoddessFeedPage.PAGE_SIZE + 1, list.getAdapter().getItemCount());

        // Index PAGE_SIZE is the footer row, so reaching it should trigger the next page request.
        list.scrollToPosition(GoddessFeedPage.PAGE_SIZE);
        ActivityRunner.idleUntilAnswered();
        // Now all PAGE_SIZE + 2 items are shown plus the footer, which is 13 rows when PAGE_SIZE
        // is 10.
        assertEquals(GoddessFeedPage.PAGE_SIZE + 3, list.getAdapter().getItemCount());
        // PAGE_SIZE + 2 is the footer's new index. With no more items to load, it should show the
        // end-of-feed text.
        list.scrollToPosition(GoddessFeedPage.PAGE_SIZE + 2);
        ActivityRunner.idleUntilAnswered();
        assertNotNull(findText(list, "已经到底了"));
    }
}
