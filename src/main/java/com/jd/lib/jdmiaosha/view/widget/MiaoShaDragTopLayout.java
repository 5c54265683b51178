/*
 * Stacks a top view over a content view and uses ViewDragHelper to let the user slide the content
 * up over the top view or down to reveal it. Drag positions flow from the helper callback into
 * topOffset, and onLayout uses that value to place both children. On release the content settles
 * at the nearer end, and once the helper is idle updateDragState records collapsed, expanded or in
 * between. While the top view is collapsed, onTouchEvent forwards move events to the content view
 * itself and may rewrite the first one as ACTION_DOWN so that the content's own scrolling can
 * start.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class MiaoShaDragTopLayout extends FrameLayout
{

	/**
	 * Last measured top view height. It is the expanded offset and the divisor for slideOffset.
	 */
	int lastTopOffset;
	int state;
	private boolean interceptEnabled = true;
	private int paddingLeft;
	private int paddingRight;
	ViewDragHelper dragHelper;
	/**
	 * Current top of the content view, taken from the drag helper's position callback.
	 */
	int topOffset;
	LinearLayout topView;
	LinearLayout dragContentView;

	/**
	 * Both ids or neither must be set; while both are -1, the first two children are used.
	 */
	private int topViewId = -1;
	private int dragContentViewId = -1;

	boolean dragEnabled = true;

	private float downY;
	private boolean actionStarted = false;
	boolean dispatching = false;
	/**
	 * Y of the first forwarded move; MAX_VALUE means no forwarding has started.
	 */
	private float touchStartY = Float.MAX_VALUE;


	private int touchSlop;
	private int lastTopOffsetForTouch;

	/**
	 * Content top divided by lastTopOffset, e.g. top 100 with height 200 gives 0.5.
	 */
	float slideOffset;
	int contentHeight;


	// 0: collapsed, 1: expanded, 2: in between
	int dragState = 1;
	/**
	 * Moves forwarded in the current gesture; it is reset on down, up and cancel.
	 */
	int moveCount = 0;

	public MiaoShaDragTopLayout(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public MiaoShaDragTopLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// dragCallback is a field initializer, so it is already assigned when this line runs.
		dragHelper = ViewDragHelper.create(this, 1f, dragCallback);
		dragState = 1;
		dragEnabled=true;
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();

		// Fails fast with fewer than two children. Both children are later cast to LinearLayout,
		// so other view types throw ClassCastException.
		if (getChildCount() < 2) {
			throw new RuntimeException("Content view must contains two child views at least.");
		}

		if (topViewId != -1 && dragContentViewId == -1) {
			throw new IllegalArgumentException("You have set \"dtlTopView\" but not \"dtlDragContentView\". Both are required!");
		}

		if (dragContentViewId != -1 && topViewId == -1) {
			throw new IllegalArgumentException("You have set \"dtlDragContentView\" but not \"dtlTopView\". Both are required!");
		}

		if (dragContentViewId != -1 && topViewId != -1) {
			topView = (LinearLayout) findViewById(topViewId);
			dragContentView =(LinearLayout) findViewById(dragContentViewId);
			if (topView == null) {
				throw new IllegalArgumentException("\"dtlTopView\" with id = \"@id/"
						+ getResources().getResourceEntryName(topViewId)
						+ "\" has NOT been found. Is a child with that id in this "
						+ getClass().getSimpleName() + "?");
			}
			if (dragContentView == null) {
				throw new IllegalArgumentException("\"dtlDragContentView\" with id = \"@id/"
						+ getResources().getResourceEntryName(dragContentViewId)
						+ "\" has NOT been found. Is a child with that id in this "
						+ getClass().getSimpleName() + "?");
			}
		} else {
			topView = (LinearLayout) getChildAt(0);
			dragContentView = (LinearLayout) getChildAt(1);
		}

		paddingLeft = getPaddingLeft();
		paddingRight = getPaddingRight();
	}


	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		contentHeight = getHeight();

		int oldTopOffset = topOffset;
		int topViewHeight = (topView).getHeight();

		// Runs when the top view's height differs from the last one seen, which includes the first
		// layout. When expanded, the content slides to the new height; when collapsed, it is
		// pinned at 0; in between, only the stored height changes.
		if (lastTopOffset != topViewHeight) {// height of top view has been changed
			if (dragState == 1) {
				topOffset = topViewHeight;
				dragHelper.smoothSlideViewTo(dragContentView, paddingLeft, topOffset);
				postInvalidate();

			} else if (dragState == 0) {
				topOffset = 0;

			}
			lastTopOffset = topViewHeight;
		}
		if(dragContentView!=null){

			// Once measured, the content is stretched to this layout's full height so that, slid
			// up, it covers the whole area.
			if(dragContentView.getHeight()!=0){
				ViewGroup.LayoutParams params = dragContentView.getLayoutParams();
				params.height = this.getHeight();
				dragContentView.setLayoutParams(params);
			}


		}
		// The top view's bottom follows topOffset, and the content view is placed at the offset
		// from before this pass. Example with height 200: topOffset 200 lays the top view from 0
		// to 200, while topOffset 0 lays it from -200 to 0, above the visible area.
		topView.layout(paddingLeft,
				Math.min(topView.getPaddingTop(), topOffset-lastTopOffset), r - paddingRight, topOffset);
		dragContentView.layout(paddingLeft, oldTopOffset,
				r - paddingRight, oldTopOffset + (dragContentView).getHeight());
	}



	@Override
	public void computeScroll() {
		// Advances a settle begun by smoothSlideViewTo or settleCapturedViewAt one frame at a time
		// until it finishes.
		if (dragHelper.continueSettling(true)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if(ev.getAction() ==MotionEvent.ACTION_DOWN){
			downY = ev.getY();
			moveCount = 0;
		}
		boolean isIntercept = false;
		// With the top view collapsed, a gesture that starts inside the top band of viewHeight
		// pixels is never intercepted and stays with the children.
		if (topOffset == 0 && downY <MiaoShaBrandCategoriesHorizontalView.viewHeight) {
			return isIntercept;
		}

		try{
			Log.d("MiaoShaDragTopLayout", "onInterceptTouchEvent : " + dragContentView.getTop()+" | "+ev.getY());

			// interceptEnabled changes only in setState. An exception from the helper is printed
			// and treated as no interception.
			if (interceptEnabled) {
				isIntercept = dragHelper.shouldInterceptTouchEvent(ev);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		return isIntercept;
	}



	@Override
	public boolean onTouchEvent(MotionEvent event)
	{

		final int action =
				MotionEventCompat.getActionMasked(event);


		// While moves are being forwarded to the content view, the helper receives no events, so
		// it cannot start a drag at the same time.
		if(!dispatching){

			try{
				dragHelper.processTouchEvent(event);
			}catch (Exception e){
				e.printStackTrace();
			}


		}
		if(action ==MotionEvent.ACTION_MOVE){
			if(slideOffset ==0){// top view collapsed: hand the move over to the content view
				dispatching = true;


				// For a gesture that started in the top band, the event is forwarded unchanged and
				// the rewrite bookkeeping below is skipped.
				if(topOffset==0&&downY <MiaoShaBrandCategoriesHorizontalView.viewHeight){
					dragContentView.dispatchTouchEvent(event);
					return true;
				}

				// The first forwarded move is rewritten to ACTION_DOWN so that the content view
				// begins its own gesture. The exception is when topOffset is 0 now but was nonzero
				// on the previous move.
				if (!actionStarted) {
					if(topOffset !=0||(topOffset ==0&&lastTopOffsetForTouch ==0)){
						event.setAction(MotionEvent.ACTION_DOWN);
					}



					touchStartY = event.getY();
					actionStarted = true;
				}

				Log.d("MiaoShaDragTopLayout", "onTouchEvent : " + dragContentView.getTop()+" | "+event.getY());

				moveCount ++;
				dragContentView.dispatchTouchEvent(event);

			}
			lastTopOffsetForTouch = topOffset;
		}
		if(dispatching){
			// A finger now below its first forwarded position ends forwarding, so later events
			// reach the drag helper again.
			if(touchStartY <event.getY()){


				resetTouchState();

			}
		}
		// Up and cancel always reach the content view so it can end what it started. Returning
		// true keeps the whole gesture in this layout.
		if(action ==MotionEvent.ACTION_UP||action ==MotionEvent.ACTION_CANCEL)
		{
			moveCount = 0;
			resetTouchState();
			dragContentView.dispatchTouchEvent(event);
		}
		return true;
	}


	final void resetTouchState(){
		actionStarted = false;
		dispatching = false;
		touchStartY = Float.MAX_VALUE;
	}

	void updateSlideOffset(float top) {
		// With lastTopOffset 0, this float division yields Infinity or NaN instead of throwing.
		slideOffset = top / lastTopOffset;
		// Movement reported by the drag helper ends any forwarding in progress.
		if (dispatching) {
			resetTouchState();
		}
	}

	void updateDragState() {
		// The bounds are padding top and top view height because those are the two ends where
		// onViewReleased settles.
		if (topOffset <= getPaddingTop()) {
			dragState = 0;
		} else if (topOffset >= topView.getHeight()) {
			dragState = 1;
		} else {
			dragState = 2;
		}
	}


	public final MiaoShaDragTopLayout setState(Integer state) {
		this.state = state;
		// Interception is on when state is at most 0 and the top view is partly shown, or when
		// state is exactly 0 and the top view is collapsed. For example, state 1 always turns it
		// off. A null argument throws NullPointerException on unboxing.
		interceptEnabled = (state <= 0 && topOffset > 0) || (state == 0 && topOffset == 0);
		return this;
	}


	private ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {

		@Override
		public boolean tryCaptureView(View child, int pointerId) {
			// Only the content view can be captured, and only while dragEnabled is set.
			return dragEnabled && (child == dragContentView);
		}

		@Override
		public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
			if (changedView == dragContentView) {
				// requestLayout re-runs onLayout, which moves the top view's bottom to the new
				// offset.
				topOffset = top;
				requestLayout();
				updateSlideOffset(top);
			}
		}

		@Override
		public void onViewReleased(View releasedChild, float xvel, float yvel) {
			// settle at whichever end is nearer
			int top = releasedChild.getTop() > lastTopOffset / 2 ? lastTopOffset : getPaddingTop();
			// Example with lastTopOffset 200: a release at top 120 settles at 200, and one at 100
			// or less settles at the padding top. invalidate then drives computeScroll.
			dragHelper.settleCapturedViewAt(paddingLeft, top);
			invalidate();
		}

		@Override
		public void onViewDragStateChanged(int dragHelperState) {
			// The state is classified only once the helper is idle, that is, after settling ends.
			if (dragHelperState == ViewDragHelper.STATE_IDLE) {
				updateDragState();
			}
		}

		@Override
		public int clampViewPositionVertical(View child, int top, int dy) {
			// No clamping: during a drag the content may pass either end, and the release settles
			// it back.
			return top;

		}
	};

}
