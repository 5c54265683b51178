/*
 * Shows one content item's detail with a two-column grid of recommended goods below a header.
 * onCreate reads the "id" and "contentType" extras and builds the views. requestDetail sends the
 * detail request; its listener is expected to pass the parsed data to bindDetailData or
 * showErrorTips, and both of these post runnables that update the views. Clicks handle share,
 * back, favourite toggling (going through login first when needed) and opening the product page.
 * For exposure tracking, each onResume after a pause adds the positions in exposedPositions to
 * exposureCounts. onPause reports those counts as one '#'-joined string and then clears them.
 */
package com.jd.lib.jdgoddess.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.jdgoddess.model.entity.RecommendGoodsEntity;
import com.jd.lib.jdgoddess.model.entity.SingleGoodDetailRecommendItemExposureModel;
import com.jd.lib.jdgoddess.view.SingleGoodDetailHeaderView;
import com.jd.lib.jdgoddess.view.adapter.SingleGoodDetailAdapter;
import com.jd.lib.jdmiaosha.R;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.cps.CpsUnplGenerateInteractor;
import com.weltetia.common.deeplinkhelper.DeeplinkProductDetailHelper;
import com.weltetia.common.entity.ShareInfo;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;
import com.weltetia.common.utils.ShareUtil;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SingleGoodDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    TextView starText;
    ImageView starIcon;
    ImageView shareButton;
    LinearLayout starLayout;
    LinearLayout bottomBar;
    private View shadowView;

    private PullToRefreshRecyclerView refreshView;

    GridLayoutManager gridLayoutManager;
    int itemCount;
    SingleGoodDetailHeaderView headerView;

    SingleGoodDetailAdapter adapter;

    private TextView goDetailText;

    private String goodsId;
    private String contentType;

    int favoriteState = 0; // 0表示未收藏 1表示已收藏
    /**
     * Set in toggleCollect when the request is sent; star taps do nothing while it is true.
     */
    boolean collectInProgress = false;
    String extraInfo;
    String productId;
    String detailLink;
    String cpsExtra;
    String subChannelId;
    String contentId;
    String cpsSubId;
    int cpsPosition;
    ShareInfo shareInfo;
    //数据
    List<RecommendGoodsEntity> recommendGoods;
    //记录曝光
    List<Integer> exposedPositions = new ArrayList<>();
    //记录所有表现形式
    Map<Integer,Integer> exposureCounts = new HashMap<>();

    boolean dataLoaded = false;

    /**
     * Stays false until the first onPause, so the first onResume counts no exposures.
     */
    private boolean paused = false;

    int lastPosition = -1;

    // 返回positions中不在excluded里的位置，excluded为null时返回null
    static ArrayList<Integer> excludePositions(List<Integer> positions, List<Integer> excluded) {
        // Integer values are compared with equals. For example, positions [1,2,3] with excluded
        // [2] give [1,3]; an empty positions list gives an empty list.
        ArrayList<Integer> result;
        if (excluded == null) {
            result = null;
        } else {
            result = new ArrayList<>();
            for (Integer position : positions) {
                if (!excluded.contains(position)) {
                    result.add(position);
                }
            }
        }
        return result;
    }

    /**
     * Detail binding is queued first. The recommendation list is replaced only when
     * "similarRecommend" is present, and it is filled on the calling thread before
     * RecommendBindRunnable is posted. When the key is absent, the previous list and views are
     * left as they were.
     */
    static void bindDetailData(SingleGoodDetailActivity activity, JDJSONObject dataObject, JDJSONObject responseObject) {
        activity.post(new DetailBindRunnable(activity, dataObject, responseObject));
        JDJSONArray similarArray = dataObject.getJSONArray("similarRecommend");
        if (similarArray != null) {
            activity.recommendGoods = new ArrayList<>();
            for (int i = 0; i < similarArray.size(); i++) {
                JDJSONObject itemObject = similarArray.getJSONObject(i);
                RecommendGoodsEntity entity = new RecommendGoodsEntity(itemObject);
                activity.recommendGoods.add(entity);
            }
            activity.post(new RecommendBindRunnable(activity));
        }
    }

    static void showErrorTips(SingleGoodDetailActivity activity) {
        // The view is looked up on the calling thread; its display change happens in the posted
        // runnable.
        View errorView = activity.findViewById(R.id.loading_error_tips_layout);
        activity.post(new ErrorTipsRunnable(activity, errorView));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statusBarTransparentEnable = true;
        setContentView(R.layout.goddess_single_good_detail);

        Intent intent = getIntent();
        if (intent != null) {
            goodsId = intent.getStringExtra("id");
            contentType = intent.getStringExtra("contentType");
        }
        // 获取View
        backButton = (ImageView) findViewById(R.id.iv_back);
        starText = (TextView) findViewById(R.id.tv_star);
        starIcon = (ImageView) findViewById(R.id.iv_star_icon);
        shareButton = (ImageView) findViewById(R.id.iv_share_btn);
        starLayout = (LinearLayout) findViewById(R.id.ll_star);
        goDetailText = (TextView) findViewById(R.id.tv_go_detail);

        bottomBar = (LinearLayout) findViewById(R.id.ll_bottom_bar);
        shadowView = findViewById(R.id.view_shadow);

        // The shadow's height is the status bar height plus 10dp; for example, a 72px status bar
        // at density 3 gives 72 + 30 = 102px.
        FrameLayout.LayoutParams shadowViewParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                UnStatusBarTintUtil.getStatusBarHeight(this) + DPIUtil.dip2px(10.0F));
        shadowView.setLayoutParams(shadowViewParams);

        // 设置监听器
        goDetailText.setOnClickListener(this);
        starLayout.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        // 设置数据源
        adapter = new SingleGoodDetailAdapter(this);
        headerView = new SingleGoodDetailHeaderView(this);
        headerView.hideRecommendHeader();
        adapter.setHeaderView(headerView);
        refreshView = (PullToRefreshRecyclerView) findViewById(R.id.recycler_view);
        // Two columns; the header is supplied through the adapter.
        gridLayoutManager = new GridLayoutManager(this, 2);
        refreshView.getRefreshableView().setLayoutManager(gridLayoutManager);
        refreshView.getRefreshableView().setAdapter(adapter);

        refreshView.getRefreshableView().addOnScrollListener(new RecommendScrollListener(this));

        backButton.setOnClickListener(this);
        requestDetail();
    }

    /**
     * 初始化请求
     */
    final void requestDetail() {
        // Sends the fixed bId "10" and subPosition "55" together with goodsId, which is null if
        // the intent carried no "id" extra.
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setFunctionId("jdDiscoveryNiceGoodsDetail");
        httpSetting.setHost(Configuration.getPortalHost());
        httpSetting.setOnTouchEvent(true);
        httpSetting.setUseFastJsonParser(true);
        httpSetting.putJsonParam("bId", "10");
        httpSetting.putJsonParam("subPosition","55");
        httpSetting.putJsonParam("id", goodsId);
        httpSetting.setListener(new DetailRequestListener(this));
        getHttpGroupaAsynPool().add(httpSetting);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.iv_share_btn == id) {
            ShareUtil.panel(this, shareInfo);
        } else if (R.id.iv_back == id){
            this.onTitleBack();
        } else if (R.id.ll_star == id) {
            // 执行收藏动作
            if (collectInProgress) {
                //不做处理
            } else {
                //定义登录页跳转后的逻辑
                if(LoginUserBase.hasLogin()){
                    toggleCollect();
                }else{
                    // When the user is not logged in, the toggle is wrapped in a runnable that the
                    // login helper runs.
                    LoginCollectRunnable loginRunnable = new LoginCollectRunnable(SingleGoodDetailActivity.this);
                    LoginUserHelper.getInstance().executeLoginRunnable(this, loginRunnable);
                }
            }
            JDMtaUtils.onClickWithPageId(this,"GoddessStyle_DetailCollect",this.getClass().getSimpleName(),"GoddessStyle_Detail");
        } else if (R.id.tv_go_detail == id) {
            // 去详情页
            try {
                // With no productId nothing opens; an exception from the CPS call or navigation is
                // printed and the click is still reported.
                if(!TextUtils.isEmpty(productId)){
                    CpsUnplGenerateInteractor.getData(productId,cpsSubId,cpsExtra,subChannelId,contentId,cpsPosition,"nvshenfan");
                    DeeplinkProductDetailHelper.startProductDetail(this, DeeplinkProductDetailHelper.BundleBuilder.from(productId).personas().build());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // String concatenation turns a null id into the text "null", for example "c1_null".
            String extraId = contentId + "_" + productId;

            JDMtaUtils.onClickWithPageId(this,"GoddessStyle_DetailLook",this.getClass().getSimpleName(),extraId,"GoddessStyle_Detail");
        }
    }

    final void toggleCollect() {
        // The flag is raised before the request is queued, so a quick second tap cannot send a
        // second request.
        collectInProgress = true;
        HttpSetting httpSetting = new HttpSetting();
        //storeContent收藏&取消收藏
        httpSetting.setFunctionId("storeContent");
        httpSetting.setHost(Configuration.getPortalHost());
        httpSetting.setEffect(0);
        httpSetting.setOnTouchEvent(false);
        httpSetting.setUseFastJsonParser(true);
        // operate 1 adds the favourite and operate 0 removes it; any other favoriteState sends no
        // operate parameter.
        if (favoriteState == 0) {
            // 未收藏 -》 收藏 operate 1
            httpSetting.putJsonParam("operate", 1);
        } else if (favoriteState == 1) {
            // 已经收藏 -》 取消收藏 operate 0
            httpSetting.putJsonParam("operate", 0);
        }
        httpSetting.putJsonParam("subChannelId", subChannelId);
        httpSetting.putJsonParam("contentId", contentId);
        httpSetting.putJsonParam("bId", "10");

        // contentType is sent only when the intent supplied it.
        if (null != contentType) {
            httpSetting.putJsonParam("contentType", contentType);
        }
        httpSetting.setListener(new CollectRequestListener(this));
        getHttpGroupaAsynPool().add(httpSetting);
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        Set<Map.Entry<Integer, Integer>> exposureSet = exposureCounts.entrySet();

        List<SingleGoodDetailRecommendItemExposureModel> exposureModels = new ArrayList<>();

        if (exposureSet != null) {
            for (Map.Entry<Integer, Integer> exposureEntry : exposureSet) {
                if (exposureEntry != null) {
                    // Keys are list positions with the header at 0, which onResume never counts,
                    // so key 3 maps to recommendGoods index 2.
                    int position = exposureEntry.getKey() - 1;
                    int exposureTimes = exposureEntry.getValue();
                    String goodId = null;
                    if (recommendGoods != null) {
                        goodId = recommendGoods.get(position).id;
                    }
                    SingleGoodDetailRecommendItemExposureModel exposureModel = new SingleGoodDetailRecommendItemExposureModel(goodId,position,exposureTimes);
                    exposureModels.add(exposureModel);
                } else {
                    // A null entry ends onPause at once, without sending a report or clearing the
                    // counts.
                    return;
                }
            }

        }

        // Builds three '#'-joined lists in the same order, because all three come from the same
        // models in one pass. For example, the models (position 0, id A, 2 times) and (position 4,
        // id B, 1 time) give "0#4_A#B_2#1".
        StringBuilder sb = new StringBuilder();
        StringBuilder ids = new StringBuilder();
        StringBuilder times = new StringBuilder();
        for (int i = 0; i < exposureModels.size(); i++) {
            SingleGoodDetailRecommendItemExposureModel exposureModel = exposureModels.get(i);
            if (i != 0) {
                sb.append("#");
                ids.append("#");
                times.append("#");
            }
            ids.append(exposureModel.getContentId());
            sb.append(exposureModel.getPosition());
            times.append(exposureModel.getExposureTimes());
        }

        JDMtaUtils.sendCommonData(this,"GoddessStyle_RecommendExpo",sb + "_" + ids + "_" + times,"","","","","","GoddessStyle_Detail");
        // Cleared after sending, so the next report covers only resumes after this pause.
        exposureCounts.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A page view is sent on every resume, including the first.
        JDMtaUtils.sendPagePv(this,"","","GoddessStyle_Detail","");

        //计算所有位置表现图
        if (paused) {
            if (exposedPositions != null) {
                if (exposedPositions.size() > 0) {
                    for (int i = 0; i < exposedPositions.size(); i++) {

                        int position = exposedPositions.get(i);
                        if (position == 0) {
                            continue;
                        }
                        if (exposureCounts.containsKey(position)) {
                            int preTimes = exposureCounts.get(position);
                            exposureCounts.put(position,preTimes+1);
                        } else {
                            exposureCounts.put(position,1);
                        }
                    }
                }
            }
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // The follow request is cancelled on both stop and destroy; headerView is checked for null
        // in both places.
        if(headerView!= null){
            headerView.cancelFollowRequest();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(headerView!= null){
            headerView.cancelFollowRequest();
        }
    }
}
