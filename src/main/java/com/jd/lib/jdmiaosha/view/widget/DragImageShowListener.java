/*
 * Animation listener that, at the end of an animation on its DragImageView, calls updatePosition
 * and then makes the view VISIBLE. It ignores animation start and repeat.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.view.View;
import android.view.animation.Animation;

final class DragImageShowListener implements Animation.AnimationListener
{
    final DragImageView dragImage;

    DragImageShowListener(DragImageView dragimageview)
    {
        dragImage = dragimageview;
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        dragImage.updatePosition();
        dragImage.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
    }
}
