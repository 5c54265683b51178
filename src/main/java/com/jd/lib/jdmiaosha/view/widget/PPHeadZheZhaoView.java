/*
 * A plain view used as a mask whose alpha is switched by bus events while it is attached. It
 * registers with the default EventBus on attach and unregisters on detach, and in between it
 * reacts only to MiaoShaEvent events of type "MIAOSHA_PP_HEAD_ZHEZHAO".
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.weltetia.cleanmvp.common.BaseEvent;

import com.jd.lib.jdmiaosha.common.MiaoShaEvent;
import de.greenrobot.event.EventBus;

// 根据事件切换透明度的遮罩View
public class PPHeadZheZhaoView extends View{

    public PPHeadZheZhaoView(Context context) {
        super(context);
    }

    public PPHeadZheZhaoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PPHeadZheZhaoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * index 0 makes the mask fully transparent and index 1 makes it fully opaque. Any other index
     * is ignored, and any exception is swallowed.
     */
    public void onEventMainThread(BaseEvent event) {
        if (event instanceof MiaoShaEvent){
            try {
                if("MIAOSHA_PP_HEAD_ZHEZHAO".equals(event.getType())){
                    //显示 隐藏 上滑遮罩 背景
                    if (((MiaoShaEvent) event).index == 0 && getAlpha() != 0){
                        setAlpha(0f);
                    } if (((MiaoShaEvent) event).index == 1 && getAlpha() != 1){
                        setAlpha(1f);
                    }
                }
            }catch (Exception e){}
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The isRegistered checks stop a second attach from registering twice, which EventBus
        // rejects with an exception, and stop detach from unregistering an object that was never
        // registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
