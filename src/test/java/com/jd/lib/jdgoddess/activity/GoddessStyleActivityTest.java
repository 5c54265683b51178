package com.jd.lib.jdgoddess.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.tools.ActivityRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubApiServer;

@RunWith(RobolectricTestRunner.class)
public class GoddessStyleActivityTest {

    @Test
    public void pageWithoutAnswerOffersReload() throws Exception {
        System.setProperty(StubApiServer.HOST_PROPERTY, "localhost:1");
        GoddessStyleActivity activity = Robolectric.setupActivity(GoddessStyleActivity.class);
        ActivityRunner.idleUntilAnswered();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading_error_but).getVisibility());
    }
}
