/*
 * Horizontally scrolling row of category tabs built from a list of LiangfanTabEntity, each one an
 * inflated item with an image and a name. setTabs rebuilds the row and marks the first tab
 * selected. selectTab moves the selection by position, restyles the old and new tabs, scrolls so
 * that the new tab sits near the screen centre, and can notify an IndexSelectedListener. Each tab
 * view is tagged with its entity id, and the tabs are found again through that tag, so the ids
 * need to be unique within a list.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.model.entity.LiangfanConstants;
import com.jd.lib.jdmiaosha.model.entity.LiangfanTabEntity;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;

public class MiaoShaLiangfanCategoriesHorizontalView extends HorizontalScrollView
{
	private LinearLayout tabContainer;

	/**
	 * setTabs resets this position and the id below to the first tab, or to 0 and -1 for an empty
	 * list.
	 */
	private int selectedPosition = 0;

	private int selectedTabId = -1;
	private List<LiangfanTabEntity> tabs;
	private IndexSelectedListener tabSelectedListener;

	public boolean scrollOnSelect = false;
	Context context;
	public MiaoShaLiangfanCategoriesHorizontalView(Context context)
	{
		this(context, null, 0);
	}

	public MiaoShaLiangfanCategoriesHorizontalView(Context context, @Nullable AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public MiaoShaLiangfanCategoriesHorizontalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context=context;
		tabContainer = new LinearLayout(context);
		tabContainer.setGravity(Gravity.CENTER_VERTICAL);
		tabContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabContainer.setBackgroundResource(R.drawable.home_floor_tbline);
		this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LiangfanConstants.FloorValue.TAB_HEIGHT));
		addView(tabContainer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LiangfanConstants.FloorValue.TAB_HEIGHT));

	}
	public final void setTabs(List<LiangfanTabEntity> tabs)
	{
		// A null list is ignored and keeps the current tabs, while an empty list clears the row.
		if (tabs == null) {
			return;
		}
		if (tabContainer != null) {
			tabContainer.removeAllViews();
		}

		this.tabs = tabs;
		View view;
		final int count = tabs.size();
		if (count == 0) {
			selectedTabId = -1;
			selectedPosition = 0;
			return;
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LiangfanConstants.FloorValue.TAB_WIDTH,
				LiangfanConstants.FloorValue.TAB_HEIGHT);
		// With fewer than 4 tabs, the screen width minus both margins is split evenly, e.g. 3 tabs
		// on width W each get (W - 2*margin)/3. With more, every tab has the fixed width and the
		// row scrolls.
		if (count < 4) {
			tabContainer.setGravity(Gravity.CENTER);
			params = new LinearLayout.LayoutParams((DPIUtil.getWidth() - LiangfanConstants.FloorValue.BASE_FLOOR_BASE_MARGIN * 2) / count,
					LiangfanConstants.FloorValue.TAB_HEIGHT);
		}

		for (int index = 0; index < count; index++)
		{
			LiangfanTabEntity tabEntity = tabs.get(index);
			view = ImageUtil.inflate(getContext(), R.layout.miaosha_liangfan_float_category_item, null);

			// The id is autoboxed to Integer; findViewWithTag and selectTab read it back.
			view.setTag(tabEntity.id);
			SimpleDraweeView image = (SimpleDraweeView) view.findViewById(R.id.id_miaosha_liangfan_float_category_item_iv);
			TextView textView = (TextView)view.findViewById(R.id.id_miaosha_liangfan_float_category_item_name_btn);

			// Every tab starts with its unselected image, and the first tab is switched to
			// selected after the loop.
			JDImageUtils.displayImage(tabEntity.unSelectImg, image,
					new JDDisplayImageOptions().setPlaceholder(18));
			textView.setBackgroundResource(android.R.color.transparent);
			textView.setText(tabEntity.getCategoryName());
			view.setOnClickListener(new CategoryTabClickListener(this,
					tabEntity,count));

			tabContainer.addView(view, params);

		}
		// The first tab becomes selected without notifying the listener.
		selectedTabId = tabs.get(0).id;
		updateTabStyle(true,selectedTabId,tabs.get(0));
		selectedPosition = 0;
	}

	public final void setOnTabSelectedListener(IndexSelectedListener tabSelectedListener)
	{
		this.tabSelectedListener = tabSelectedListener;
	}

	public final void selectTab(int position,boolean dispatchEvent)
	{
		// -1 and the current position are ignored. Any other out-of-range position also returns,
		// because getChildAt gives null.
		if (position == -1 || position == selectedPosition) {
			return;
		}

		View view = tabContainer.getChildAt(position);
		if (view == null) {
			return;
		}

		int tabId = (Integer)view.getTag();

		// indexOfTab maps the old id to its list index; selectedTabId must be present in tabs, or
		// index -1 makes get throw.
		updateTabStyle(false,selectedTabId,tabs.get(indexOfTab(selectedTabId)));
		updateTabStyle(true,tabId,tabs.get(position));

		if(tabContainer!=null){

			View tabView = tabContainer.findViewWithTag(tabId);
			// Scrolls only when the row is wider than the screen. Example: screen 1080, tab width
			// 200 and row width 2000 give maxWidth 440. A tab at left 1000 with scrollX 0 scrolls
			// by 560, which is under the 920 limit. A tab at left 1600 would need 1160, so it
			// scrolls by the 920 that remain to the row's end.
			if(tabView!=null&&(tabContainer.getWidth() >DPIUtil.getWidth()))
			{
				int maxWidth = (DPIUtil.getWidth()-tabView.getWidth())/2;
				if(tabView.getLeft()>maxWidth){
					int offset = tabView.getLeft()-maxWidth-this.getScrollX();
					if(this.getScrollX()+offset<(tabContainer.getWidth() - DPIUtil.getWidth())){
						this.smoothScrollBy(offset,0);
					}else{
						this.smoothScrollBy((tabContainer.getWidth() - this.getScrollX()-DPIUtil.getWidth()),0);
					}
				}else{
					if(this.getScrollX() !=0){
						this.smoothScrollBy(-this.getScrollX(),0);
					}

				}
			}

		}

		// Stored only after restyling, so the updateTabStyle calls above still see the previous
		// id.
		selectedTabId = tabId;
		selectedPosition = position;
		// The listener hears the new position only when dispatchEvent is true, so code can select
		// a tab without a callback.
		if (tabSelectedListener != null && dispatchEvent) {
			tabSelectedListener.onIndexSelected(selectedPosition);
			for (int i = 0, n = selectedPosition; i < n; i++)
			{
				LiangfanTabEntity entity = tabs.get(i);
			}

		}


	}

	/**
	 * Linear search by id; returns the first matching index, or -1.
	 */
	int indexOfTab(int tabId)
	{
		int index =-1;
		for(int i = 0; i<tabs.size();i++)
		{
			if(tabId==tabs.get(i).id){
				index =i;
				break;
			}
		}
		return index;
	}

	private  void updateTabStyle(boolean selected,int tabId, LiangfanTabEntity item) {
		// The tab is found by its id tag; a missing view or a null item leaves its style
		// unchanged.
		View view = tabContainer.findViewWithTag(tabId);
		if (view == null) {
			return;
		}
		if (item == null) {
			return;
		}
		SimpleDraweeView image = (SimpleDraweeView) view.findViewById(R.id.id_miaosha_liangfan_float_category_item_iv);
		TextView textView = (TextView)view.findViewById(R.id.id_miaosha_liangfan_float_category_item_name_btn);
		view.setSelected(selected);
		// Selected tabs get the selected image, one fixed text colour, bold text and the tab
		// background; unselected tabs get the plain image, the other colour and a transparent
		// background.
		if (selected) {
			JDImageUtils.displayImage(item.selectImg, image,
					new JDDisplayImageOptions().setPlaceholder(18));
			Log.d("JDMIAOSHA", "item.selectImg : " + item.selectImg);
			textView.setTextColor(0xFFF02B2B);
			view.setBackgroundResource(R.drawable.miaosha_aura_recommend_tab_bg);
			textView.getPaint().setFakeBoldText(true);

		} else {
			JDImageUtils.displayImage(item.unSelectImg, image,
					new JDDisplayImageOptions().setPlaceholder(18));
			textView.setTextColor(0xFF464553);
			view.setBackgroundResource(android.R.color.transparent);
			textView.getPaint().setFakeBoldText(false);

		}
	}
}
