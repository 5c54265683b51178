/*
 * Tests the group new-product screen, a ViewPager of product cards loaded from the stub server. It
 * checks the card texts and the page count, and the pager position and card background after a
 * page turn. It also checks the jump intent a card opens, including its params JSON, the back
 * button, and the retry view shown when the answer holds no cards. The after-hook restores data
 * swapped with useData, so the empty-cards case does not leak into other tests.
 */
package com.jd.lib.jdmiaosha.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.tools.ActivityRunner;
import com.jd.lib.jdmiaosha.tools.InnerTestViews;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubApiServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

@RunWith(RobolectricTestRunner.class)
public class MiaoShaGroupNewProductActivityTest {

    @Before
    public void startServer() throws Exception {
        StubApiServer.start();
    }

    @After
    public void restoreData() {
        InnerTestViews.restoreData();
    }

    private MiaoShaGroupNewProductActivity start() throws Exception {
        // The activity needs no intent extras; setupActivity creates it up to resumed before the
        // idle call waits for the cards.
        MiaoShaGroupNewProductActivity activity = Robolectric.setupActivity(MiaoShaGroupNewProductActivity.class);
        ActivityRunner.idleUntilAnswered();
        return activity;
    }

    @Test
    public void cardsOfTheDataShowAndSwipingTurnsThePage() throws Exception {
        MiaoShaGroupNewProductActivity activity = start();
        View root = activity.getWindow().getDecorView();
        assertNotNull(InnerTestViews.findText(root, "Trail Running Shoes"));
        // The want-to-buy count of a card is shown as the number followed by 人想买.
        assertNotNull(InnerTestViews.findText(root, "1280人想买"));
        // page_num shows the number of cards in the stub data, 3.
        assertEquals("3", ((TextView) activity.findViewById(R.id.page_num)).getText().toString());

        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        ActivityRunner.idleUntilAnswered();
        assertEquals(1, activity.newProductFragment.position);
        assertEquals(Color.parseColor("#E2E3F3"),
                ((ColorDrawable) activity.findViewById(R.id.card_content_view).getBackground()).getColor());
    }

    @Test
    public void tappingACardOpensItsJumpAndBackCloses() throws Exception {
        MiaoShaGroupNewProductActivity activity = start();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        View card = InnerTestViews.childOf(pager, InnerTestViews.findText(pager, "Trail Running Shoes"));
        card.performClick();

        Intent jump = shadowOf(activity).getNextStartedActivity();
        Uri uri = jump.getData();
        assertEquals("jump", uri.getAuthority());
        assertEquals("productDetail", uri.getQueryParameter("des"));
        // The card's details travel as a JSON string in the "params" query parameter: the sku, the
        // card's index (0 for the first) and fromGroup set to 1.
        JSONObject params = JSON.parseObject(uri.getQueryParameter("params"));
        assertEquals("9101", params.getString("skuId"));
        assertEquals(0, params.getIntValue("index"));
        assertEquals(1, params.getIntValue("fromGroup"));

        activity.findViewById(R.id.title_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void answerWithoutCardsShowsRetryThatLoadsAgain() throws Exception {
        // An answer with an empty cards array makes the screen show its error view instead of any
        // card.
        File dir = InnerTestViews.useData("inner_newgoods_cards", "{\"cards\":[]}");
        MiaoShaGroupNewProductActivity activity = start();
        View error = activity.findViewById(R.id.id_miaosha_group_newproduct_loading_error_tips);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertNull(InnerTestViews.findText(activity.getWindow().getDecorView(), "Trail Running Shoes"));

        // Before the retry, the stub's own data file is copied over the swapped one, so the second
        // load gets the usual cards; the source path is relative to the test run's working folder.
        Files.copy(Paths.get("stubs/data/inner_newgoods_cards.json"), new File(dir, "inner_newgoods_cards.json").toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        error.findViewById(R.id.loading_error_but).performClick();
        ActivityRunner.idleUntilAnswered();
        assertEquals(View.GONE, error.getVisibility());
        assertNotNull(InnerTestViews.findText(activity.getWindow().getDecorView(), "Trail Running Shoes"));
    }
}
