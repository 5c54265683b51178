/*
 * Pages a set of tabs, each page a refreshable list that subclasses build through createPage. Each
 * page is created once, cached by position and added to the container again on later visits. Its
 * scroll offset is saved as a string when it leaves and restored when it returns, if a list
 * adapter exists for that position. A page with no adapter asks for its data by posting a
 * MiaoShaEvent. The public tab methods take a tab id, map it through itemIds to a position and act
 * on the cached page.
 */
package com.jd.lib.jdmiaosha.model.adapter;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.AbstractTabInfo;

import com.jd.lib.jdmiaosha.common.MiaoShaEvent;
import com.jd.lib.jdmiaosha.view.widget.BaseMiaoshaListView;

import de.greenrobot.event.EventBus;

import java.util.List;

public abstract class TabPagerAdapter<T extends AbstractTabInfo, P, A extends ProductListAdapter, L extends BaseMiaoshaListView>
		extends PagerAdapter {

	protected List<T> tabs;
	/**
	 * Keyed by page position. A page's saved scroll position is restored only when it has an entry
	 * here.
	 */
	protected SparseArray<A> listAdapters = new SparseArray<>();
	protected SparseArray<L> refreshViews = new SparseArray<>();
	/**
	 * Each value is "firstVisiblePosition_topOffset", for example "12_-40" for item 12 scrolled 40
	 * pixels above the list's top.
	 */
	protected SparseArray<String> scrollPositions = new SparseArray<>();
	/**
	 * Maps page position to tab id. Keys are added in order 0 to size-1, so the index that
	 * indexOfValue returns equals the position.
	 */
	protected SparseIntArray itemIds = new SparseIntArray();
	protected BaseActivity activity;
	protected int selectedId;
	public int mode;
	protected int tabId;
	protected View headerView;
	private String requestTag;

	public TabPagerAdapter(BaseActivity activity, int tabId, List<T> data,
						   int selectedId, int mode, View headerView) {
		this.activity = activity;
		this.tabId = tabId;
		this.tabs = data;
		this.selectedId = selectedId;
		this.mode = mode;
		this.headerView = headerView;
		// Any mode other than 1 or 2 leaves requestTag null, and data requests are then posted
		// with a null tag.
		if (mode == 1) {
			requestTag = "MIAOSHA_CATEGORY_INNER_GET_DATA";
		} else if (mode == 2) {
			requestTag = "MIAOSHA_LIANGFAN_GETDATA";
		}
		initIds(data);
	}

	/**
	 * Called only from the constructor, so tabs added to the list later get no id entry and
	 * itemIds.get returns 0 for them.
	 */
	private void initIds(final List<T> data) {
		if (data != null) {
			int size = data.size();
			for (int i = 0; i < size; i++) {
				itemIds.put(i, data.get(i).id);
			}
		}
	}

	@Override
	public int getCount() {
		return tabs == null ? 0 : tabs.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so the key object and the view are the
		// same object.
		return view == object;
	}

	@Override
	public void destroyItem(final ViewGroup container, final int position,
							final Object object) {
		try {
			if (object instanceof BaseMiaoshaListView) {
				BaseMiaoshaListView view = (BaseMiaoshaListView) object;
				String scrollPosition;
				// If the list has no children, the top offset is 0. Any failure here only skips
				// saving, and the view is still removed below.
				scrollPosition = view.getRefreshableView()
						.getFirstVisiblePosition()
						+ "_"
						+ (view.getRefreshableView().getChildAt(0) == null ? 0
								: view.getRefreshableView()
										.getChildAt(0).getTop());
				scrollPositions.put(position, scrollPosition);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(final ViewGroup container, final int position) {
		// Pages are never removed from refreshViews, so a page is built once and later visits
		// reuse it with its state.
		L refreshView = refreshViews.get(position);
		ProductListAdapter adapter = null;
		if (refreshView == null) {
			refreshView = createPage(activity, tabId, itemIds.get(position), headerView);
			// In mode 2, pull is enabled on every page except the last.
			if (this.mode == 2 && position < getCount()-1) {
				refreshView.pullEnabled = true;
			}
			// A new page starts with canLoadMore false. markTabEnd sets it to true, and that stops
			// the data requests below.
			refreshView.canLoadMore = false;
		}
		if (listAdapters.get(position) != null) {
			adapter = listAdapters.get(position);
			refreshView.getRefreshableView().setAdapter(adapter);
			String scrollPosition = scrollPositions.get(position);
			// The saved string is split on "_". A value that does not split into two parts or does
			// not parse is ignored, and the list keeps its current position.
			if (!TextUtils.isEmpty(scrollPosition)) {
				String[] locations = scrollPosition.split("_");
				if (locations != null && locations.length == 2) {
					try {
						refreshView.getRefreshableView()
								.setSelectionFromTop(
										Integer.parseInt(locations[0]),
										Integer.parseInt(locations[1]));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			// Data is requested only for a page not yet marked ended and not the selected id. Each
			// visit to such a page without an adapter posts the request again.
			if (!refreshView.canLoadMore
					&& selectedId != itemIds.get(position)) {
				EventBus.getDefault().post(
						new MiaoShaEvent(requestTag, itemIds.get(position)));
			}
		}
		container.addView(refreshView);
		refreshViews.put(position, refreshView);
		return refreshView;
	}

	/**
	 * Subclasses build the page for one tab. The defaultId argument is the tab id at that
	 * position.
	 */
	public abstract L createPage(BaseActivity activity, int tabId, int defaultId, View headerView);

	/**
	 * 刷新某个tab
	 * 
	 * @param tabId
	 *            key
	 */
	public final void refreshTab(final int tabId) {
		// An unknown tab id gives index -1, and refreshViews.get(-1) returns null, so the call
		// does nothing. If ids repeat, the first matching position is used. Unlike markTabEnd,
		// this leaves canLoadMore false, so the page will request data again when shown.
		if (refreshViews.get(itemIds.indexOfValue(tabId)) != null) {
			refreshViews.get(itemIds.indexOfValue(tabId)).onRefreshComplete();
			refreshViews.get(itemIds.indexOfValue(tabId)).setAdapter(null);
			refreshViews.get(itemIds.indexOfValue(tabId)).showErrorFooter();
			if (listAdapters.get(itemIds.indexOfValue(tabId)) != null) {
				listAdapters.get(itemIds.indexOfValue(tabId)).clear();
				listAdapters.get(itemIds.indexOfValue(tabId))
						.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Mark分类数据加载完毕
	 * 
	 * @param tabId
	 *            key
	 */
	public final void markTabEnd(final int tabId) {
		// Setting canLoadMore first is what stops instantiateItem from requesting this tab's data
		// again.
		if (refreshViews.get(itemIds.indexOfValue(tabId)) != null) {
			refreshViews.get(itemIds.indexOfValue(tabId)).canLoadMore = true;
			refreshViews.get(itemIds.indexOfValue(tabId)).onRefreshComplete();
			refreshViews.get(itemIds.indexOfValue(tabId)).setAdapter(null);
			refreshViews.get(itemIds.indexOfValue(tabId)).showNoDataFooter();
			if (listAdapters.get(itemIds.indexOfValue(tabId)) != null) {
				listAdapters.get(itemIds.indexOfValue(tabId)).clear();
				listAdapters.get(itemIds.indexOfValue(tabId))
						.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 获取其一个tab的item个数
	 * 
	 * @param tabId
	 *            key
	 * @return item个数
	 */
	public final int getTabItemCount(final int tabId) {
		int count = 0;
		try {
			// The argument is mapped through itemIds to a position in refreshViews. Any failure
			// counts as 0 items.
			if (refreshViews != null && refreshViews.get(itemIds.indexOfValue(tabId)) != null)
				count = refreshViews.get(itemIds.indexOfValue(tabId)).getDataCount();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * 滚动到某个tab的顶部
	 * 
	 * @param tabId
	 *            key
	 */
	public final void scrollToTop(final int tabId) {
		// Does nothing for an unknown tab id or for a page not yet created.
		if (refreshViews.get(itemIds.indexOfValue(tabId)) != null) {
			((ListView) refreshViews.get(itemIds.indexOfValue(tabId))
					.getRefreshableView()).setSelection(0);
		}
	}

	/**
	 * 让某个tab进入正在下拉的状态
	 * 
	 * @param tabId
	 *            key
	 */
	public final void setTabRefreshing(final int tabId) {
		// Like the other tab methods, this has no effect until the page has been built by
		// instantiateItem.
		if (refreshViews.get(itemIds.indexOfValue(tabId)) != null) {
			refreshViews.get(itemIds.indexOfValue(tabId)).setRefreshing();
		}
	}

	/**
	 * Scroll depth of the page at a position, as its list measured it (0 before the page exists).
	 */
	public final int getScrollDepth(final int position) {
		return refreshViews.get(position) == null ? 0 : refreshViews.get(position).openMyConcern();
	}

	/**
	 * 更新所有tab
	 */
	public final void notifyAllTabs() {
		// Positions without a list adapter are skipped. Only existing adapters are notified, and
		// no page is rebuilt.
		for (int i = 0; i < tabs.size(); i++) {
			if (listAdapters.get(i) != null) {
				listAdapters.get(i).notifyDataSetChanged();
			}
		}
	}

}
