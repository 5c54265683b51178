package com.jd.lib.jdmiaosha.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import com.weltetia.common.BaseActivity;

/**
 * Test host for one tab fragment of the main screen: the fragment class named by the extra
 * "fragment" fills the screen (with an empty Bundle as its arguments, as the main screen gives).
 */
public class TabHostActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setId(android.R.id.custom);
        setContentView(root);
        try {
            Fragment fragment = (Fragment) Class.forName(getIntent().getStringExtra("fragment")).newInstance();
            fragment.setArguments(new Bundle());
            getSupportFragmentManager().beginTransaction().add(android.R.id.custom, fragment).commitNow();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
