/*
 * Hosts a page built from floors: onCreate wires a pull-to-refresh parent RecyclerView to a
 * NestLayoutManager, a registry that maps the "GODDESS_TAB" and "GODDESS_ADVERTISEMENTS" floor
 * keys to their creators, and a GoddessFloorAdapter with a footer. It then passes the intent's
 * "fromName" and "innerLink" extras to the presenter. The presenter answers through showFloors,
 * showTitle or showEmpty: showFloors removes the footer, while showEmpty puts it back in state 2
 * with no floors. Between onStart and onStop the activity is registered on EventBus, and
 * onEventMainThread handles GoddessEvent types for refresh completion, back navigation, tab
 * changes and the tab floor's top state. updateHeadProgress turns the first child's scroll offset
 * into a 0–1 value for the head view.
 */
package com.jd.lib.jdgoddess.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jd.lib.jdgoddess.floor.DefaultFloorRegistry;
import com.jd.lib.jdgoddess.floor.FloorRegistry;
import com.jd.lib.jdgoddess.manager.GoddessPageManager;
import com.jd.lib.jdgoddess.model.entity.FloorEntity;
import com.jd.lib.jdgoddess.model.entity.GoddessEvent;
import com.jd.lib.jdgoddess.model.entity.GoddessTitleEntity;
import com.jd.lib.jdgoddess.presenter.style.GoddessStylePresenter;
import com.jd.lib.jdgoddess.presenter.style.GoddessStyleView;
import com.jd.lib.jdgoddess.view.GoddessFooterView;
import com.jd.lib.jdgoddess.view.GoddessHeadView;
import com.jd.lib.jdgoddess.view.adapter.GoddessFloorAdapter;
import com.jd.lib.jdgoddess.view.creator.AdvertisementFloorCreator;
import com.jd.lib.jdgoddess.view.creator.TabFloorCreator;
import com.jd.lib.jdgoddess.view.view.floor.GoddessTabFloorView;
import com.jd.lib.jdgoddess.view.view.nesting.NestLayoutManager;
import com.jd.lib.jdgoddess.view.view.nesting.PullToRefreshParentRecyclerView;
import com.jd.lib.jdmiaosha.R;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.UUID;

public class GoddessStyleActivity extends MvpBaseActivity<GoddessStylePresenter,BaseNavigator> implements GoddessStyleView{

	/**
	 * Maps floor type keys to their creators. It must be filled before the adapter that reads it
	 * is built in onCreate.
	 */
	private FloorRegistry floorRegistry;

	RecyclerView recyclerView;
	NestLayoutManager layoutManager;
	private GoddessFloorAdapter adapter;
	GoddessHeadView headView;
	int recyclerHeight;
	/**
	 * Index of the selected tab, overwritten by each GODDESS_ONTAB_CHANGED event.
	 */
	int currentTab = 0;
	PullToRefreshParentRecyclerView refreshView;
	/**
	 * Random UUID assigned at the end of onCreate; it is null before then.
	 */
	private String sessionId;
	private GoddessFooterView footerView;

	@Override
	protected BasePresenter createPresenter() {
		return new GoddessStylePresenter();
	}

	@Override
	protected BaseNavigator createNavigator() {
		return null;
	}

	@Override
	protected int createLayout() {
		return R.layout.goddess_activity;
	}

	// 根据首个子View的滚动距离计算标题栏渐变比例（0~1）
	static void updateHeadProgress(GoddessStyleActivity activity, RecyclerView view) {
		View firstChild = view.getChildAt(0);
		// The fade starts once the first child has scrolled past 20% of the screen height and is
		// complete at 40%. For example, with a screen height of 2000 the threshold is 400, and a
		// child top of -600 gives (600-400)/400 = 0.5. With no child the value is -1, which the
		// clamp below raises to 0.
		float progress = (float) (((firstChild != null ? -firstChild.getTop() : 0) - DPIUtil.getHeight() * 0.2)
				/ (DPIUtil.getHeight() * 0.2));
		if (progress < 0.0F) {
			progress = 0.0F;
		} else if (progress > 1.0F) {
			progress = 1.0F;
		}
		activity.headView.setScrollProgress(progress);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the flag is already in place while the base onCreate runs.
		statusBarTransparentEnable = true;
		super.onCreate(savedInstanceState);
		setPageId("GoddessStyle_Main");
		FrameLayout headLayout = (FrameLayout) findViewById(R.id.goddess_head_content);
		headView = new GoddessHeadView(this,isStatusBarTintEnable(),UnStatusBarTintUtil.getStatusBarHeight(this));
		headLayout.addView(headView);
		refreshView = (PullToRefreshParentRecyclerView) findViewById(R.id.goddess_refresh_listview);
		recyclerView = (RecyclerView) refreshView.getRefreshableView();
		// Child views never receive focus, so a focusable child inside a floor cannot take focus
		// from the list.
		recyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		recyclerHeight = recyclerView.getHeight();

		recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new GoddessLayoutListener(this));
		layoutManager = new NestLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);
		layoutManager.setScrollLocked(false);
		layoutManager.reset();
		// These keys must match the floor types the adapter receives; "GODDESS_TAB" is also the
		// key onEventMainThread uses to find the tab floor.
		floorRegistry = new DefaultFloorRegistry();
		floorRegistry.register("GODDESS_TAB", new TabFloorCreator());
		floorRegistry.register("GODDESS_ADVERTISEMENTS", new AdvertisementFloorCreator());


		footerView = new GoddessFooterView(this);
		footerView.setRetryListener(new GoddessFooterListener(this));

		adapter = new GoddessFloorAdapter(this, floorRegistry);
		// The footer is attached before any floors exist, so it is the only content until the
		// presenter answers.
		adapter.setFooterView(footerView);
		recyclerView.setAdapter(adapter);

		refreshView.setOnRefreshListener(new GoddessRefreshListener(this));
		refreshView.setOnPullEventListener(new GoddessPullEventListener(this));
		recyclerView.addOnScrollListener(new GoddessScrollListener(this));

		//打开渠道
		String fromName = getIntent().getStringExtra("fromName");

		String initLink = getIntent().getStringExtra("innerLink");
		((GoddessStylePresenter) getPresenter()).init(this,fromName,initLink);
		sessionId = UUID.randomUUID().toString();
	}

	@Override
	public final void showFloors(List<FloorEntity> floors) {
		// The footer is dropped before the floors are set, so a populated list has no footer.
		adapter.setFooterView(null);

		adapter.setFloors(floors);
	}

	@Override
	public final void showTitle(GoddessTitleEntity title) {
		headView.bindTitle(title);
	}

	@Override
	public final void showEmpty() {
		// The footer is restored alone in state 2 with a null floor list, and the head is reset.
		adapter.setFooterView(footerView);
		adapter.setFloors(null);
		footerView.setState(2);
		headView.reset();
	}

	@Override
	public void showProgress() {

	}

	@Override
	public void hideProgress() {

	}

	@Override
	public boolean isRetain() {
		return false;
	}

	public final String getSessionId() {
		return sessionId;
	}

	//接收事件
	public void onEventMainThread(BaseEvent event){
		// Events that are not GoddessEvent instances are ignored; an unknown event type falls
		// through the switch and does nothing.
		if(event instanceof GoddessEvent){
			switch (event.getType()){
				case "GODDESS_ONREFRESHCOMOLETE":
					if(refreshView != null){
						refreshView.onRefreshComplete();
					}
					break;
				case "GODDESS_ONTITLEBACK":
					onTitleBack();
					break;
				case "GODDESS_ONTAB_CHANGED":
					currentTab = ((GoddessEvent) event).getIntMessage();
					break;
				case "GODDESS_ONTABTOTOP":
					//判断位置
					View tabChild = recyclerView.getLayoutManager().findViewByPosition(adapter.getFloorPosition("GODDESS_TAB"));
					// findViewByPosition returns null when the tab floor is not laid out, and the
					// instanceof check also rejects null, so the event is dropped in that case.
					if (!(tabChild instanceof GoddessTabFloorView)) {
						break;
					}
					GoddessTabFloorView layout = (GoddessTabFloorView) tabChild;
					// A message of 1 marks the tab as not at the top; any other value marks it as
					// at the top.
					if(1 == ((GoddessEvent) event).getIntMessage()){
						layout.setAtTop(false);
					}else{
						layout.setAtTop(true);
					}
				break;
			}
		}


	}


	@Override
	protected void onPause() {
		super.onPause();
		// Broadcast to other subscribers. This activity is still registered at this point, but it
		// has no case for GODDESS_ONPAUSE.
		EventBus.getDefault().post(new GoddessEvent("GODDESS_ONPAUSE"));
		GoddessPageManager.getInstance().pauseAll();


	}

	@Override
	protected void onResume() {
		super.onResume();
		EventBus.getDefault().post(new GoddessEvent("GODDESS_ONRESUME"));

	}

	@Override
	protected void onStop() {
		super.onStop();
		// The isRegistered guard keeps onStop from unregistering twice; it pairs with the
		// registration in onStart.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Events posted while the activity is stopped are not delivered here.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}
}
