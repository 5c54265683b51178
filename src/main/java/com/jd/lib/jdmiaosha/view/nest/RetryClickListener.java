/*
 * Retry button handler: posts a reload MiaoShaEvent on the default EventBus, which
 * NestContainerView answers by requesting data again for the selected page.
 */
package com.jd.lib.jdmiaosha.view.nest;

import android.view.View;

import com.jd.lib.jdmiaosha.common.MiaoShaEvent;

import de.greenrobot.event.EventBus;

/**
 * 加载失败点击重试响应
 */
final class RetryClickListener
        implements View.OnClickListener
{
    final LoadingStateAdapter adapter;

    RetryClickListener(LoadingStateAdapter adapter)
    {
        this.adapter = adapter;
    }

    public void onClick(View view)
    {
        EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_PP_RELOAD"));
    }
}
