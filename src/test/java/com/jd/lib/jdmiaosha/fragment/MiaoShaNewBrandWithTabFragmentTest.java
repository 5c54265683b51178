/*
 * Drives the new_brand tab of the main screen under Robolectric against a stub API server,
 * checking its server-supplied tabs, the paged brand list on each tab page, taps on brand cards
 * and products, and moving to the next tab by pulling up past the last row. Tests start a
 * MiaoShaActivity through start(), which asks for the new_brand tab and idles until the stub
 * server has answered, then reach the tab fragment and its first page through tabFragment() and
 * firstPage(). Tests that need missing data use copyData() to point the server at a temporary
 * folder holding only some stub files, then copy more files into that folder before pressing
 * retry. restoreData() removes that setting after each test.
 */
package com.jd.lib.jdmiaosha.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.activity.MiaoShaActivity;
import com.jd.lib.jdmiaosha.activity.MiaoShaNewBrandInnerActivity;
import com.jd.lib.jdmiaosha.tools.ActivityRunner;
import com.weltetia.common.web.ui.CommonMFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.DataStore;
import stubserver.StubApiServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The new_brand tab of the main screen: tabs, brand list pages, opening a brand or a product.
 */
@RunWith(RobolectricTestRunner.class)
public class MiaoShaNewBrandWithTabFragmentTest {
    /**
     * Runs before each test, so every activity start finds the stub server answering.
     */
    @Before
    public void startServer() throws Exception {
        StubApiServer.start();
    }

    /**
     * Clears the data-folder property that copyData() may set, so the next test is not served from
     * that reduced folder.
     */
    @After
    public void restoreData() {
        System.clearProperty(DataStore.DATA_PROPERTY);
    }

    @Test
    public void tabsComeFromTheServerAndTypeOneIsAWebPage() throws Exception {
        MiaoShaNewBrandWithTabFragment tab = open();
        // texts() joins the text of every TextView under the tab bar, so contains() finds tab
        // names however deeply the bar nests them.
        String shown = texts(tab.tabBar);
        assertTrue(shown, shown.contains("Today") && shown.contains("Beauty") && shown.contains("Brand day"));
        // The Broken tab must not reach the bar, which leaves three adapter items: a brand list
        // page at 0 and a web page fragment at 2.
        assertFalse(shown, shown.contains("Broken"));
        assertEquals(3, tab.adapter.getCount());
        assertTrue(tab.adapter.getItem(0) instanceof BrandTabItemFragment);
        assertTrue(tab.adapter.getItem(2) instanceof CommonMFragment);
        assertEquals(View.VISIBLE, tab.accountImage.getVisibility());
    }

    @Test
    public void noTabsShowTheErrorViewAndRetryAsksAgain() throws Exception {
        // The data folder holds tabs.json but not newbrand_tabs.json, and with that the fragment
        // shows its error tips instead of tabs.
        File dir = copyData("tabs.json");
        MiaoShaNewBrandWithTabFragment tab = open();
        View error = tab.rootView.findViewById(R.id.id_miaosha_group_newproduct_loading_error_tips);
        assertEquals(View.VISIBLE, error.getVisibility());
        // The server still reads this same folder through the property, so once newbrand_tabs.json
        // is added, the request sent by the retry button yields the three tabs.
        copy(dir, "newbrand_tabs.json");
        error.findViewById(R.id.loading_error_but).performClick();
        ActivityRunner.idleUntilAnswered();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(3, tab.adapter.getCount());
    }

    @Test
    public void firstPageThenTheNextTenIdsAtTheEndOfTheList() throws Exception {
        // The first page holds ten brands at positions 0 to 9. Reaching its end asks for the next
        // ids and appends two more, for twelve.
        BrandTabItemFragment page = firstPage(open());
        assertEquals(10, page.miaoShaBrandListAdapter.getCount());
        assertEquals("Northwind Shoes", title(page, 0));
        assertEquals("River Denim", title(page, 9));
        ListView list = page.mPullRefreshListView.getRefreshableView();
        assertEquals(2, list.getHeaderViewsCount()); // operateWords line and the banners
        scrollToEnd(page);
        assertEquals(12, page.miaoShaBrandListAdapter.getCount());
        assertEquals("Starlit Toys", title(page, 10));
        assertEquals("Granite Tools", title(page, 11));
    }

    @Test
    public void pullToRefreshStartsAgainFromTheFirstPage() throws Exception {
        BrandTabItemFragment page = firstPage(open());
        scrollToEnd(page);
        assertEquals(12, page.miaoShaBrandListAdapter.getCount());
        // setRefreshing(true) triggers the refresh. The list drops the appended rows and goes back
        // to the ten brands of page one, with Northwind Shoes first.
        page.mPullRefreshListView.setRefreshing(true);
        ActivityRunner.idleUntilAnswered();
        assertEquals(10, page.miaoShaBrandListAdapter.getCount());
        assertEquals("Northwind Shoes", title(page, 0));
    }

    @Test
    public void tappingACardOpensTheBrandPageOrRunsItsJump() throws Exception {
        // Started directly rather than through open(), because the activity is needed to read the
        // next started intent.
        MiaoShaActivity activity = start(new Intent());
        BrandTabItemFragment page = firstPage(tabFragment(activity));
        ListView list = page.mPullRefreshListView.getRefreshableView();
        View card = page.miaoShaBrandListAdapter.getView(0, null, list);
        // Card 0 opens the brand's inner page with id 5001 and its title as extras. Card 1 instead
        // starts an activity from its own jump data, which carries brand_5002.
        card.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MiaoShaNewBrandInnerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(5001L, opened.getLongExtra("brand_id", 0));
        assertEquals("Northwind Shoes", opened.getStringExtra("title"));
        page.miaoShaBrandListAdapter.getView(1, null, list).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getData().toString().contains("brand_5002"));
    }

    @Test
    public void tappingAProductRunsTheProductsJump() throws Exception {
        MiaoShaActivity activity = start(new Intent());
        BrandTabItemFragment page = firstPage(tabFragment(activity));
        View card = page.miaoShaBrandListAdapter.getView(0, null, page.mPullRefreshListView.getRefreshableView());
        // brandItem2 is a product inside card 0. Its click starts a productDetail jump whose
        // params mention 50011.
        card.findViewById(R.id.brandItem2).performClick();
        Intent jump = shadowOf(activity).getNextStartedActivity();
        assertEquals("productDetail", jump.getData().getQueryParameter("des"));
        assertTrue(jump.getData().getQueryParameter("params").contains("50011"));
    }

    @Test
    public void pullingUpAtTheEndOfTheLastPageMovesToTheNextTab() throws Exception {
        MiaoShaNewBrandWithTabFragment tab = open();
        BrandTabItemFragment page = firstPage(tab);
        scrollToEnd(page);
        ListView list = page.mPullRefreshListView.getRefreshableView();
        // The finger goes down on the (collapsed) next-tab footer at the bottom and drags up 300px.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 799, 0));
        // Fifteen moves go from y 780 up to 500 in 20px steps. Idling and laying out after each
        // one lets the footer and the list react as they would during a real drag within the
        // 480x800 frame.
        for (int y = 780; y >= 500; y -= 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, y, 0));
            shadowOf(Looper.getMainLooper()).idle();
            layout(list);
        }
        // The finger lifts at y 500. The 300ms idle lets the switch to the next page finish, so
        // the pager and the fragment's currentIndex both read 1.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 500, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1, tab.viewPager.getCurrentItem());
        assertEquals(1, tab.currentIndex);
    }

    @Test
    public void newBrandIdComesFirstAndPagesFollowTheServersIdList() throws Exception {
        // The newBrandId extra 5011 puts Starlit Toys, normally at position 10, at the top. The
        // rest keep the server's order, so River Denim moves from 9 to 10 while Granite Tools
        // stays at 11.
        BrandTabItemFragment page = firstPage(tabFragment(start(new Intent().putExtra("newBrandId", "5011"))));
        assertEquals("Starlit Toys", title(page, 0));
        scrollToEnd(page);
        assertEquals("River Denim", title(page, 10));
        assertEquals("Granite Tools", title(page, 11));
    }

    @Test
    public void aTabWithTheNewStyleUsesTheCardLayout() throws Exception {
        MiaoShaNewBrandWithTabFragment tab = open();
        // Selecting page 1 makes it load its own brands. Its adapter reports view type 1, so
        // title() reads those rows through R.id.title rather than R.id.miaosha_brand_title.
        tab.viewPager.setCurrentItem(1);
        ActivityRunner.idleUntilAnswered();
        BrandTabItemFragment page = (BrandTabItemFragment) tab.adapter.getItem(1);
        assertEquals(1, page.miaoShaBrandListAdapter.getItemViewType(0));
        assertEquals("Rosewater Lab", title(page, 0));
        assertEquals(1, page.tabPosition);
        assertEquals(1, tab.currentIndex);
    }

    @Test
    public void anEmptyFirstPageShowsTheErrorTipsAndRetryLoadsIt() throws Exception {
        // tabs.json and newbrand_tabs.json let the tabs load, but newbrands.json is absent, so the
        // first page gets no brands, hides the list and shows its error tips.
        File dir = copyData("tabs.json", "newbrand_tabs.json");
        BrandTabItemFragment page = firstPage(open());
        assertEquals(View.VISIBLE, page.errorTips.getVisibility());
        assertEquals(View.GONE, page.mPullRefreshListView.getVisibility());
        copy(dir, "newbrands.json");
        page.errorTips.findViewById(R.id.loading_error_but).performClick();
        ActivityRunner.idleUntilAnswered();
        assertEquals(View.VISIBLE, page.mPullRefreshListView.getVisibility());
        assertEquals(10, page.miaoShaBrandListAdapter.getCount());
    }

    /**
     * The plain start: no extras beyond the new_brand tab type.
     */
    private MiaoShaNewBrandWithTabFragment open() throws Exception {
        return tabFragment(start(new Intent()));
    }

    /**
     * Every start forces secKillKeyTabType to new_brand. setup() runs create, start and resume,
     * and idling until answered makes sure the first server replies are applied before callers
     * inspect views.
     */
    private static MiaoShaActivity start(Intent intent) throws Exception {
        intent.setClass(RuntimeEnvironment.getApplication(), MiaoShaActivity.class);
        intent.putExtra("secKillKeyTabType", "new_brand");
        MiaoShaActivity activity = Robolectric.buildActivity(MiaoShaActivity.class, intent).setup().get();
        ActivityRunner.idleUntilAnswered();
        return activity;
    }

    /**
     * Scans the activity's fragments for the tab fragment and fails the test with an
     * AssertionError if the screen shows another tab.
     */
    private static MiaoShaNewBrandWithTabFragment tabFragment(MiaoShaActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MiaoShaNewBrandWithTabFragment) {
                return (MiaoShaNewBrandWithTabFragment) fragment;
            }
        }
        throw new AssertionError("no new_brand fragment");
    }

    private static BrandTabItemFragment firstPage(MiaoShaNewBrandWithTabFragment tab) {
        return (BrandTabItemFragment) tab.adapter.getItem(0);
    }

    /**
     * Builds a fresh row view for the position and picks the title view by view type: type 0 rows
     * use miaosha_brand_title, any other type uses title.
     */
    private static String title(BrandTabItemFragment page, int position) {
        View row = page.miaoShaBrandListAdapter.getView(position, null, page.mPullRefreshListView.getRefreshableView());
        TextView title = (TextView) row.findViewById(page.miaoShaBrandListAdapter.getItemViewType(position) == 0
                ? R.id.miaosha_brand_title : R.id.title);
        return title.getText().toString();
    }

    /** Selects the last row, so the list lays out its end and the scroll listener asks for the next page. */
    private static void scrollToEnd(BrandTabItemFragment page) throws Exception {
        ListView list = page.mPullRefreshListView.getRefreshableView();
        list.setSelection(list.getCount() - 1);
        layout(list);
        // Idling lets the next-page request be answered. The second layout then places the
        // appended rows.
        ActivityRunner.idleUntilAnswered();
        layout(list);
    }

    /**
     * A fixed 480x800 frame, which the pull-up test's touch coordinates rely on: y 799 is the
     * bottom edge.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    /** A data folder holding only these files of stubs/data, set as the server's data. */
    private static File copyData(String... files) throws Exception {
        // Each call makes a new temporary folder, so the files copied by one test never meet
        // another test's files.
        File dir = Files.createTempDirectory("newbrand").toFile();
        for (String file : files) {
            copy(dir, file);
        }
        System.setProperty(DataStore.DATA_PROPERTY, dir.getPath());
        return dir;
    }

    private static void copy(File dir, String file) throws Exception {
        // Reads from stubs/data relative to the working directory. Files.copy throws if the target
        // already exists, so each file can be added to a folder only once.
        Files.copy(new File("stubs/data", file).toPath(), new File(dir, file).toPath());
    }

    /**
     * A depth-first walk that appends each TextView's text followed by '|', visiting children in
     * order. Views that are neither TextView nor ViewGroup add nothing.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
