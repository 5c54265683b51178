/*
 * Makes checking one LinearLayoutTab child uncheck the previously checked one, radio-group style,
 * and reports the checked tab's id to an OnTabSelectedListener. A private hierarchy relay is
 * installed in init. It gives each added tab an id if it lacks one, attaches the shared
 * TabCheckedListener, and then forwards the event to any listener set from outside. A check can
 * come from a tab that is already checked when added, from selectTab or clearSelection, or from a
 * tab's own check callback, and every path ends in setCheckedId. The suppressCallback flag keeps
 * the group's own unchecking of the old tab from re-entering TabCheckedListener.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class LinearLayoutTabGroup extends LinearLayout
{


	// holds the checked id
	private int checkedId =
			View.NO_ID;

	// tracks the checked state of the child tabs
	private LinearLayoutTab.OnTabCheckedListener tabListener;
	// when true, tabListener discards events
	private boolean suppressCallback;
	/**
	 * Receives the new checked id each time it changes, including View.NO_ID after clearSelection.
	 */
	private OnTabSelectedListener selectedListener;

	// forwards hierarchy changes to the listener set from outside
	private HierarchyChangeRelay hierarchyRelay;


	/**
	 * Unlike the two-argument constructor, this one also sets vertical orientation.
	 */
	public LinearLayoutTabGroup(Context context) {super(context);setOrientation(VERTICAL);init();}

	public LinearLayoutTabGroup(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	private void init()
	{
		tabListener = new TabCheckedListener();
		hierarchyRelay = new HierarchyChangeRelay();
		// Calls super directly because the overridden setter below only stores a delegate, and the
		// relay must stay the real listener so that tabs get wired.
		super.setOnHierarchyChangeListener(hierarchyRelay);
	}

	@Override
	public void setOnHierarchyChangeListener(OnHierarchyChangeListener l)
	{
		// Stores the caller's listener inside the relay instead of replacing the relay.
		hierarchyRelay.delegate = l;
	}

	@Override
	protected void onFinishInflate()
	{
		// checks the tab that was recorded as checked while inflating
		super.onFinishInflate();
		// addView may already have set checkedId for a checked tab during inflation. Re-checking
		// that tab with callbacks suppressed syncs it, and setCheckedId stays silent because the
		// id is unchanged.
		if(checkedId != View.NO_ID)
		{
			suppressCallback = true;
			setTabChecked(checkedId, true);
			suppressCallback = false;
			setCheckedId(checkedId);
		}
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params)
	{
		if (child instanceof LinearLayoutTab)
		{
			final LinearLayoutTab btn = (LinearLayoutTab) child;
			// A tab that arrives checked takes over: the previous tab is unchecked silently, then
			// this tab's id is recorded. This runs before super.addView, so the relay has not yet
			// given an id-less tab its hash id.
			if (btn.isChecked())
			{
				suppressCallback = true;
				if(checkedId != View.NO_ID)
				{
					setTabChecked(checkedId, false);
				}
				suppressCallback = false;
				setCheckedId(btn.getId());
			}
		}
		super.addView(child, index, params);
	}

	public final void selectTab(int tabID)
	{
		// Acts when asked to clear or to move to a different id, and reselecting the current id
		// does nothing. Example: with 5 checked, selectTab(7) unchecks 5, checks 7 and records 7.
		if (tabID == View.NO_ID || tabID != checkedId) {
			if (checkedId != View.NO_ID) {
				setTabChecked(checkedId, false);
			}

			if (tabID != View.NO_ID) {
				setTabChecked(tabID, true);
			}

			setCheckedId(tabID);
		}
	}

	private void setCheckedId(int id)
	{
		// Only a real change is stored and reported, so repeated calls with the same id make no
		// callback.
		if(checkedId != id)
		{
			checkedId = id;
			if (selectedListener != null)
			{
				selectedListener.onTabSelected(checkedId);
			}
		}
	}

	private void setTabChecked(int id, boolean isChecked)
	{
		// findViewById searches descendants; an unknown id, or a view that is not a
		// LinearLayoutTab, is a no-op.
		View v = findViewById(id);
		if(v!=null&&v instanceof LinearLayoutTab)
		{
			((LinearLayoutTab)v).setChecked(isChecked);
		}
	}

	/**
	 * <p>
	 * Clears the current selection.
	 * </p>
	 */
	public final void clearSelection()
	{
		selectTab(View.NO_ID);
	}

	public final void setOnTabSelectedListener(OnTabSelectedListener listener)
	{
		selectedListener = listener;
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}


	/**
	 * Attached to each tab by the relay. While suppressCallback is set, it ignores the events
	 * caused by the group's own unchecking.
	 */
	private final class TabCheckedListener implements LinearLayoutTab.OnTabCheckedListener
	{
		private TabCheckedListener() {}

		@Override
		public final void onTabChecked(LinearLayoutTab tab, boolean isChecked)
		{
			if (suppressCallback)
			{
				return;
			}
			final int tabID = tab.getId();
			suppressCallback = true;
			// Only a newly checked tab other than the current one triggers anything: the old tab
			// is unchecked silently, then the new id is recorded. An uncheck event leaves
			// checkedId unchanged.
			if (checkedId != View.NO_ID && checkedId!=tabID&&isChecked)
			{
				setTabChecked(checkedId, false);
			}
			suppressCallback = false;

			if(checkedId!=tabID&&isChecked)
			{
				setCheckedId(tabID);
			}
		}
	}


	public interface OnTabSelectedListener
	{

		void onTabSelected(int selectRadioID);


	}


	private final class HierarchyChangeRelay implements OnHierarchyChangeListener
	{

		private OnHierarchyChangeListener delegate;

		private HierarchyChangeRelay() {}

		@Override
		public final void onChildViewAdded(View parent, View child)
		{
			if(parent == LinearLayoutTabGroup.this&&child instanceof LinearLayoutTab)
			{
				// Gives an id-less tab its hashCode as id, so that findViewById and checkedId can
				// refer to it.
				if (child.getId() == View.NO_ID)
				{
					child.setId(child.hashCode());
				}
				((LinearLayoutTab) child).setOnTabCheckedListener(tabListener);
			}
			if(delegate != null)
			{
				delegate.onChildViewAdded(parent, child);
			}
		}

		@Override
		public final void onChildViewRemoved(View parent, View child) {
			// Detaches the group's listener from a removed tab; checkedId is not cleared here.
			if (parent == LinearLayoutTabGroup.this && child instanceof LinearLayoutTab) {
				((LinearLayoutTab) child).setOnTabCheckedListener(null);
			}

			if (delegate != null) {
				delegate.onChildViewRemoved(parent, child);
			}
		}
	}
}
