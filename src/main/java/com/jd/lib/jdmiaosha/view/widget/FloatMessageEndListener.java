/*
 * Animator listener for the float message's exit animation. It logs start and end, and when the
 * animation ends it clears any view animation left on the message container.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.animation.Animator;
import android.util.Log;

final class FloatMessageEndListener implements Animator.AnimatorListener {

    final MiaoShaNewProductFloatMessage floatMessage;

    FloatMessageEndListener(MiaoShaNewProductFloatMessage floatMessage) {
        this.floatMessage = floatMessage;
    }


    @Override
    public final void onAnimationStart(Animator animation) {
        Log.d("NewProductFloatMessage", "endAnimator onAnimationStart");
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        Log.d("NewProductFloatMessage", "endAnimator onAnimationEnd");
        // Failures while clearing are printed and never rethrown into the animation callback.
        try {
            // The container may be null, and then nothing is cleared.
            if (floatMessage.messageContainer != null) {
                floatMessage.messageContainer.clearAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

}
