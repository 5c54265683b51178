/*
 * Shows newly launched flash-sale goods as a horizontal pager of cards, loaded from the
 * newGoodsAggregate portal function. onCreateViews sizes the cards to the screen, wires the page
 * and touch listeners and sends the first request, whose reply goes to
 * GroupNewProductRequestListener. While the fragment is started, EventBus events for the current
 * card open a dialog that either offers to open the card's page or asks to refresh. onJumped sets
 * needReload so that the next onStart requests the data again.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.common.MiaoShaEvent;
import com.jd.lib.jdmiaosha.common.ScalePageTransformer;
import com.jd.lib.jdmiaosha.common.ScaleUtils;
import com.jd.lib.jdmiaosha.model.adapter.MiaoshaGroupPagerAdapter;
import com.jd.lib.jdmiaosha.model.entity.MiaoshaGroupNewProductEntity;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.ui.BaseFragment;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MiaoshaGroupNewProductFragment extends BaseFragment {

	View rootView;
	ScrollView scrollView;
	LinearLayout numberContainer;
	ViewPager viewPager;
	TextView pageNumText;
	View bottomView;
	MiaoshaGroupPagerAdapter adapter;
	public int position;
	private int cardWidth;
	private int cardHeight;
	/**
	 * Cards shown by the pager; position indexes into this list and must be in range whenever
	 * showCardDialog or onStart reads the current card.
	 */
	List<MiaoshaGroupNewProductEntity.ListEntity> products;
	public MiaoshaGroupNewProductEntity.ShareEntity shareEntity;
	MiaoshaGroupNewProductEntity entity;

	private View cardFragmentView;
	JDDialog dialog;
	boolean needReload;
	private final String tag = "MiaoshaGroupNewProductFragment";
	private boolean firstLoad = true;

	public View onCreateViews(LayoutInflater inflater, Bundle savedInstanceState) {
		rootView = ImageUtil.inflate(thisActivity, R.layout.miaosha_group_newproduct_fragment, null);
		isUseBasePV = false;
		scrollView = (ScrollView) rootView.findViewById(R.id.s1);
		numberContainer = (LinearLayout) rootView.findViewById(R.id.l1);
		viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
		pageNumText = (TextView) rootView.findViewById(R.id.page_num);
		bottomView = rootView.findViewById(R.id.group_newproduct_bottom_view);
		cardFragmentView = rootView.findViewById(R.id.crad_fragment);
		setBgColor("#DBEFF1");

		// Cards take 88% of the screen width (17.6/20) and 1.68 times that as height, so a screen
		// 1080 px wide gives cards of 950 × 1596 px.
		cardWidth = (int) (getResources().getDisplayMetrics().widthPixels * 17.6f / 20);
		cardHeight = (int) (cardWidth * 1.68f);
		RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(cardWidth, cardHeight);
		RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) bottomView.getLayoutParams();
		// True when height/width exceeds 1.91, e.g. 2160/1080 = 2.0; such screens centre the card
		// and place the bottom view under the pager, while others pin the card to the bottom with
		// a scaled margin of 70 and align the bottom view to the parent bottom.
		boolean isOldAndroid = (DPIUtil.getHeight() / (float) (DPIUtil.getWidth()) > 1.91f);
		if (!isOldAndroid) {
			mParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			mParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			mParams.setMargins(0, 0, 0, ScaleUtils.scaleByHeight(70));
			bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		} else {
			mParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			bottomParams.addRule(RelativeLayout.BELOW, R.id.viewPager);
			bottomParams.setMargins(0, ScaleUtils.scaleByHeight(12), 0, 0);
		}
		viewPager.setLayoutParams(mParams);
		bottomView.setLayoutParams(bottomParams);
		// A negative page margin of 10 dp lets neighbouring cards overlap the current one; the
		// transformer is applied with reversed drawing order.
		viewPager.setPageMargin(-DPIUtil.dip2px(10f));
		viewPager.setPageTransformer(true, new ScalePageTransformer());

		viewPager.setOnPageChangeListener(new GroupNewProductPageListener(this));
		scrollView.setOnTouchListener(new GroupNewProductTouchListener(this));

		requestData();

		return rootView;
	}

	/**
	 * Rebuilds the number strip with one item per card, labelled 1 to count; clearing it first
	 * keeps repeated calls from stacking items.
	 */
	void setPageNumbers(int count) {
		LayoutInflater inflater = LayoutInflater.from(thisActivity);
		numberContainer.removeAllViews();
		for (int i = 0; i < count; i++) {
			View item = inflater.inflate(R.layout.miaosha_scrollnum_item, null);
			((TextView) item.findViewById(R.id.itemTitle)).setText("" + (i + 1));
			numberContainer.addView(item);
		}
	}

	/**
	 * The first argument becomes the dialog's message and the second becomes the positive button's
	 * label; callers replace the button's click listener after creation.
	 */
	private JDDialog createDialog(String titleStr, String messageStr) {
		JDDialog dialog = null;
		dialog = new JDDialog(thisActivity);
		dialog.setContentView(R.layout.miaosha_newproduct_dialog_content);
		dialog.messageView = (TextView) dialog.findViewById(R.id.jd_dialog_message);
		dialog.setMessage(titleStr, false);

		dialog.posButton = (Button) dialog.findViewById(R.id.jd_dialog_pos_button);
		dialog.posButton.setText(messageStr);
		dialog.posButton.setTextColor(Color.BLACK);
		dialog.useCancelClickEvent(dialog.posButton);
		dialog.setCancelable(true);
		return dialog;
	}

	public void onEventMainThread(BaseEvent ev) {
		if (ev instanceof MiaoShaEvent) {
			switch (ev.getType()) {
			case "MIAOSHA_SHOW_CARD_DAILOG":
				int cardPosition = ((MiaoShaEvent) ev).index;
				// Events carrying another card's index are ignored.
				if (cardPosition == position) {
					showCardDialog();
				}
				break;
			case "MIAOSHA_SHOW_CARD_CLICK_MD":
				String message = ((MiaoShaEvent) ev).getMessage();
				JDMtaUtils.sendCommonData(thisActivity,"NewProdSeckillMerge_Card",message,"",this,"","","","NewProdSeckillMerge_Main",null);
				break;
			}

		}
	}

	/**
	 * Chooses by the current card's sale status: 0 offers to open its page, 1 asks to refresh, and
	 * any other value shows nothing.
	 */
	final void showCardDialog() {
		String type = "";
		if (products.get(position).getData().getSaleStatus() == 0)
			// 可以跳转
			type = "CARD_JUMP";
		if (products.get(position).getData().getSaleStatus() == 1)
			// 需要刷新
			type = "CARD_REFRESH";

		if ("CARD_REFRESH".equals(type)) {
			dialog = createDialog(getString(R.string.miaosha_newproduct_countdown_card_end), thisActivity.getResources()
					.getString(R.string.miaosha_newproduct_countdown_content_refresh));
			dialog.posButton.setOnClickListener(new GroupNewProductDismissListener(this));
			dialog.show();
		}
		if ("CARD_JUMP".equals(type)) {
			dialog = createDialog(getString(R.string.miaosha_newproduct_countdown_card_start), thisActivity
					.getResources().getString(R.string.miaosha_newproduct_btn_content_sale));
			dialog.posButton.setOnClickListener(new GroupNewProductJumpListener(this));
			if (dialog != null) {
				dialog.show();
			}
		}
	}

	/**
	 * Every call after the first also sets setOnTouchEvent(true) on the request; the request is
	 * not kept, so an earlier one is not stopped.
	 */
	final void requestData() {
		HttpSetting setting = new HttpSetting();
		setting.setFunctionId("newGoodsAggregate");
		setting.setHost(Configuration.getPortalHost());
		setting.setLocalFileCache(false);

		if (!firstLoad) {
			setting.setOnTouchEvent(true);
		} else {
			firstLoad = false;
		}
		setting.setUseFastJsonParser(true);
		setting.setListener(new GroupNewProductRequestListener(this));
		thisActivity.getHttpGroupaAsynPool().add(setting);
	}

	/**
	 * The card's page was opened from the dialog; coming back (onStart) loads the cards again.
	 */
	final void onJumped() {
		needReload = true;
	}

	public final void refreshData() {
		post(new ErrorTipsRunnable(this));
	}

	/**
	 * Takes a colour string such as "#DBEFF1"; Color.parseColor throws IllegalArgumentException
	 * for a string it cannot parse.
	 */
	public final void setBgColor(String color) {
		cardFragmentView.setBackgroundColor(Color.parseColor(color));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Countdowns held by the adapter are cancelled when the fragment is destroyed.
		if (adapter != null)
			adapter.cancelCountdowns();
	}

	@Override
	public void onStart() {
		super.onStart();
		EventBus.getDefault().register(this);
		// After a jump from the dialog, all cards are reloaded; otherwise, if the current card has
		// finished, its dialog is shown again unless one is already on screen.
		if (needReload) {
			requestData();
			needReload = false;
		} else {
			if (adapter != null && products.get(position).getData().isFinish()) {
				if (dialog == null || !dialog.isShowing()) {
					showCardDialog();
				}
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Unregistering here pairs with onStart, so card events are handled only while the
		// fragment is started.
		EventBus.getDefault().unregister(this);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

}
