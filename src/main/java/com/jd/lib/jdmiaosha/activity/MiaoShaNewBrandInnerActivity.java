/*
 * Shows a PinPaiPinLeiLuoDiFragment with brandType "a" for a brand id resolved from the intent,
 * and also stores the "title" extra. The id starts from the long extra "brand_id". It is replaced
 * by a nonzero "brand_id" found in the JSON string extra "params_key". The fragment arguments
 * carry the id and a "type" of "0", and the fragment also gets the status-bar settings before the
 * commit.
 */
package com.jd.lib.jdmiaosha.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.fragment.PinPaiPinLeiLuoDiFragment;
import com.weltetia.common.BaseActivity;

public class MiaoShaNewBrandInnerActivity extends BaseActivity {


    private FragmentManager fragmentManager;
    private PinPaiPinLeiLuoDiFragment brandFragment; // 加载Fragment
    private long  brandId;
    private String brandTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statusBarTransparentEnable = true;
        setContentView(R.layout.miaosha_new_brandinner_activity);
        isUseBasePV = false;
        if (getIntent() != null) {
            if (getIntent().hasExtra("brand_id")) {
                brandId = getIntent().getLongExtra("brand_id", 0);
            }
            if (getIntent().hasExtra("title")) {
                brandTitle = getIntent().getStringExtra("title");
            }
        }
        if(getIntent().getExtras()!=null) {
            if (getIntent().getExtras().containsKey("params_key")) {
                String strParams = getIntent().getExtras().getString("params_key");
                try {
                    JDJSONObject paramsJson = (JDJSONObject) JDJSON.parse(strParams);
                    if (paramsJson.containsKey("brand_id")) {
                        long miaoshaThirdId = 0;
                        // A non-numeric value throws, and the exception is printed with brandId
                        // unchanged. A value of "0" keeps the id taken from the long extra, for
                        // example "0" leaves a long extra of 42 in place.
                        miaoshaThirdId = Long.valueOf(paramsJson.optString("brand_id"));
                        if (miaoshaThirdId != 0) {
                            brandId = miaoshaThirdId;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        fragmentManager = getSupportFragmentManager();
        brandFragment = new PinPaiPinLeiLuoDiFragment();
        brandFragment.brandType="a";
        // The status-bar height is passed only when tinting is enabled; otherwise statusBarShown
        // is simply false.
        if (isStatusBarTintEnable()) {
            brandFragment.statusBarShown=true;
            brandFragment.statusBarHeight =getStatusHeight();
        } else {
            brandFragment.statusBarShown=false;
        }
        Bundle mBundle=new Bundle();
        mBundle.putLong("brand_id",brandId);
        // Unlike the brand-category screen, this one also puts a string "type" of "0" into the
        // arguments.
        mBundle.putString("type","0");
        brandFragment.setArguments(mBundle);
        if (fragmentManager != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (brandFragment != null && !brandFragment.isAdded()) {
                ft.replace(R.id.id_miaosha_new_brandinner_inner_content, brandFragment);
                ft.show(brandFragment);
            }
            ft.commitAllowingStateLoss();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        if (getHandler() != null) {
            getHandler().removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

}
