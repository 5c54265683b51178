/*
 * Single-item adapter that fills the list with one state cell: a loading indicator, or in mode 0
 * an error tip with a retry button. The cell is sized to the parent RecyclerView's width and
 * height at creation, so the state covers the whole list area. Retry clicks do not reload here;
 * RetryClickListener posts an event that NestContainerView answers.
 */
package com.jd.lib.jdmiaosha.view.nest;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jd.lib.jdmiaosha.R;
import com.weltetia.sdk.utils.DPIUtil;

/**
 * “正在加载”及加载失败重试状态适配器
 */
public final class LoadingStateAdapter extends RecyclerView.Adapter<LoadingStateAdapter.LoadingStateViewHolder>
{

    /**
     * Only 0 is handled specially; NestContainerView passes 1 while loading and 0 after an error.
     */
    private int mode = 1;

    public LoadingStateAdapter(int mode){
        this.mode = mode;
    }

    private LoadingStateViewHolder createStateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pinpaipinleiitemfloor_state, parent, false);
        LoadingStateViewHolder holder = new LoadingStateViewHolder(v);
        if(mode == 0){
            holder.errorTipsLayout.setVisibility(View.VISIBLE);
            holder.loadingView.setVisibility(View.GONE);
            holder.errorButton.setOnClickListener(new RetryClickListener(this));
        }
        try {
            // Uses the parent's size at creation time, which is 0 by 0 if the parent is not laid
            // out yet; failures are swallowed so the holder is still returned.
            holder.layout.setLayoutParams(new FrameLayout.LayoutParams(parent.getWidth(), parent.getHeight()));
            holder.marginView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DPIUtil.getWidthByDesignValue720(parent.getContext(), 63)));
        }catch (Exception e){}
        return holder;
    }

    @Override
    public LoadingStateViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createStateViewHolder(viewGroup);
    }


    @Override
    public void onBindViewHolder(LoadingStateViewHolder holder, int i) {
    }


    @Override
    public int getItemCount() {
        // Always one cell in either mode; binding does nothing because all state is set when the
        // holder is created.
        return 1;
    }

    /**
     * “正在加载”ViewHolder
     */
    static final class LoadingStateViewHolder extends RecyclerView.ViewHolder {
        View errorTipsLayout;
        View layout;
        View marginView;
        View loadingView;
        View errorButton;
        public LoadingStateViewHolder(View item) {
            super(item);
            errorTipsLayout = item.findViewById(R.id.loading_error_tips_layout);
            layout = item.findViewById(R.id.layout);
            marginView = item.findViewById(R.id.marginview);
            loadingView = item.findViewById(R.id.loadingview);
            errorButton = item.findViewById(R.id.loading_error_but);

        }
    }

}
