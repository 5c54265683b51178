/*
 * Robolectric test of the group new-product screen: it finds the fragment in its content
 * container, posts a card-dialog event on the EventBus, checks the params of the link that the
 * dialog's positive button starts, and checks that returning to the activity rebuilds the pager
 * adapter.
 */
package com.jd.lib.jdmiaosha.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.activity.MiaoShaGroupNewProductActivity;
import com.jd.lib.jdmiaosha.common.MiaoShaEvent;
import com.jd.lib.jdmiaosha.model.adapter.MiaoshaGroupPagerAdapter;
import com.jd.lib.jdmiaosha.tools.ActivityRunner;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubApiServer;

@RunWith(RobolectricTestRunner.class)
public class MiaoshaGroupNewProductFragmentTest {

    /** A card whose countdown ended before its sale offers "go buy"; coming back from it reloads. */
    @Test
    public void endedCountdownDialogOpensTheCardAndReloadsOnReturn() throws Exception {
        StubApiServer.start();
        ActivityController<MiaoShaGroupNewProductActivity> controller =
                Robolectric.buildActivity(MiaoShaGroupNewProductActivity.class).setup();
        ActivityRunner.idleUntilAnswered();
        FragmentActivity activity = controller.get();
        MiaoshaGroupNewProductFragment fragment = (MiaoshaGroupNewProductFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.miaosha_group_newproduct_content);
        // The pager is moved to page 1 before the event that carries 1 is posted; the jump params
        // then report index 1 and sku 9102.
        fragment.viewPager.setCurrentItem(1);
        EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_SHOW_CARD_DAILOG", 1));
        assertTrue(fragment.dialog.isShowing());

        // The link's "params" query parameter holds JSON, and the click also sets needReload.
        fragment.dialog.posButton.performClick();
        Intent jump = shadowOf(activity).getNextStartedActivity();
        JSONObject params = JSON.parseObject(jump.getData().getQueryParameter("params"));
        assertEquals("9102", params.getString("skuId"));
        assertEquals(1, params.getIntValue("index"));
        assertEquals(1, params.getIntValue("fromGroup"));
        assertTrue(fragment.needReload);

        // The old adapter is kept for comparison. Running pause, stop, restart and resume acts as
        // the return from the detail page, after which needReload is cleared and the adapter is a
        // new object.
        MiaoshaGroupPagerAdapter before = fragment.adapter;
        controller.pause().stop().restart().resume();
        ActivityRunner.idleUntilAnswered();
        assertFalse(fragment.needReload);
        assertNotSame(before, fragment.adapter);
        // This class has no @After, so the activity is destroyed here.
        controller.pause().stop().destroy();
    }
}
