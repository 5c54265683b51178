/*
 * RecyclerView footer that shows one of three inflated sections (loading, error with a retry
 * button, or all-loaded text) or none, chosen by an int state. Both constructors inflate
 * goddess_footer, wire the retry button and start in state 0. setState switches visibility and
 * changes the row height in place through RecyclerView.LayoutParams.
 */
package com.jd.lib.jdgoddess.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.jdmiaosha.R;
import com.weltetia.common.utils.ImageUtil;

/**
 * 女神购footer
 */
public class GoddessFooterView extends LinearLayout {
    private View loadingLayout;
    private View errorLayout;
    private TextView completedText;
    /**
     * Holds the last value given to setState, including values outside 0 to 3.
     */
    private int state;
    /**
     * Package-private and null until setRetryListener is called.
     */
    RetryListener retryListener;

    public GoddessFooterView(Context context) {
        super(context);
        ImageUtil.inflate(getContext(), R.layout.goddess_footer, this);
        initViews();
    }

    public GoddessFooterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ImageUtil.inflate(getContext(), R.layout.goddess_footer, this);
        initViews();
    }

    private void initViews() {
        loadingLayout = findViewById(R.id.goddes_loading_layout);
        errorLayout = findViewById(R.id.goddess_error_layout);
        completedText = (TextView) findViewById(R.id.gooddess_completed_tv);
        state = 0;
        Button retryButton = (Button) findViewById(R.id.loading_error_but);
        // The click listener is given this footer.
        retryButton.setOnClickListener(new RetryClickListener(this));
        // Applies state 0 before the view is attached. At that point getLayoutParams is normally
        // null, so the height step is skipped.
        setState(state);
    }

    public final void setState(int state) {
        this.state = state;
        switch (state) {
            case 1: // 加载中
                loadingLayout.setVisibility(VISIBLE);
                errorLayout.setVisibility(GONE);
                completedText.setVisibility(GONE);
                // The cast throws ClassCastException unless the footer sits in a RecyclerView.
                // Only the height field is changed.
                if (getLayoutParams() != null) {
                    ((RecyclerView.LayoutParams) getLayoutParams()).height = RecyclerView.LayoutParams.WRAP_CONTENT;
                }

                break;
            case 3: // 加载完成
                loadingLayout.setVisibility(GONE);
                errorLayout.setVisibility(GONE);
                completedText.setVisibility(VISIBLE);
                if (getLayoutParams() != null) {
                    ((RecyclerView.LayoutParams) getLayoutParams()).height = RecyclerView.LayoutParams.WRAP_CONTENT;
                }
                break;
            case 2: // 加载出错
                loadingLayout.setVisibility(GONE);
                completedText.setVisibility(GONE);
                errorLayout.setVisibility(VISIBLE);
                if (getLayoutParams() != null) {
                    ((RecyclerView.LayoutParams) getLayoutParams()).height = RecyclerView.LayoutParams.MATCH_PARENT;
                }
                break;
            case 0: // 全部隐藏
                loadingLayout.setVisibility(GONE);
                errorLayout.setVisibility(GONE);
                completedText.setVisibility(GONE);
                if (getLayoutParams() != null) {
                    ((RecyclerView.LayoutParams) getLayoutParams()).height = RecyclerView.LayoutParams.WRAP_CONTENT;
                }
                break;
            // For an unknown value, the state is stored but visibility and height stay as they
            // were.
            default:
                break;
        }
    }

    public final void setRetryListener(RetryListener listener) {
        retryListener = listener;
    }

    /**
     * Returns the stored value, even when it matched no case in setState.
     */
    public final int getState() {
        return state;
    }

    public interface RetryListener {
        void onRetry();
    }
}
