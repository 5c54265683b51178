/*
 * Handles a title-bar action whose behaviour is picked by the entity's showType. Value 1 opens
 * search, 2 opens MiaoShaMyConcernInnerActivity, and 3 passes a LoginJumpRunnable to the login
 * helper. Any other value does nothing. Branches 1 and 2 also record a click event; for 3, the
 * runnable records it.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.content.Intent;
import android.view.View;

import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.activity.MiaoShaActivity;
import com.jd.lib.jdmiaosha.activity.MiaoShaMyConcernInnerActivity;
import com.jd.lib.jdmiaosha.activity.MiaoShaSearchActivity;
import com.jd.lib.jdmiaosha.model.entity.MiaoshaTabEntity;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

final class TitleActionListener implements View.OnClickListener {
    final MiaoshaTitleView titleView;
    final MiaoshaTabEntity entity;
    /**
     * When true, the search branch leaves the stored flag and rightIcon2 untouched.
     */
    final boolean isFromBar;

    TitleActionListener(MiaoshaTitleView view, MiaoshaTabEntity entity, boolean isFromBar) {
        this.titleView = view;
        this.entity = entity;
        this.isFromBar = isFromBar;
    }

    @Override
    public final void onClick(View view) {
        switch (entity.showType) {
            case 1:
                if (!isFromBar) {
                    // Persists that the category search was used, then swaps rightIcon2 to another
                    // image: navBarColor 1 picks the category icon, and any other value picks the
                    // white one.
                    SharedPreferencesUtil.putBoolean("KEY_MIAOSHA_CATEGORY_SEARCH_CLICKED", true);
                    if (1 != entity.navBarColor) {
                        titleView.rightIcon2.setImageResource(R.drawable.miaosha_fenlei_white);
                    } else {
                        titleView.rightIcon2.setImageResource(R.drawable.miaosha_title_icon_category);
                    }
                }
                JDMtaUtils.onClickWithPageId(titleView.getContext(), "HandSeckill_SearchEntrace", "MiaoShaActivity", "HandSeckill_Main");
                Intent intent = new Intent(titleView.getContext(), MiaoShaSearchActivity.class);
                titleView.getContext().startActivity(intent);
                break;
            case 2:
                // Reuses the intent variable declared in case 1, which is legal because switch
                // cases share one scope; it is freshly assigned here.
                intent = new Intent();
                intent.setClass(titleView.getContext(), MiaoShaMyConcernInnerActivity.class);
                titleView.getContext().startActivity(intent);
                JDMtaUtils.onClickWithPageId(titleView.getContext(), "HandSeckill_MyFollow", MiaoShaActivity.class.getSimpleName(), titleView.getTabCode(), "HandSeckill_Main");
                break;
            case 3:
                try {
                    // The runnable later reads this listener's titleView and entity. Any
                    // exception, including a failed BaseActivity cast, is dropped.
                    LoginUserHelper pLoginUserHelper = LoginUserHelper.getInstance();
                    pLoginUserHelper.executeLoginRunnable((BaseActivity) titleView.getContext(), new LoginJumpRunnable(this));
                } catch (Exception e) {
                }
                break;
        }
    }
}
