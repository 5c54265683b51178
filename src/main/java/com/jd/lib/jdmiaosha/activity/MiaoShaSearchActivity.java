/*
 * Search page for flash-sale items. onCreate connects the search box and the clear, search and
 * back buttons to listener objects, fills in a keyword passed in the Intent, draws the saved
 * search history and requests hot words from seckillHotWords. Header, divider and category views
 * are built in code by the create methods, with sizes passed as design values to
 * DPIUtil.getWidthByDesignValue720. search opens MiaoShaSearchResultActivity with the typed text,
 * or with lastKeyWord when the box is empty, and then closes this page. Tasks posted to the
 * handler, such as SearchRefreshTask, are removed in onStop.
 */
package com.jd.lib.jdmiaosha.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.common.KeyWordList;
import com.jd.lib.jdmiaosha.common.ScreenScale;
import com.jd.lib.jdmiaosha.common.SearchHistoryReader;
import com.jd.lib.jdmiaosha.model.entity.HotWordsEntity;
import com.jd.lib.jdmiaosha.model.entity.MiaoshaCategoryEntity;
import com.jd.lib.jdmiaosha.view.search.HotWordsLayout;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.widget.ToastUtils;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 限时抢购搜索页
 */

public class MiaoShaSearchActivity extends BaseActivity{

	private View titleView;
	private View backButton;
	private TextView searchButton;
	EditText searchEditText;
	ImageView cleanButton;
	LinearLayout historyContainer;
	LinearLayout categoryContainer;
	HotWordsLayout historyView;
	List<MiaoshaCategoryEntity> categoryList;
	HotWordsLayout hotWordsView;
	String pendingKeyWord;
	View historyTitleView;
	boolean isResultShown = false;
	String lastKeyWord = "";// 输入框为空时搜索使用的关键字
	String lastSourceParam = "";// 与该关键字一起上报的埋点参数
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		statusBarTransparentEnable=true;
		setPageId("HandSeckill_Search");
		setContentView(R.layout.miaosha_search);
		historyContainer=(LinearLayout)findViewById(R.id.linearLayout);
		titleView = findViewById(R.id.titleview);
		searchEditText = (EditText) findViewById(R.id.editText);
		cleanButton = (ImageView) findViewById(R.id.search_clean);
		searchButton = (TextView) findViewById(R.id.search_button);
		backButton=findViewById(R.id.title_back);
		// With status-bar tinting on, the title spacer is resized to exactly the status bar's
		// height.
		if (isStatusBarTintEnable()) {
			titleView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getStatusHeight()));
		}
		cleanButton.setOnClickListener(new SearchClearClickListener(this));
		searchButton.setOnClickListener(new SearchButtonClickListener(this));
		searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
		searchEditText.addTextChangedListener(new SearchTextWatcher(this));
		backButton.setOnClickListener(new SearchBackClickListener(this));
		Intent intent = getIntent();
		// A non-empty keyWord extra fills the box and puts the cursor after its last character; an
		// empty one is ignored.
		if(intent != null && intent.hasExtra("keyWord")){
			String keyword = intent.getStringExtra("keyWord");
			if(!TextUtils.isEmpty(keyword)){
				searchEditText.setText(keyword);
				searchEditText.setSelection(searchEditText.getText().length());
			}
		}
		// History is read and drawn at once, while hot words arrive later through
		// SearchHintsLoadListener.
		loadSearchHistory();
		HttpSetting httpSetting = new HttpSetting();
		httpSetting.setEffect(0);
		httpSetting.setFunctionId("seckillHotWords");
		httpSetting.setHost(Configuration.getPortalHost());
		httpSetting.setUseFastJsonParser(true);
		httpSetting.setListener(new SearchHintsLoadListener(this));
		getHttpGroupaAsynPool().add(httpSetting);
	}
	
	/*
	 * 搜索历史
	 */
	private void loadSearchHistory() {
		List<HotWordsEntity> searchHistory = new ArrayList<HotWordsEntity>();
		KeyWordList<String> historyKeywords = SearchHistoryReader.loadSearchHistory();
		// Iterating from the end shows the last stored keyword first; for example, stored [a, b,
		// c] appear as c, b, a.
		for (int i = historyKeywords.size() - 1; i >= 0; i--) {// 倒序遍历搜索历史
			HotWordsEntity hotWord = new HotWordsEntity();
			hotWord.word = historyKeywords.get(i);
			JumpEntity jump = new JumpEntity();
			// Each history word becomes a jump to seckill_search_result carrying {"keyWord":
			// word}. If building the JSON throws, params and srv stay unset, but des is still
			// assigned.
			try {
				JDJSONObject params = new JDJSONObject();
				params.put("keyWord", hotWord.word);
				jump.params = params.toJSONString();
				jump.srv = hotWord.word;
			} catch (Exception e) {
			}
			
			jump.des = "seckill_search_result";
			hotWord.jump = jump;
			searchHistory.add(hotWord);
		}
		// The header and the word layout are added only when history exists, so an empty history
		// leaves the container untouched.
		if(searchHistory.size() > 0){
			historyTitleView = createHeaderView(R.string.miaosha_search_history, true);
			historyContainer.addView(historyTitleView);
			historyView = new HotWordsLayout(this);
			historyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			historyContainer.addView(historyView);
			historyView.addWords(2, searchHistory, true);
		}
	}

	/**
	 * 不带删除按钮的标题
	 */
	View createPlainHeaderView(int viewResid) {
		return createHeaderView(viewResid, false);
	}

	/**
	 * 分类列表，每行4个
	 */
	View createCategoryView(List<MiaoshaCategoryEntity> list, String source) {
		// The container is reused across calls, and later calls clear its old rows before
		// rebuilding, so the same view object is returned each time.
		if (categoryContainer == null) {
			categoryContainer = new LinearLayout(this);
		} else {
			categoryContainer.removeAllViews();
		}
		categoryContainer.setOrientation(LinearLayout.VERTICAL);
		categoryContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// The row count is size / 4 + 1 in integer division: 6 categories give 2 rows (4 cells,
		// then 2), and an empty list gives one empty row.
		for (int row = 0; row < list.size() / 4 + 1; row++) {
			LinearLayout rowLayout = new LinearLayout(this);
			rowLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenScale.getScaledSize(50));
			rowParams.setMargins(0, 0, 0, ScreenScale.getScaledSize(20));
			rowLayout.setLayoutParams(rowParams);
			for (int col = 0; col < 4; col++) {
				int position = row * 4 + col;
				if (position < list.size()) {
					TextView categoryView = new TextView(this);
					categoryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DPIUtil.getWidthByDesignValue720(this, 26));
					LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(DPIUtil.getWidthByDesignValue720(this, 138), DPIUtil.getWidthByDesignValue720(this, 50));
					// The first cell in a row gets a left margin of 29 design units and the others
					// get 37, with each cell sized 138 by 50.
					if (col != 0) {
						itemParams.setMargins(DPIUtil.getWidthByDesignValue720(this, 37), 0, 0, 0);
					} else {
						itemParams.setMargins(DPIUtil.getWidthByDesignValue720(this, 29), 0, 0, 0);
					}
					categoryView.setLayoutParams(itemParams);
					categoryView.setTextColor(Color.parseColor("#000000"));
					categoryView.setSingleLine();
					categoryView.setEllipsize(TextUtils.TruncateAt.END);
					categoryView.setGravity(Gravity.CENTER);
					categoryView.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_radius_max_f6f6f6));
					categoryView.setText(list.get(position).categoryName);
					// Each cell's listener receives the whole list, the cell's position and the
					// source string.
					categoryView.setOnClickListener(new SearchCategoryClickListener(this, list, position, source));
					rowLayout.addView(categoryView);
				}
			}
			categoryContainer.addView(rowLayout);
		}
		return categoryContainer;
	}

	/**
	 * 确认清空搜索历史的对话框
	 */
	void showClearHistoryDialog() {
		JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle2(this, getString(R.string.miaosha_search_del_msg),
				getString(R.string.miaosha_search_no), getString(R.string.miaosha_search_yes));
		// The right button confirms the clear and the left one cancels; both listeners receive the
		// dialog so they can act on it.
		dialog.setOnRightButtonClickListener(new SearchCacheClearConfirmListener(this, dialog));
		dialog.setOnLeftButtonClickListener(new DialogCancelClickListener(this, dialog));
		dialog.show();
	}

	/**
	 * 分割线
	 */
	View createDividerView() {
		View divider = new View(this);
		// A one-pixel line, inset 30 design units on each side and 35 from the view above.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
		params.setMargins(DPIUtil.getWidthByDesignValue720(this, 30), DPIUtil.getWidthByDesignValue720(this, 35), DPIUtil.getWidthByDesignValue720(this, 30), 0);
		divider.setLayoutParams(params);
		divider.setBackgroundColor(Color.parseColor("#f0f0f0"));
		return divider;
	}
	
	final View createHeaderView(int viewResid, boolean hasDeleteButton) {
		RelativeLayout rl = new RelativeLayout(this);
		// The 97-unit height includes the 35-unit top padding set next.
		rl.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DPIUtil.getWidthByDesignValue720(this, 97)));
		rl.setPadding(DPIUtil.getWidthByDesignValue720(this, 30), DPIUtil.getWidthByDesignValue720(this, 35), DPIUtil.getWidthByDesignValue720(this, 30), 0);
		TextView title = new TextView(this);
		title.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		title.setTextColor(Color.parseColor("#848484"));
		title.setText(viewResid);
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, DPIUtil.getWidthByDesignValue720(this,28));
		rl.addView(title);
		// loadSearchHistory passes true and createPlainHeaderView passes false; the delete-all
		// icon is pinned to the right edge.
		if (hasDeleteButton) {
			SimpleDraweeView deleteButton = new SimpleDraweeView(this);
			RelativeLayout.LayoutParams lpButton=new RelativeLayout.LayoutParams(DPIUtil.getWidthByDesignValue720(this,31),DPIUtil.getWidthByDesignValue720(this,30));
			lpButton.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			deleteButton.setImageResource(R.drawable.miaosha_search_del_all);
			deleteButton.setScaleType(ImageView.ScaleType.FIT_XY);
			deleteButton.setLayoutParams(lpButton);
			deleteButton.setOnClickListener(new SearchHistoryClearClickListener(this));
			rl.addView(deleteButton);
		}
		return rl;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Drops pending posts such as SearchRefreshTask once the page is no longer visible.
		if(getHandler() != null){
			getHandler().removeCallbacksAndMessages(null);
		}
	}

	@Override
	public void onConfigurationChanged(android.content.res.Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// The rebuild runs later on the handler rather than inside this callback, and onStop
		// removes it if the page stops first.
		post(new SearchRefreshTask(this));
	}

	/**
	 * 跳转到搜索结果页；输入为空时使用默认关键字
	 */
	void search(String keyWord) {
		// A typed keyword is reported with the suffix _0, so tea gives tea_0. An empty box falls
		// back to lastKeyWord reported with lastSourceParam, so phone and 3 give phone_3. In both
		// cases this page finishes after starting the result page.
		if (!TextUtils.isEmpty(keyWord)) {
			JDMtaUtils.sendCommonData(this, "HandSeckill_Search_SearchBtn", keyWord + "_0", "", "", "", "", "",
					"HandSeckill_Search", null);
			Intent intent = new Intent();
			intent.putExtra("keyWord", keyWord);
			intent.setClass(this, MiaoShaSearchResultActivity.class);
			startActivity(intent);
			finish();
		} else if (!TextUtils.isEmpty(lastKeyWord)) {
			JDMtaUtils.sendCommonData(this, "HandSeckill_Search_SearchBtn", lastKeyWord + "_" + lastSourceParam, "", "",
					"", "", "", "HandSeckill_Search", null);
			Intent intent = new Intent();
			intent.putExtra("keyWord", lastKeyWord);
			intent.setClass(this, MiaoShaSearchResultActivity.class);
			startActivity(intent);
			finish();
		} else {
			// With neither a typed nor a fallback keyword, the page stays open and only a toast
			// asks for input.
			ToastUtils.showToast(getString(R.string.miaosha_search_please_input));
		}
	}

}
