/*
 * Animator listener for the float message's entry animation. On start it shows the last cached
 * message and removes it, so the cache is used like a stack from its end. When the cache runs low
 * it posts an event asking for more messages for the current mode.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.animation.Animator;
import android.util.Log;

import com.jd.lib.jdmiaosha.common.MiaoShaEvent;

import de.greenrobot.event.EventBus;

final class FloatMessageStartListener implements Animator.AnimatorListener {

    final MiaoShaNewProductFloatMessage floatMessage;

    FloatMessageStartListener(MiaoShaNewProductFloatMessage floatMessage) {
        this.floatMessage = floatMessage;
    }


    @Override
    public final void onAnimationStart(Animator animation) {
        try {
            Log.d("NewProductFloatMessage", "startAnimator onAnimationStart");
            if (floatMessage.messageText != null) {
                // The text shows the last element, and the next statement removes it; an empty
                // list throws and is caught below.
                floatMessage.messageText.setText(floatMessage.messages.get(floatMessage.messages.size() -1));
            }
            floatMessage.messages.remove(floatMessage.messages.size() -1);
            // The refill threshold depends on messageCount: at 7 or more a fetch is requested when
            // 3 remain, as with messageCount 10 after removal leaves 3; below 7 it waits until the
            // list is empty.
            if ((floatMessage.messageCount >= 7 && floatMessage.messages.size() == 3) || (floatMessage.messageCount < 7 && floatMessage.messages.size() == 0)) {//缓存的数据快用完时，获取新数据
                EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_NEWPRODUCT_GETPINS", floatMessage.mode));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        Log.d("NewProductFloatMessage", "startAnimator onAnimationEnd");
    }

    @Override
    public final void onAnimationCancel(Animator animation) {

    }

    @Override
    public final void onAnimationRepeat(Animator animation) {

    }
}
