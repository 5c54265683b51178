/*
 * Animator listener that sets SecondTabLayout.clickEnabled to true when the animation starts and
 * to false when it ends. The cancel and repeat callbacks do nothing.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.animation.Animator;

final class SecondTabAnimatorListener implements android.animation.Animator.AnimatorListener
{
    final SecondTabLayout tabLayout;

    SecondTabAnimatorListener(SecondTabLayout secondtablayout)
    {
        tabLayout = secondtablayout;
    }

    @Override
    public final void onAnimationCancel(Animator animator)
    {
    }

    @Override
    public final void onAnimationEnd(Animator animator)
    {
        // Android calls onAnimationEnd after a cancel as well, so the flag is also cleared when
        // the animation is cancelled.
        tabLayout.clickEnabled = false;
    }

    @Override
    public final void onAnimationRepeat(Animator animator)
    {
    }

    @Override
    public final void onAnimationStart(Animator animator)
    {
        tabLayout.clickEnabled = true;
    }
}
