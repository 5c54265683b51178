/*
 * Records a click event, then executes the jump stored in the owning listener's entity, using that
 * listener's title view as context. It is handed to the login helper by TitleActionListener.
 */
package com.jd.lib.jdmiaosha.view.widget;

import com.weltetia.common.jump.JumpUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class LoginJumpRunnable implements Runnable {
    final TitleActionListener owner;
    LoginJumpRunnable(TitleActionListener listener) {
        this.owner = listener;
    }

    @Override
    public final void run() {
        JDMtaUtils.onClickWithPageId(owner.titleView.getContext(), "SuperValue_MyGroup", "MiaoShaActivity", "SuperValue_Main");
        JumpUtil.execJump(owner.titleView.getContext(), owner.entity.jump, 0);
    }
}
