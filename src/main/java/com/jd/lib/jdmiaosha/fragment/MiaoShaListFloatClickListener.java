package com.jd.lib.jdmiaosha.fragment;

import android.util.Log;
import android.view.View;

import com.jd.lib.jdmiaosha.common.MiaoShaEvent;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import de.greenrobot.event.EventBus;

final class MiaoShaListFloatClickListener implements View.OnClickListener {
    /**
     * outer fragment
     */
    final MiaoShaListFragment fragment;

    /**
     * ctor
     *
     * @param fragment outer fragment
     */
    MiaoShaListFloatClickListener(MiaoShaListFragment fragment) {
        super();
        this.fragment = fragment;
    }


    @Override
    public final void onClick(View view) {
        try {
            // The xview flag takes priority over the jump. Both paths send the same click event.
            // With neither set, a click does nothing. Exceptions are logged and not rethrown.
            if (fragment.newAccountIsXview) {
                JDMtaUtils.sendCommonData(fragment.thisActivity, "HandSeckill_NewFloating", fragment.newAccountSourceValue, "", fragment, "", "WebActivity", "", "HandSeckill_Main", null);
                EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_XVIEW", fragment.newAccountXviewUrl));
            } else if (fragment.newAccountJump != null) {
                JDMtaUtils.sendCommonData(fragment.thisActivity, "HandSeckill_NewFloating", fragment.newAccountSourceValue, "", fragment, "", "WebActivity", "", "HandSeckill_Main", null);
                JumpUtil.execJump(fragment.thisActivity, fragment.newAccountJump, 0);
                return;
            }
        } catch (Exception e) {
            Log.e("MiaoShaListFloatClick", "float click failed", e);
        }
    }
}
