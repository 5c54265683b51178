/*
 * Base for head-floor banner views. For index 0 the constructor builds a red title line and a
 * fade-out animator, hands both to the shared BannerActionListener, then calls the subclass's
 * bindEntity to build the layout. While attached, the view is registered on the default EventBus,
 * so head events can hide the line or start its fade. Detaching unregisters the view and cancels
 * the animation. Subclasses add the line to their own layout and route item clicks to bindItem.
 */
package com.jd.lib.jdmiaosha.view.banner;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.common.MiaoShaEvent;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaListBannerEntity;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaListBannerImgEntity;
import com.jd.lib.jdmiaosha.view.widget.BannerActionListener;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

public abstract class BaseBannerView extends RelativeLayout {

    protected int index; //0 means this view carries the red title line
    protected int slot; //matched against the event index to start the fade animation
    /**
     * Shared object that receives the title line and its animator; its headState decides whether
     * the line starts hidden.
     */
    protected BannerActionListener holder;
    /**
     * The title line, which is null unless index is 0.
     */
    protected SimpleDraweeView image;
    protected RelativeLayout.LayoutParams imageParams;
    protected ObjectAnimator animator;

    public BaseBannerView(Context context,MiaoShaListBannerEntity entity,int index,int slot,BannerActionListener holder){
        super(context);
        this.index = index;
        this.slot = slot;
        this.holder = holder;
        try {
            // Only the first banner builds the line: a full-width drawable 20 dp tall whose alpha
            // animates from 1 to 0 over 400 ms.
            if(index == 0){
                this.imageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,DPIUtil.dip2px(20f));
                this.image = new SimpleDraweeView(getContext());
                this.image.setImageResource(R.drawable.miaosha_titile_shape);
                this.animator = ObjectAnimator.ofFloat(this.image, "alpha", new float[]{1, 0}).setDuration(400);
                if(holder!=null){
                    holder.titleLine = this.image;
                    holder.titleLineAnimator = this.animator;
                }
            }
            // bindEntity runs inside this constructor, before any subclass field initializers. Any
            // exception, including one from bindEntity, is swallowed and leaves a partly built
            // view.
            bindEntity(entity);
        }catch (Exception e){}
    }

    /**
     * EventBus delivers this on the main thread by its method name. The hide event affects every
     * registered banner that holds a line, while the fade starts only where slot equals the
     * event's index.
     */
    public void onEventMainThread(BaseEvent event) {
        if (event instanceof MiaoShaEvent) {
            if ("MIAOSHA_HEAD_RED_LINE_INVISIABLE".equals(event.getType())) {
                if (this.image != null) {
                    this.image.setVisibility(View.INVISIBLE);
                }
            }
            if ("MIAOSHA_HEAD_RED_LINE_ANIM".equals(event.getType())) {
                try {
                    if (((MiaoShaEvent) event).index == this.slot && this.image != null && animator != null) {
                        animator.start();
                    }
                } catch (Exception e) {}
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            // The check avoids registering twice when the view is attached again.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // The line starts hidden when the shared head state reports entity as false.
            if (this.image != null && this.holder != null && this.holder.headState != null && !this.holder.headState.entity) {
                this.image.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {}
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            // Cancels a fade that is still running when the view leaves the window.
            if(this.animator!=null){
                animator.cancel();
            }
        } catch (Exception e) {}
    }


    /**
     * Builds the children and layout params from the entity; called once, from the base
     * constructor.
     */
    protected abstract void bindEntity(MiaoShaListBannerEntity entity);
    /**
     * Handles a click on one module entry.
     */
    protected abstract void bindItem(MiaoShaListBannerImgEntity entity);
}
