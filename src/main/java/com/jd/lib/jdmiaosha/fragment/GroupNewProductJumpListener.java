/*
 * Click handler that opens the jump target of the product card at the fragment's current position.
 * It tags the jump with that index and a fromGroup flag of 1, then closes the dialog whether or
 * not the card has a jump.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.view.View;

import com.weltetia.common.jump.JumpUtil;
import com.weltetia.corelib.utils.Log;

final class GroupNewProductJumpListener implements View.OnClickListener {
    final MiaoshaGroupNewProductFragment fragment;
    GroupNewProductJumpListener(MiaoshaGroupNewProductFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View view) {
        if (this.fragment.products.get(this.fragment.position).getData().getJump() != null) {
            // Failures while adding parameters, jumping or notifying the fragment are swallowed,
            // with a stack trace printed only when Log.E is set, so the dismiss below still runs.
            try {
                this.fragment.products.get(this.fragment.position).getData().getJump().addParam("index", this.fragment.position);
                this.fragment.products.get(this.fragment.position).getData().getJump().addParam("fromGroup", 1);
                JumpUtil.execJump(this.fragment.thisActivity, this.fragment.products.get(this.fragment.position).getData().getJump(), 0);
                // onJumped runs only after execJump returns without throwing.
                this.fragment.onJumped();
            } catch (Throwable t) {
                if (Log.E) {
                    t.printStackTrace();
                }
            }
        }
        this.fragment.dialog.dismiss();
    }
}
