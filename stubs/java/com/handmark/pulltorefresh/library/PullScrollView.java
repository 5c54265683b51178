// Stand-in for the host fork's PullScrollView: a ScrollView that reports every scroll change to one listener.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PullScrollView extends ScrollView {

    /** Gets the new and old scroll offsets, as View.onScrollChanged does. */
    public interface OnMyScrollListener {
        void onScrollChanged(int x, int y, int oldX, int oldY);
    }

    private OnMyScrollListener listener;

    public PullScrollView(Context context) {
        super(context);
    }

    public PullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMyScrollListener(OnMyScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (listener != null) {
            listener.onScrollChanged(x, y, oldX, oldY);
        }
    }
}
