/*
 * Builds the header of a single-product detail screen. The constructor inflates the layout and
 * sets click listeners on the author row and the follow icon. bindData then fills the carousel,
 * title, price, author, labels and recommendation text from one JSON object. followStatus holds
 * the action to send on the next follow tap: toggleFollow flips it between "1" and "2" and swaps
 * the icon, and followAuthor posts it with authorIdList through the hosting
 * SingleGoodDetailActivity's request pool. bindData must run before followAuthor, and the stored
 * product fields feed openProductDetail.
 */
package com.jd.lib.jdgoddess.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.jdgoddess.activity.SingleGoodDetailActivity;
import com.jd.lib.jdgoddess.model.entity.LabelEntity;
import com.jd.lib.jdmiaosha.R;
import com.weltetia.common.cps.CpsUnplGenerateInteractor;
import com.weltetia.common.deeplinkhelper.DeeplinkProductDetailHelper;
import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpRequest;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.FontsUtil;
import com.weltetia.jdsdk.widget.JDToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情Header View
 */
public class SingleGoodDetailHeaderView extends LinearLayout {

    /**
     * Set by bindData and read by the static openProductDetail, together with productId, skuId,
     * channelId, sourceId and position.
     */
    String recommendTheme;

    String productId;

    String skuId;

    String channelId;

    String sourceId;

    String authorId;

    int position;

    /**
     * Converted from activityId in bindData; a null activityId keeps the previous value.
     */
    JumpEntity jumpEntity;
    /**
     * 关注逻辑：1 表示关注，2 表示取消关注
     */
    String followStatus = "";

    /**
     * Last request queued by followAuthor, kept so cancelFollowRequest can stop it.
     */
    private HttpRequest followRequest;

    /**
     * Starts empty, so followAuthor does nothing until bindData puts the current authorId in it.
     */
    private JDJSONArray authorIdList = new JDJSONArray();

    private FrameLayout carouselParent;
    private GoddessCarouseFigureView carouselView;
    private TextView titleView;
    private TextView priceView;
    private SimpleDraweeView authorImage;
    private TextView authorNameView;
    private LinearLayout authorLayout;
    private TextView goodDescView;

    /**
     * 顶部的相似推荐layout
     */
    private RelativeLayout recommendHeader;

    /**
     * 顶部相似推荐
     */
    private TextView similarRecommendView;

    /**
     * Replaced by the parsed tagList in bindData; if tagList is absent, the list from an earlier
     * bind stays.
     */
    private List<LabelEntity> labels = new ArrayList<>();

    /**
     * 关注图标
     */
    SimpleDraweeView attentionIcon;

    /**
     * 标签布局
     */
    FlexLabelsLayout labelsLayout;

    /**
     * 间距View
     */
    View marginView;

    boolean enabled = false;

    public SingleGoodDetailHeaderView(Context context) {
        this(context, null);
    }

    public SingleGoodDetailHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleGoodDetailHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot true makes this LinearLayout the parent, so the findViewById
        // calls below find the inflated children at once.
        LayoutInflater.from(getContext()).inflate(R.layout.goddess_single_good_detail_header, this, true);
        carouselView = (GoddessCarouseFigureView) findViewById(R.id.good_pic_banner);
        carouselParent = (FrameLayout) findViewById(R.id.fl_carouse_parent);
        titleView = (TextView) findViewById(R.id.tv_title);
        priceView = (TextView) findViewById(R.id.tv_price);
        authorImage = (SimpleDraweeView) findViewById(R.id.iv_author_img);
        authorNameView = (TextView) findViewById(R.id.tv_author_name);
        goodDescView = (TextView) findViewById(R.id.tv_good_desc);
        FontsUtil.changeTextFont(priceView);
        recommendHeader = (RelativeLayout) findViewById(R.id.ll_recommend_header);
        similarRecommendView = (TextView) findViewById(R.id.tv_similar_recommend);
        attentionIcon = (SimpleDraweeView) findViewById(R.id.iv_attention);
        labelsLayout = (FlexLabelsLayout) findViewById(R.id.labelsLayout);
        marginView = findViewById(R.id.view_margin);
        authorLayout = (LinearLayout) findViewById(R.id.lin_author);
        authorLayout.setOnClickListener(new AuthorClickListener(this));
        attentionIcon.setOnClickListener(new FollowClickListener(this));
    }

    /**
     * 发送埋点数据
     */
    static void sendCommonMta(SingleGoodDetailHeaderView view, String eventId, String eventParam) {
        // Reports the event with SingleGoodDetailActivity's class name as the page, so every
        // header event is attributed to that screen.
        JDMtaUtils.sendCommonData(view.getContext(), eventId, eventParam, "", SingleGoodDetailActivity.class.getName(), "", "", "",
                "GoddessStyle_Detail");
    }

    /**
     * Sends followStatus as the action, which after bindData's toggle is the opposite of the
     * server's hasFollowed value; for example, hasFollowed "1" becomes "2" and requests an
     * unfollow. getContext must be a SingleGoodDetailActivity, or the cast below throws.
     */
    public final void followAuthor() {
        if (followStatus == null || authorIdList == null || authorIdList.size() == 0) {
            return;
        }
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setFunctionId("discoveryFollow");
        httpSetting.putJsonParam("bid", "10");
        httpSetting.putJsonParam("action", followStatus);
        httpSetting.putJsonParam("authorIDList", authorIdList);
        //点击关注不返回礼物
        httpSetting.putJsonParam("needFollowGift", "0");
        httpSetting.setHost(Configuration.getPortalHost());
        httpSetting.setEffect(0);
        httpSetting.setUseFastJsonParser(true);
        httpSetting.setListener(new FollowResponseListener(this));
        followRequest = ((SingleGoodDetailActivity) getContext()).getHttpGroupaAsynPool().add(httpSetting);
    }

    /**
     * 取消关注网络请求
     */
    public final void cancelFollowRequest() {
        if (followRequest != null) {
            followRequest.stop();
        }
    }

    /**
     * 绑定数据
     */
    public final void bindData(JDJSONObject jsonObject, JDJSONObject activityId,
                         int showApp, String picPrefix, String productId, String skuId, String recommendTheme,
                         String channelId, String sourceId, int position ) {
        // A null object leaves every view and stored field as it was.
        if (jsonObject == null) {
            return;
        }
        // -1 means the labels layout keeps its current sub position.
        if (showApp != -1){
            labelsLayout.setSubPosition(showApp);
        }
        this.productId = productId;
        this.skuId = skuId;
        this.recommendTheme = recommendTheme;
        this.channelId = channelId;
        this.sourceId = sourceId;
        this.position = position;

        // Collects the url of each non-null entry in order; null entries are skipped, so the
        // carousel may have fewer pages than the array.
        final JDJSONArray summaryPicInfo = jsonObject.getJSONArray("summaryPicInfo");
        if (summaryPicInfo != null) {
            final List<String> picUlrs = new ArrayList<>();
            for (int i=0; i<summaryPicInfo.size();i++) {
                JDJSONObject jsonObject1 = summaryPicInfo.getJSONObject(i);
                if (jsonObject1 != null) {
                    picUlrs.add(jsonObject1.optString("url"));
                }
            }
            // Adds a faint black overlay only when there is a prefix and at least one picture;
            // otherwise it sets a fully transparent foreground, which clears any overlay from an
            // earlier bind.
            if (!TextUtils.isEmpty(picPrefix) && !picUlrs.isEmpty()) {
                carouselParent.setForeground(new ColorDrawable(Color.parseColor("#08000000")));
            } else {
                carouselParent.setForeground(new ColorDrawable(Color.parseColor("#00000000")));
            }
            carouselView.init(getContext(),this, DPIUtil.getWidth(), true, false, DPIUtil.dip2px(10));
            carouselView.setCursor(DPIUtil.dip2px(6), DPIUtil.dip2px(6), DPIUtil.dip2px(5), R.drawable.goddess_banner_cursor_light, R.drawable.goddess_banner_cursor_normal);
            carouselView.setCarouseFigureImageAdapterListener(new CarouselImageAdapterListener(this, picPrefix, picUlrs));
            carouselView.setPageSelectedListener(new CarouselPageSelectedListener(this));
        }

        titleView.setText(jsonObject.optString("recommendTheme"));
        priceView.setText(getContext().getString(R.string.goddess_good_price, jsonObject.optString("skuPrice")));

        // Uses the same picPrefix as the carousel pictures.
        JDImageUtils.displayImage(picPrefix + jsonObject.optString("authorPic"), authorImage);
        authorNameView.setText(jsonObject.optString("authorName"));

        final String recommendReason = jsonObject.optString("recommendReason");
        // Reads hasFollowed, then toggleFollow turns it into the next action: "1" becomes "2" with
        // the followed icon, and anything else, including an empty value, becomes "1" with the
        // not-followed icon.
        followStatus = jsonObject.optString("hasFollowed");
        toggleFollow();
        authorId = jsonObject.optString("authorId");
        //添加商品所属博主ID
        authorIdList = new JDJSONArray();
        authorIdList.add(authorId);
        final JDJSONArray tagList = jsonObject.getJSONArray("tagList");
        // size() is never negative, so any non-null tagList, even an empty one, replaces labels.
        if (tagList != null && tagList.size() >= 0) {
            labels = (List<LabelEntity>) JDJSONArray.parseArray(tagList.toString(), LabelEntity.class);
        }

        //加入标签到布局中
        if (labels != null && labels.size() >= 0) {
            labelsLayout.addLabels(labels);
            labelsLayout.setSourcePrefix(sourceId);
            getViewTreeObserver().addOnGlobalLayoutListener(new LabelsLayoutListener(this));
        }

        // An empty reason hides the description view completely instead of leaving blank space.
        if (TextUtils.isEmpty(recommendReason)) {
            goodDescView.setVisibility(GONE);
        } else {
            goodDescView.setText(recommendReason);
            goodDescView.setVisibility(View.VISIBLE);
        }

        if (activityId != null) {
            jumpEntity = JDJSONObject.toJavaObject(activityId, JumpEntity.class);
        }
    }

    /**
     * 根据是否关注来切换图标
     */
    public final void toggleFollow() {
        // Stores the next action rather than the current state: while followed, the value is "2"
        // (unfollow); while not followed, it is "1" (follow).
        if ("1".equals(followStatus)) {
            followStatus = "2";
            attentionIcon.setImageResource(R.drawable.goddess_has_followed_btn);
        } else {
            followStatus = "1";
            attentionIcon.setImageResource(R.drawable.goddess_not_followed_btn);
        }
    }

    /**
     * 显示未关注提示
     */
    public final void showNotFollowedToast(){
        // "1" means the next action is follow, so the user is not following yet.
        if ("1".equals(followStatus)) {
            JDToast.makeText(getContext(), getContext().getString(R.string.goddess_has_not_followed), Toast.LENGTH_SHORT).show();
        }
    }

    public final void showRecommendHeader() {
        recommendHeader.setVisibility(VISIBLE);
        // measure(0,0) passes UNSPECIFIED specs, which gives the text's natural size before
        // layout. This lets the gradient span exactly the text; for a width of 200, it runs from
        // x=0 to x=200 at mid height, and CLAMP repeats the end colors beyond that.
        similarRecommendView.measure(0,0);
        int width = similarRecommendView.getMeasuredWidth();
        int height = similarRecommendView.getMeasuredHeight();

        int strColor1=Color.parseColor("#DD8FCA");
        int strColor2=Color.parseColor("#BF8AD1");
        Shader shader=new LinearGradient(0,height/2,width,height/2,strColor1,
                strColor2, Shader.TileMode.CLAMP);
        similarRecommendView.getPaint().setShader(shader);
    }

    public final void hideRecommendHeader() {
        recommendHeader.setVisibility(GONE);
    }

    /**
     * 跳转商品详情
     */
    static void openProductDetail(SingleGoodDetailHeaderView view, String url) {
        // A non-empty url only gates the jump; the page itself is opened from the stored
        // productId. Any exception is printed and swallowed, so a failed jump does not crash the
        // click.
        try {
            if (!TextUtils.isEmpty(url)) {
                CpsUnplGenerateInteractor.getData(view.productId, view.skuId, view.recommendTheme, view.channelId,
                        view.sourceId, view.position, "nvshenfan");
                Bundle bundle = DeeplinkProductDetailHelper.BundleBuilder.from(view.productId).personas().build();
                DeeplinkProductDetailHelper.startProductDetail(view.getContext(), bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
