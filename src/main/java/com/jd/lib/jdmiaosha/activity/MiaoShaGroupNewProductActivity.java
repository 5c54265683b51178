/*
 * Hosts a single MiaoshaGroupNewProductFragment below a title bar, where the concern view is
 * hidden and the share and back views are active. The card area starts with the first color of a
 * fixed palette. While the activity is between onStart and onStop, it receives EventBus events. A
 * MIAOSHA_CARD_CHANGE_BG event picks a palette color by index and applies it to both the card area
 * and the fragment, so the two stay matched.
 */
package com.jd.lib.jdmiaosha.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;

import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.common.MiaoShaEvent;
import com.jd.lib.jdmiaosha.fragment.MiaoshaGroupNewProductFragment;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.common.BaseActivity;

import de.greenrobot.event.EventBus;

public class MiaoShaGroupNewProductActivity extends BaseActivity {
    private RelativeLayout cardContentView;
    private FragmentManager fragmentManager;
    MiaoshaGroupNewProductFragment newProductFragment;
    /**
     * Holds five colors, with the first and last equal, and is indexed modulo 5 by the card-change
     * event.
     */
    private String[] cardColors = new String[]{
            "#DBEFF1",
            "#E2E3F3",
            "#FFEEE9",
            "#F1F9E7",
            "#DBEFF1"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.miaosha_group_newproduct_activity);

        cardContentView = (RelativeLayout) findViewById(R.id.card_content_view);
        View myConcernView = findViewById(R.id.id_newproduct_myconcern);
        View shareView = findViewById(R.id.id_newproduct_share);
        View backView = findViewById(R.id.title_back);

        myConcernView.setVisibility(View.GONE);
        shareView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(new GroupNewProductBackListener(this));
        shareView.setOnClickListener(new ShareClickListener(this));

        cardContentView.setBackgroundColor(Color.parseColor(cardColors[0]));

        fragmentManager = getSupportFragmentManager();
        newProductFragment = new MiaoshaGroupNewProductFragment();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The fragment was created just above, so isAdded is false and the replace always runs.
        if(!newProductFragment.isAdded()) {
            ft.replace(R.id.miaosha_group_newproduct_content, newProductFragment);
            ft.show(newProductFragment);
        }
        // commitAllowingStateLoss lets the commit go through even after state has been saved.
        ft.commitAllowingStateLoss();
        setPageId("NewProdSeckillMerge_Main");
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops pending handler work and undoes the EventBus registration made in onStart.
        if(getHandler() != null){
            getHandler().removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void onEventMainThread(BaseEvent event) {
        if (event instanceof MiaoShaEvent) {
            switch (event.getType()) {
                case "MIAOSHA_CARD_CHANGE_BG":
                    // For example, index 7 gives 7 % 5 = 2, which selects "#FFEEE9".
                    String color = cardColors[((MiaoShaEvent) event).index % 5];
                    cardContentView.setBackgroundColor(Color.parseColor(color));
                    if(newProductFragment != null) {
                        newProductFragment.setBgColor(color);
                    }
                    break;
                default:
            }
        }
    }
}
