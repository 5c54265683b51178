/*
 * Shows a MyConcernFragment under a title bar. The title text comes from the "title" intent extra,
 * or from a string resource when that extra is null or empty. The title's category image is hidden
 * and isUseBasePV is set to false before the fragment is committed. On stop, pending handler
 * callbacks and messages are removed.
 */
package com.jd.lib.jdmiaosha.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.fragment.MyConcernFragment;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.common.BaseActivity;

public class MiaoShaMyConcernInnerActivity extends BaseActivity {
    private FragmentManager fragmentManager;
    private MyConcernFragment concernFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.miaosha_liangfan_activity);
        String title = getIntent().getStringExtra("title");
        View mTitle = findViewById(R.id.miaosha_liangfan_inner_title);
        TextView titleText = (TextView) mTitle.findViewById(R.id.titleText);
        titleText.setText(TextUtils.isEmpty(title) ? getString(R.string.miaosha_tab_attent) : title);
        ImageView back = (ImageView) mTitle.findViewById(R.id.title_back);
        back.setOnClickListener(new ConcernBackListener(this));
        back.setVisibility(View.VISIBLE);
        ((SimpleDraweeView) findViewById(R.id.id_title_miaosha_category_iv)).setVisibility(View.GONE);
        isUseBasePV = false;
        fragmentManager = getSupportFragmentManager();
        concernFragment = new MyConcernFragment();
        // The fragment is new, so isAdded is false and the replace always runs.
        // commitAllowingStateLoss lets the commit go through even after state has been saved.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if(!concernFragment.isAdded()) {
            ft.replace(R.id.id_miaosha_liangfan_inner_content, concernFragment);
            ft.show(concernFragment);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Ignores every event it receives.
     */
    public void onEventMainThread(BaseEvent event) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        if(getHandler() != null){
            getHandler().removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
