/*
 * Robolectric tests of the search screen, each started on a data folder that
 * InnerTestViews.useData fills from stubs/data/inner2_search.json and that the @After method
 * restores. Tests read the hot-word request, the hint, the history stored under
 * MIAOSHA_SEARCH_CACHE2 and the intents the screen starts. One test runs the result screen in
 * between to show that it is the result screen that writes the history.
 */
package com.jd.lib.jdmiaosha.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.fragment.RequestLog;
import com.jd.lib.jdmiaosha.tools.ActivityRunner;
import com.jd.lib.jdmiaosha.tools.InnerTestViews;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class MiaoShaSearchActivityTest {

    /**
     * Only seckillHotWords requests are recorded, one per started search screen.
     */
    @Rule
    public RequestLog requests = new RequestLog("seckillHotWords");

    @After
    public void restoreData() {
        InnerTestViews.restoreData();
    }

    /** The search screen, on a data folder holding only the search words (and so its own categories). */
    private static MiaoShaSearchActivity start() throws Exception {
        // The JSON file is read as UTF-8, relative to the working directory. It is registered
        // under inner2_search before the activity is set up, so the first load already sees it.
        InnerTestViews.useData("inner2_search", new String(Files.readAllBytes(Paths.get("stubs/data/inner2_search.json")), "UTF-8"));
        MiaoShaSearchActivity activity = Robolectric.setupActivity(MiaoShaSearchActivity.class);
        ActivityRunner.idleUntilAnswered();
        return activity;
    }

    @Test
    public void hotWordsCategoriesAndTheHintWordShow() throws Exception {
        MiaoShaSearchActivity activity = start();
        View root = activity.getWindow().getDecorView();
        assertEquals(1, requests.of("seckillHotWords").size());
        assertNotNull(InnerTestViews.findText(root, "Speaker"));
        assertNotNull(InnerTestViews.findText(root, "Coffee"));
        assertNotNull(InnerTestViews.findText(root, "Audio"));
        assertNotNull(InnerTestViews.findText(root, "Fitness"));
        // With the search box empty, the hint comes from the data file; the next test searches
        // with that hint.
        assertEquals("Headphones", ((EditText) activity.findViewById(R.id.editText)).getHint().toString());
        // No history is stored in this test, so the history header is absent.
        assertNull(InnerTestViews.findText(root, activity.getString(R.string.miaosha_search_history)));
    }

    @Test
    public void searchingOpensTheResultsForTheTypedWordOrElseTheHint() throws Exception {
        MiaoShaSearchActivity activity = start();
        // With an empty box, the hint word is searched, the result screen is started and the
        // search screen finishes itself.
        activity.findViewById(R.id.search_button).performClick();
        Intent results = shadowOf(activity).getNextStartedActivity();
        assertEquals(MiaoShaSearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("Headphones", results.getStringExtra("keyWord"));
        assertTrue(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.editText)).setText("  Speaker ");
        // Typed text is trimmed, so "  Speaker " is sent as "Speaker".
        activity.findViewById(R.id.search_button).performClick();
        assertEquals("Speaker", shadowOf(activity).getNextStartedActivity().getStringExtra("keyWord"));
    }

    @Test
    public void aHotWordJumpsToItsResults() throws Exception {
        MiaoShaSearchActivity activity = start();
        MiaoShaMyConcernInnerActivityTest.clickable(InnerTestViews.findText(activity.getWindow().getDecorView(), "Frying Pan"))
                .performClick();
        // A hot word opens a deep link rather than the result activity itself: des names the
        // result page and params carries the keyword as JSON.
        Uri jump = shadowOf(activity).getNextStartedActivity().getData();
        assertEquals("seckill_search_result", jump.getQueryParameter("des"));
        assertEquals("{\"keyWord\":\"Frying Pan\"}", jump.getQueryParameter("params"));
    }

    @Test
    public void historyShowsNewestFirstAndClearsAfterConfirming() throws Exception {
        // The stored array lists Coffee before Tent, yet Tent must be drawn first (left of or
        // above Coffee), so the last stored word is shown first.
        SharedPreferencesUtil.putString("MIAOSHA_SEARCH_CACHE2", "[\"Coffee\",\"Tent\"]");
        MiaoShaSearchActivity activity = start();
        View root = activity.getWindow().getDecorView();
        View coffee = InnerTestViews.findText(root, "Coffee");
        View tent = InnerTestViews.findText(root, "Tent");
        int[] coffeeAt = new int[2];
        int[] tentAt = new int[2];
        coffee.getLocationOnScreen(coffeeAt);
        tent.getLocationOnScreen(tentAt);
        assertTrue(tentAt[0] < coffeeAt[0] || tentAt[1] < coffeeAt[1]);

        // The history title's parent is the header row; its second child opens the confirmation
        // dialog.
        ViewGroup header = (ViewGroup) InnerTestViews.findText(root, activity.getString(R.string.miaosha_search_history)).getParent();
        header.getChildAt(1).performClick();
        JDDialog dialog = (JDDialog) ShadowDialog.getLatestDialog();
        // Confirming sets the stored history to an empty string and removes the words from the
        // screen.
        dialog.posButton.performClick();
        assertEquals("", SharedPreferencesUtil.getString("MIAOSHA_SEARCH_CACHE2", null));
        assertNull(InnerTestViews.findText(root, "Tent"));
    }

    @Test
    public void aSearchMadeFromHereIsInTheHistoryAfterwards() throws Exception {
        MiaoShaSearchActivity activity = start();
        ((EditText) activity.findViewById(R.id.editText)).setText("Tent");
        activity.findViewById(R.id.search_button).performClick();
        // The result screen is built from the intent the search started, and it stores the
        // keyword; the next search screen therefore finds Tent in the history.
        Robolectric.buildActivity(MiaoShaSearchResultActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        ActivityRunner.idleUntilAnswered();

        // A second search screen over the same data shows the history header and the new word.
        View root = start().getWindow().getDecorView();
        assertNotNull(InnerTestViews.findText(root, activity.getString(R.string.miaosha_search_history)));
        assertNotNull(InnerTestViews.findText(root, "Tent"));
    }
}
