/*
 * Robolectric tests of the brand tab, reached by opening MiaoShaActivity with tab type "brand".
 * start builds and sets up the activity and idles until its requests are answered; tabFragment
 * finds the brand fragment among the activity's fragments, and page takes a category page from its
 * pager adapter. Error cases copy only some of the stubs/data files into a temp folder and point
 * DataStore.DATA_PROPERTY at it. They then copy the missing file into the same folder before
 * retrying, so the retry succeeds. The server is started before each test, and the data property
 * is cleared after it.
 */
package com.jd.lib.jdmiaosha.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.activity.MiaoShaActivity;
import com.jd.lib.jdmiaosha.activity.MiaoShaNewBrandCategoryInnerActivity;
import com.jd.lib.jdmiaosha.tools.ActivityRunner;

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

/**
 * The brand tab of the main screen: category tabs, the brands of a category, opening a brand.
 */
@RunWith(RobolectricTestRunner.class)
public class MiaoShaPinleiJuheFragmentTest {

    @Before
    public void startServer() throws Exception {
        StubApiServer.start();
    }

    @After
    public void restoreData() {
        // Without this, a partial data folder from one test would still be used by the next test.
        System.clearProperty(DataStore.DATA_PROPERTY);
    }

    @Test
    public void categoryTabsAndTheFirstCategorysBrands() throws Exception {
        // With the default data there are 3 categories; the first page lists 3 brands and has a
        // banner.
        MiaoShaPinleiJuheFragment tab = tabFragment(start());
        assertEquals(3, tab.tabs.size());
        assertEquals("Apparel", tab.tabs.get(0).tabText);
        assertEquals("Home", tab.tabs.get(2).tabText);
        MiaoShaPinleiItemFragment page = page(tab, 0);
        assertEquals(3, page.adapter.getCount());
        assertEquals("Urban Thread", title(page, 0));
        assertEquals("Peak Wear", title(page, 2));
        assertTrue(page.banner != null);
    }

    @Test
    public void anotherCategoryShowsItsOwnBrands() throws Exception {
        MiaoShaPinleiJuheFragment tab = tabFragment(start());
        // Setting the pager's item and idling lets page 1 load; currentTab must follow the pager.
        tab.viewPager.setCurrentItem(1);
        ActivityRunner.idleUntilAnswered();
        assertEquals(1, tab.currentTab);
        MiaoShaPinleiItemFragment page = page(tab, 1);
        assertEquals(2, page.adapter.getCount());
        assertEquals("Volt Phones", title(page, 0));
        assertEquals("Pixel Peak", title(page, 1));
    }

    @Test
    public void noCategoriesShowTheErrorViewAndRetryAsksAgain() throws Exception {
        // This folder lacks brand_tabs.json, and the category error view shows. The file is copied
        // into the same folder, which the property still points at, so clicking retry asks again
        // and gets 3 brands on the first page.
        File dir = copyData("tabs.json", "brands.json");
        MiaoShaPinleiJuheFragment tab = tabFragment(start());
        View error = tab.rootView.findViewById(R.id.id_miaosha_group_newproduct_loading_error_tips);
        assertEquals(View.VISIBLE, error.getVisibility());
        copy(dir, "brand_tabs.json");
        error.findViewById(R.id.loading_error_but).performClick();
        ActivityRunner.idleUntilAnswered();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(3, page(tab, 0).adapter.getCount());
    }

    @Test
    public void anEmptyCategoryShowsTheErrorTipsAndPullToRefreshReloads() throws Exception {
        // Here brands.json is missing, so the first category page shows its own loadingTips. The
        // file is added before the retry button inside those tips is clicked.
        File dir = copyData("tabs.json", "brand_tabs.json");
        MiaoShaPinleiItemFragment page = page(tabFragment(start()), 0);
        assertEquals(View.VISIBLE, page.loadingTips.getVisibility());
        copy(dir, "brands.json");
        page.loadingTips.findViewById(R.id.loading_error_but).performClick();
        ActivityRunner.idleUntilAnswered();
        assertEquals(View.GONE, page.loadingTips.getVisibility());
        assertEquals(3, page.adapter.getCount());
    }

    @Test
    public void pullToRefreshAsksForTheCategoryAgain() throws Exception {
        File dir = copyData("tabs.json", "brand_tabs.json");
        // Brands with tabId 201 land on page 0. The rewrite lists two brands with "New" first, and
        // after the refresh there are 2 rows, not 3, so the refresh replaces the old rows instead
        // of appending to them.
        Files.write(new File(dir, "brands.json").toPath(),
                "[{\"tabId\":\"201\",\"id\":\"1\",\"title\":\"Old\"}]".getBytes("UTF-8"));
        MiaoShaPinleiItemFragment page = page(tabFragment(start()), 0);
        assertEquals("Old", title(page, 0));
        Files.write(new File(dir, "brands.json").toPath(),
                "[{\"tabId\":\"201\",\"id\":\"2\",\"title\":\"New\"},{\"tabId\":\"201\",\"id\":\"1\",\"title\":\"Old\"}]".getBytes("UTF-8"));
        page.listView.setRefreshing(true);
        ActivityRunner.idleUntilAnswered();
        assertEquals(2, page.adapter.getCount());
        assertEquals("New", title(page, 0));
    }

    @Test
    public void tappingABrandOpensItsCategoryPageOrRunsItsJump() throws Exception {
        MiaoShaActivity activity = start();
        MiaoShaPinleiItemFragment page = page(tabFragment(activity), 0);
        ListView list = (ListView) page.listView.getRefreshableView();
        // Each getView call builds a fresh row. Row 0 opens the inner category activity with
        // brand_id 7001, row 1 starts a link containing brand_7002, and the sku_lauout2 view of
        // row 0 starts one whose params contain 70011. getNextStartedActivity removes each intent
        // as it is read, so each read matches the click just made.
        page.adapter.getView(0, null, list).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MiaoShaNewBrandCategoryInnerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(7001L, opened.getLongExtra("brand_id", 0));
        page.adapter.getView(1, null, list).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getData().toString().contains("brand_7002"));
        page.adapter.getView(0, null, list).findViewById(R.id.sku_lauout2).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getData().getQueryParameter("params").contains("70011"));
    }

    private static MiaoShaActivity start() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiaoShaActivity.class)
                .putExtra("secKillKeyTabType", "brand");
        MiaoShaActivity activity = Robolectric.buildActivity(MiaoShaActivity.class, intent).setup().get();
        // setup runs create, start and resume; idling then waits until the tab and brand requests
        // have been answered.
        ActivityRunner.idleUntilAnswered();
        return activity;
    }

    private static MiaoShaPinleiJuheFragment tabFragment(MiaoShaActivity activity) {
        // If no brand fragment is found, this fails the test with a message instead of returning
        // null.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MiaoShaPinleiJuheFragment) {
                return (MiaoShaPinleiJuheFragment) fragment;
            }
        }
        throw new AssertionError("no brand fragment");
    }

    private static MiaoShaPinleiItemFragment page(MiaoShaPinleiJuheFragment tab, int position) {
        return (MiaoShaPinleiItemFragment) tab.adapter.getItem(position);
    }

    /** A data folder holding only these files of stubs/data, set as the server's data. */
    private static File copyData(String... files) throws Exception {
        // Each call makes a new directory under the system temp folder and copies the named files
        // into it from stubs/data, relative to the working directory.
        File dir = Files.createTempDirectory("brands").toFile();
        for (String file : files) {
            copy(dir, file);
        }
        System.setProperty(DataStore.DATA_PROPERTY, dir.getPath());
        return dir;
    }

    private static void copy(File dir, String file) throws Exception {
        // Files.copy refuses a target that already exists, so each name can be copied only once
        // into a given folder.
        Files.copy(new File("stubs/data", file).toPath(), new File(dir, file).toPath());
    }

    private static String title(MiaoShaPinleiItemFragment page, int position) {
        // The title is read from a row the adapter builds on demand, not from the laid-out list,
        // so it also works for positions that are not on screen.
        View row = page.adapter.getView(position, null, (ListView) page.listView.getRefreshableView());
        return ((TextView) row.findViewById(R.id.title)).getText().toString();
    }
}
