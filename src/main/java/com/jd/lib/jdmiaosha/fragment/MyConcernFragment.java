/*
 * Lists the flash-sale goods the user set reminders for in the last two days. loadConcernList
 * gathers those reminders into id and start-time keys, sends them as the wareId parameter and
 * passes the reply to ConcernHttpListener. The static needRefresh flag decides whether onResume
 * reloads. onStop cancels the adapter's countdowns and marks pendingRefresh, so the next resume
 * either reloads expired data or only redraws the list. EventBus events arrive only between
 * onStart and onStop and can refresh the list, scroll it to the top or show a toast.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.common.MiaoShaHelper;
import com.jd.lib.jdmiaosha.model.adapter.MiaoShaListAdapter;
import com.jd.lib.jdmiaosha.model.adapter.MyConcernAdapter;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.ui.BaseFragment;
import com.weltetia.common.entity.JDReminderNewEntity;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDReminderNewUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import de.greenrobot.event.EventBus;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 我的关注列表页
 */
public class MyConcernFragment extends BaseFragment {

	static final String TAG = MyConcernFragment.class.getSimpleName();
	/**
	 * Static, so one flag is shared by every instance: onCreateViews sets it and each load clears
	 * it.
	 */
	public static boolean needRefresh = true;

	/**
	 * 列表pullListView
	 */
	PullToRefreshListView listView;

	View errorTipsLayout;

	/**
	 * 数据容器
	 */
	MiaoShaListAdapter concernData;

	/**
	 * 列表 adapter
	 */
	MyConcernAdapter concernAdapter;

	View contentView;

	boolean isFirstLoad = true;
	boolean isLoading = false;
	Handler handler = new Handler();
	private boolean pendingRefresh = false;

	private View rootView;

	Set<String> concernIds = new HashSet<String>();
	/**
	 * One Runnable instance, so onDestroy can remove exactly the callbacks posted by onResume.
	 */
	Runnable loadRunnable = new ConcernLoadTask(this);

	/**
	 * 请求最近两天内设置的秒杀提醒对应的关注列表
	 */
	void loadConcernList() {
		// A call made while a load is in progress does nothing.
		if (!isLoading) {
			isLoading = true;
			needRefresh = false;
			Log.d(TAG, "getMyConcernListData");
			JSONObjectProxy params = new JSONObjectProxy();
			JSONArray wareIds = new JSONArray();
			List reminders = JDReminderNewUtils.getAllRemindersByBusinessTypeAndTime("SECKILL",
					System.currentTimeMillis() - 172800000L);
			concernIds.clear();
			// Each key is the reminder id and its start time joined by an underscore, e.g. id 100
			// with start 5000 gives "100_5000"; the set drops duplicate pairs.
			for (int i = 0; i < reminders.size(); i++) {
				concernIds.add(((JDReminderNewEntity) reminders.get(i)).getIdentificationId()
						+ "_" + ((JDReminderNewEntity) reminders.get(i)).getStartTimeMillis());
			}
			for (String concernId : concernIds) {
				wareIds.put(concernId);
			}
			try {
				params.put("wareId", wareIds);
			} catch (JSONException e) {
				// If the array cannot be stored, an empty wareId array is sent instead, so the
				// request still goes out.
				e.printStackTrace();
				Log.d(TAG, e.getMessage());
				try {
					params.put("wareId", new JSONArray());
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
			HttpSetting httpSetting = new HttpSetting();
			httpSetting.setFunctionId("seckillMyAttention");
			httpSetting.setHost(Configuration.getPortalHost());
			httpSetting.setUseFastJsonParser(true);
			httpSetting.setJsonParams(params);
			httpSetting.setListener(new ConcernHttpListener(this));
			thisActivity.getHttpGroupaAsynPool().add(httpSetting);
		}
	}

	public View onCreateViews(LayoutInflater inflater, Bundle savedInstanceState) {
		rootView = ImageUtil.inflate(thisActivity, R.layout.myconcern_fragment_list, null);
		setPageId("MyRemind_Main");
		listView = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_listview);
		listView.setOnRefreshListener(new ConcernRefreshListener(this));

		errorTipsLayout = rootView.findViewById(R.id.loading_error_tips_layout);

		((Button) rootView.findViewById(R.id.loading_error_but)).setOnClickListener(new ConcernRetryClickListener(this));
		needRefresh = true;

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
        // A reload needs needRefresh. Without it, data that was loaded and then stopped is
        // reloaded if the adapter reports it expired, and otherwise only redrawn.
        if (needRefresh) {
            // The load is posted to the main thread so loads never run side by side.
            handler.post(loadRunnable);
        } else if (!isFirstLoad) {
            if (pendingRefresh) {
                if (concernAdapter.isExpired()) {
                    handler.post(loadRunnable);
                } else {
                    concernAdapter.notifyDataSetChanged();
                    pendingRefresh = false;
                }
            }
        }
	}

	@Override
	public void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
		// Countdowns stop while the page is not visible, and pendingRefresh makes onResume bring
		// the list up to date.
		if (!isFirstLoad && concernAdapter != null) {
			pendingRefresh = true;
			concernAdapter.cancelCountdowns();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		EventBus.getDefault().register(this);
	}

	public void onEventMainThread(BaseEvent event) {
		// Event types other than these three cases are ignored.
		switch (event.getType()) {
			case "MIAOSHA_MYCONCERN_TOP_REFRESH_DATA"://顶部tab拦截刷新事件
				listView.setRefreshing(true);
				listView.getRefreshableView().setSelection(0);
				break;
			case "MIAOSHA_MYCONCERN_TOTOP"://点击tab回到顶部
				listView.getRefreshableView().setSelection(0);
				break;
			case "MIAOSHA_MYCONCERN_SHOW_TOAST":
				PopupWindow ppw= MiaoShaHelper.createLimitBuyToast(thisActivity,thisActivity.getString(R.string.limit_buy_button_text_on), R.drawable.app_toast_hook);
				MiaoShaHelper.showToastWindow(thisActivity,listView, ppw);
				break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops a load still queued on the handler so it cannot run after destruction.
		handler.removeCallbacks(loadRunnable);
		if (concernAdapter != null) {
			concernAdapter = null;
		}
		if (concernData != null) {
			concernData.release();
			concernData = null;
		}
	}

	/**
	 * Returning false leaves every key event unhandled by this fragment.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

}
