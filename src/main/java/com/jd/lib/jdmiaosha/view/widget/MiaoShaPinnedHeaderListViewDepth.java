/*
 * Draws a floating section header over the list inside a pull-to-refresh wrapper. The adapter maps
 * the first visible adapter position to a state: 0 hides the header, 1 pins it at the top, and 2
 * slides it up as the next section arrives. updatePinnedHeader applies that state, and
 * dispatchDraw paints the header after the rows so it sits on top. onMeasure sizes the header and
 * onLayout places it and refreshes its state.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MiaoShaPinnedHeaderListViewDepth extends PullToRefreshListView implements PinnedHeaderHost {

	private PinnedHeaderAdapter pinnedAdapter;
	private View pinnedHeader;
	private int headerWidth;
	private int headerHeight;
	private boolean headerVisible = false;
	/** 当前正在使用的悬浮头的位置 */
	int sectionPosition;

	public MiaoShaPinnedHeaderListViewDepth(Context context) {
		super(context);
		((ListView) getRefreshableView()).setOnScrollListener(new PinnedHeaderScrollListener(this));
	}

	public MiaoShaPinnedHeaderListViewDepth(Context context, AttributeSet attrs) {
		super(context, attrs);
		((ListView) getRefreshableView()).setOnScrollListener(new PinnedHeaderScrollListener(this));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (pinnedHeader != null) {
			pinnedHeader.layout(0, 0, headerWidth, headerHeight);
			// Subtracting the header view count turns a list position into an adapter position:
			// first visible 2 with one header view gives 1.
			updatePinnedHeader(((ListView) getRefreshableView()).getFirstVisiblePosition()
					- ((ListView) getRefreshableView()).getHeaderViewsCount());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (pinnedHeader != null) {
			measureChild(pinnedHeader, widthMeasureSpec, heightMeasureSpec);
			headerWidth = pinnedHeader.getMeasuredWidth();
			headerHeight = pinnedHeader.getMeasuredHeight();
		}
	}

	/**
	 * requestLayout makes onMeasure and onLayout size and place the new header.
	 */
	public final void setPinnedHeader(View header) {
		pinnedHeader = header;
		if (pinnedHeader != null) {
			setFadingEdgeLength(0);
		}
		requestLayout();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		((ListView) super.getRefreshableView()).setAdapter(adapter);
		// The cast throws ClassCastException unless the adapter implements PinnedHeaderAdapter.
		pinnedAdapter = ((PinnedHeaderAdapter) adapter);
	}

	public final void updatePinnedHeader(int firstVisibleItem) {
		if (pinnedHeader != null && pinnedAdapter != null) {
			int state = pinnedAdapter.getHeaderState(firstVisibleItem);
			switch (state) {
			case 0:
				headerVisible = false;
				break;

			case 1:
				pinnedAdapter.configureHeader(pinnedHeader, firstVisibleItem);
				// A case 2 offset can leave the header above the top, so it is moved back to 0.
				if (pinnedHeader.getTop() != 0) {
					pinnedHeader.layout(0, 0, headerWidth, headerHeight);
				}
				headerVisible = true;
				break;

			case 2:
				int y = ((ListView) super.getRefreshableView()).getChildAt(0).getBottom();
				int pos;
				int pinnedHeaderHeight = pinnedHeader.getHeight();
				// push the header up as the next section's first child scrolls under it
				if (y < pinnedHeaderHeight) {
					// With a header height of 40 and a first-child bottom of 25, pos is -15, so
					// the header spans -15 to 25 and its bottom meets the child's bottom.
					pos = y - pinnedHeaderHeight;
				} else {
					pos = 0;
				}

				if (pinnedAdapter != null) {
					pinnedAdapter.configureHeader(pinnedHeader, firstVisibleItem);
				}
				if (pinnedHeader.getTop() != pos) {
					pinnedHeader.layout(0, pos, headerWidth, headerHeight + pos);
				}
				headerVisible = true;
				break;
			default:
				break;
			}
			invalidate();
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerVisible)
			drawChild(canvas, pinnedHeader, getDrawingTime());
	}

	@Override
	public final int getPinnedHeaderPosition() {
		// Returns the larger of sectionPosition and the last visible item.
		return (sectionPosition < getLastVisibleItem()) ? getLastVisibleItem() : sectionPosition;
	}

	public interface PinnedHeaderAdapter {
		// 悬浮头处理
		public abstract void configureHeader(View pinnedHeader, int paramInt);

		public abstract int getHeaderState(int position);
	}

	@Override
	public final int getLastVisibleItem() {
		if (null == getRefreshableView()) {
			return 0;
		} else if (((ListView) getRefreshableView()).getLastVisiblePosition() - 1 < 0) {
			return 0;
		} else {
			return ((ListView) getRefreshableView()).getLastVisiblePosition() - 1;
		}
	}
}
