/*
 * Shows a single MiaoShaNewLiangfanFragment in the content container under a back button, and sets
 * the page id "DiscountGroup_Main".
 */
package com.jd.lib.jdmiaosha.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.fragment.MiaoShaNewLiangfanFragment;
import com.weltetia.common.BaseActivity;

public class MiaoShaLiangfanActivity extends BaseActivity {
    private FragmentManager fragmentManager;
    private MiaoShaNewLiangfanFragment liangfanFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.miaosha_newliangfan_activity);

        View backView = findViewById(R.id.title_back);

        backView.setOnClickListener(new LiangfanBackListener(this));

        fragmentManager = getSupportFragmentManager();
        liangfanFragment = new MiaoShaNewLiangfanFragment();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The fragment is new, so isAdded is false and the replace always runs. The commit also
        // goes through after state has been saved.
        if(!liangfanFragment.isAdded()) {
            ft.replace(R.id.miaosha_liangfan_content, liangfanFragment);
            ft.show(liangfanFragment);
        }
        ft.commitAllowingStateLoss();
        setPageId("DiscountGroup_Main");
    }



}
