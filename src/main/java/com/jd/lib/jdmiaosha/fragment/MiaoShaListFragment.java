/*
 * Shows tabs of products from the "miaoShaAreaList" request in a ViewPager, along with a bottom
 * floating banner (the supernatant) and a draggable new-account icon. requestMiaoShaList builds
 * each request, and its listener passes the response to handleListResponse. That method parses the
 * JSON, rebuilds the gid/index maps through updateTabs, and posts task objects that apply the data
 * and show the floating views. Request handlers, EventBus handlers and the posted listener and
 * task objects all share the fields below, keyed mostly by tab gid. Events arrive only between
 * onStart and onStop, which register and unregister the fragment. The floating views become
 * clickable only after their ready flags are all set.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.common.ExposureTracker;
import com.jd.lib.jdmiaosha.common.MiaoShaEvent;
import com.jd.lib.jdmiaosha.common.MiaoShaHelper;
import com.jd.lib.jdmiaosha.common.MiaoShaTimeCache;
import com.jd.lib.jdmiaosha.common.ScaleUtils;
import com.jd.lib.jdmiaosha.common.ScreenScale;
import com.jd.lib.jdmiaosha.model.adapter.MiaoShaListAdapter;
import com.jd.lib.jdmiaosha.model.adapter.MiaoShaTabPagerAdapter;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaProduct;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaTab;
import com.jd.lib.jdmiaosha.model.entity.MiaoshaNewGoodHeadItemEntity;
import com.jd.lib.jdmiaosha.model.entity.SupernatantEntiy;
import com.jd.lib.jdmiaosha.view.widget.DragImageView;
import com.jd.lib.jdmiaosha.view.widget.LinearLayoutTabGroup;
import com.jd.lib.jdmiaosha.view.widget.MiaoShaListPositionIndexView;
import com.jd.lib.jdmiaosha.view.widget.MiaoShaListTab;
import com.jd.stat.security.jma.JMA;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.ui.BaseFragment;
import com.weltetia.common.XView.XView;
import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.lbs.LocManager;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.JDMiaoShaUtil;
import com.weltetia.common.utils.StatisticsReportUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.depend.DependUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.ExceptionReporter;
import com.weltetia.jdsdk.network.toolbox.HttpRequest;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;
import com.weltetia.sdk.oklog.OKLog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listener, runnable and task classes are built with this fragment as their argument. They reach
 * its private members through the static helpers at the end of the class, so renaming a private
 * member means updating those helpers.
 */
public class MiaoShaListFragment extends BaseFragment{

    /**
     * current selected tab gid
     */
    int currentTabGid = -1;

    /**
     * map{gid : index}
     */
    SparseIntArray gidToIndex = new SparseIntArray();

    /**
     * map{index : gid}
     */
    SparseIntArray indexToGid = new SparseIntArray();

    /**
     * map{gid : bi source value}
     */
    SparseArray<String> biSourceValues = new SparseArray<>();

    /**
     * history bi exposure source value
     */
    String historyBiValue = "NULL";

    /**
     * saved all miaosha tabs.
     */
    List<MiaoShaTab> tabs = new ArrayList<>();

    /**
     * whether to request miaosha list when current page onResume() is called.
     */
    boolean needRefreshOnResume = false;

    /**
     * if need request list when in jumping to next area
     */
    boolean jumpingToNext = false;

    /**
     * current page visible or not
     */
    private boolean pageVisible = false;

    /**
     * request target productID <p/> intent bundle extra for selected product id.
     */
    long targetProductId = -1;

    /**
     * request target sku id
     */
    private String targetSkuId = "";

    /**
     * if productID is found in miaosha list
     */
    private boolean productIdFound = false;

    /**
     * if productID has already been sent with a list request
     */
    private boolean productIdSent = false;

    /**
     * JumpEntity for new account
     */
    JumpEntity newAccountJump;

    /**
     * JumpEntity for supernatant
     */
    JumpEntity supernatantJumpEntity;

    /**
     * xview url for new account view
     */
    String newAccountXviewUrl = "";

    /**
     * source value for new account view
     */
    String newAccountSourceValue;

    /**
     * image url for new account view
     */
    private String newAccountImageUrl = "";

    /**
     * if new account view is xview
     */
    boolean newAccountIsXview = false;

    /**
     * if supernatant is pending
     */
    boolean supernatantPending = false;

    /**
     * if supernatant is shown or not
     */
    boolean supernatantShown = false;

    /**
     * the last request http
     */
    private HttpRequest httpRequest;

    /**
     * request list time stamp
     */
    long lastRequestTime;

    /**
     * utility to do the timer
     */
    JDMiaoShaUtil countdownUtil;

    /**
     * view pager
     */
    ViewPager viewPager;

    /**
     * view pager adapter
     */
    MiaoShaTabPagerAdapter pagerAdapter;

    /**
     * none product view
     */
    RelativeLayout noneLayout;

    /**
     * loading tips layout
     */
    View loadingErrorLayout;

    /**
     * tab group
     */
    LinearLayoutTabGroup tabGroup;

    /**
     * new account view
     */
    DragImageView newAccountView;

    /**
     * Bounce-scale set for the new-account icon. playSupernatantFoldAnimation replaces it on every
     * fold, and onDestroy removes its listeners and cancels it.
     */
    AnimatorSet foldAnimatorSet = new AnimatorSet();
    /**
     * Moves and shrinks the small banner image onto the new-account icon. It is rebuilt on each
     * fold and cancelled in onDestroy.
     */
    private AnimatorSet supernatantAnimatorSet = new AnimatorSet();
    private ObjectAnimator xAnimator;
    private ObjectAnimator yAnimator;
    /**
     * Both scale animators shrink the small image from 1.0 to 0.1 during the fold.
     */
    private ObjectAnimator scaleXAnimator;
    private ObjectAnimator scaleYAnimator;
    /**
     * These two animators scale the new-account icon from 1.2 back to 1 with a strong overshoot,
     * which makes the icon bounce.
     */
    private ObjectAnimator bounceScaleXAnimator;
    private ObjectAnimator bounceScaleYAnimator;
    /**
     * Slide animators move the icon's x between its rest position and 150dp past it.
     * showNewAccountImage ends them, and onDestroy cancels them.
     */
    private ObjectAnimator slideOutAnimator;
    private ObjectAnimator slideInAnimator;
    /**
     * Fold duration in milliseconds, used when a MIAOSHA_PACKUP_SUPERNATANT event folds the
     * banner.
     */
    int animationDuration = 1000;
    /**
     * Holds the parsed bottomFloatView fields and the three ready flags. It is cleared when a
     * response has no bottomFloatView or when parsing it throws.
     */
    SupernatantEntiy supernatantEntity = new SupernatantEntiy();
    /**
     * The large banner image and the small image that flies to the icon when the banner folds.
     */
    SimpleDraweeView supernatantImageView, supernatantSmallImageView;
    Button closeSupernatantButton;
    /**
     * Compared with the id in each response. The banner's images are reloaded only when the two
     * differ, and it is reset to empty whenever the banner data is cleared.
     */
    String lastSupernatantId = "thisID";
    /**
     * Set once in initViews and attached to the large image only by showSupernatantIfReady.
     */
    View.OnClickListener supernatantClickListener;
    private View.OnClickListener newAccountClickListener;
    View.OnClickListener closeSupernatantListener;
    /**
     * A value of -1 means not yet captured. The first fold reads the small image's layout
     * position, and every later fold starts from that same point.
     */
    private int supernatantStartLeft = -1;
    private int supernatantStartTop = -1;
    /**
     * Set when a response carries a new-account image. onResume uses it to make the icon visible
     * again for logged-in users.
     */
    private boolean newAccountShown = false;

    /**
     * current selected tab position
     */
    public int currentPosition = 0;

    /**
     * current selected index when page changed
     */
    public int selectedIndex = 0;

    /**
     * colors for tabs
     */
    private int[] tabColors = {-15198184, -14342875, -13684945, -13158601, -12500671};

    /**
     * reference to root view
     */
    private View rootView;

    /**
     * when new account clicked
     */
    boolean newAccountClicked = false;

    /**
     * last append history exposure flag
     */
    boolean historyAppended = false;
    /**
     * Hidden when a MIAOSHA_HIDE_NOPRODUCT event arrives.
     */
    RelativeLayout noProductLayout;
    /**
     * first resume or restart
     */
    private boolean firstResume = true;

    /**
     * first load or not
     */
    private boolean firstLoad = true;

    /**
     * whether the intent carries a group time
     */
    int hasGroupTime = 0;

    /**
     * the index for top count
     */
    int currentProductIndex = 0;
    /**
     * Shown only in the type-one AB branch of MIAOSHA_LIST_UPDATE_POSITION_INDEX, and only near
     * the end of the list.
     */
    LinearLayout positionIndexContainer;
    MiaoShaListPositionIndexView positionIndexView;

    /**
     * last index for last page request
     */
    int lastIndexCount = 0;

    /**
     * total count
     */
    int totalProductCount = 0;

    /**
     * AB counter
     */
    int abTestCounter = 0;

    /**
     * index show or not
     */
    boolean indexShowing = false;

    /**
     * category data of the current tab
     */
    public String categoryTitle;

    /**
     * Mirrors isShowGlobalView from the latest non-null response. It is set before the groups
     * check, so it also updates for responses that carry no list data.
     */
    boolean globalViewShown = false;

    /**
     * xview.
     */
    XView xView;

    /**
     * whether the xview of the list response has been handled
     */
    private boolean xViewShown;

    /**
     * layout params for the new account view
     */
    private RelativeLayout.LayoutParams supernatantLayoutParams = new RelativeLayout.LayoutParams(DPIUtil.dip2px(60f),
            DPIUtil.dip2px(60f));

    /**
     * Seconds taken from miaoShaAdvance, read only while no cached response exists.
     * onCountdownTick starts an early request when the countdown reaches this many minutes and
     * seconds. A value of zero or less (the default is -1) turns that off.
     */
    private int advanceSeconds;
    /**
     * Taken from the intent and added to every list request while it is non-empty.
     */
    private String newBrandId;

    /**
     * Taken from the intent and added to the next request only; requestMiaoShaList sets it to 0
     * after sending it.
     */
    private long groupTime;
    /**
     * gid returned by the last list response
     */
    int currentGid;
    /**
     * refreshList uses this response instead of making a new request. isCachedResponseValid drops
     * it once it is older than advanceSeconds + 3 seconds, measured from cacheTime. A cacheTime of
     * -1 or less means no cache.
     */
    HttpResponse cachedResponse;
    long cacheTime = -1;

    /**
     * Lets the first onResume send the page PV even before isAdded() && isVisible() holds.
     */
    private boolean firstPageVisit = true;
    /**
     * Chooses between fixed text colours and tabMaxValue/tabMinValue in buildTabViews and
     * refreshTabColors.
     */
    public boolean useDefaultTabStyle = true;

    public int tabMaxValue = Integer.MAX_VALUE;

    public int tabMinValue = -1;
    /**
     * Tab views in display order. buildTabViews clears this list and fills it again with at most
     * five views.
     */
    ArrayList<MiaoShaListTab> tabViews = new ArrayList<>();

    /**
     * mark scrolling to next page
     */
    boolean scrollingToNext = false;
    /**
     * Appended to the end of the current tab's adapter list when MIAOSHA_LIST_APPEND_HISTORY_DATA
     * arrives. When it is null, nothing is appended.
     */
    List<MiaoShaProduct> productList;
    /**
     * Set by refreshList before it reuses the cache or reloads.
     */
    public boolean listLoaded = false;

    /**
     * new goods header items
     */
    public List<MiaoshaNewGoodHeadItemEntity> newGoodHeadItems;
    /**
     * Parsed from newGoodsList.jump, and only for responses that belong to the first tab. Each
     * such response resets it to null first.
     */
    public JumpEntity pendingJump;

    /**
     * Records a slide-in request that arrived while a slide-out was still running.
     * slideNewAccountIn sets it, and the next slide-out call or a completed slide-in clears it.
     */
    boolean slideSkipPending = false;
    /**
     * True from the start of a slide-out until clearSlidingOut runs.
     */
    boolean slidingOut = false;
    /**
     * True once the icon has been pushed off to the edge, false after it slides back.
     */
    private boolean newAccountTucked = false;
    /**
     * Both slide methods do nothing while this is false.
     */
    boolean slideEnabled = true;
    /**
     * Resting x of the icon, computed as app width minus 60dp. Zero means not yet known, and
     * slideNewAccountIn refuses to run until it is known.
     */
    private int newAccountRestX = 0;

    /**
     * create the view
     */
    @Override
    public View onCreateViews(LayoutInflater inflater, Bundle savedInstanceState) {
        // Clears the inherited PV flag; this fragment sends its own page PV from sendPagePv.
        isUseBasePV = false;

        rootView = ImageUtil.inflate(thisActivity, R.layout.miaosha_fragment_list, null);

        //获得Activity传过来的参数
        Bundle bundle = getActivity().getIntent().getExtras();
        // Without extras, gid stays -1 and no product, sku, group time or brand is sent, so the
        // server picks the default tab.
        if (bundle != null) {
            //专区号
            currentTabGid = bundle.getInt("gid", -1);
            //产品ID
            targetProductId = bundle.getLong("productId", -1);
            // The group time may be stored as a long or as a string. Bundle.getLong returns the
            // default 0 when the stored value is a string, so the value is then parsed from the
            // string instead.
            if (bundle.containsKey("groupTime")) {
                // Set as soon as the key exists, even if the value later ends up as 0.
                hasGroupTime = 1;
                //时间
                groupTime = bundle.getLong("groupTime", 0);
                // A string that cannot be parsed leaves groupTime at 0. requestMiaoShaList sends
                // the value only when it is above 0, so such a value is never sent.
                try {
                    if (groupTime == 0) {
                        String tempGroupTime = bundle.getString("groupTime", "0");
                        if (!TextUtils.isEmpty(tempGroupTime)) {
                            groupTime = Long.parseLong(tempGroupTime);
                        }
                    }
                } catch (Exception e) {
                }
            }
            //如果productId不是long类型，则按字符串读取skuId
            if (targetProductId < 0) {
                // When productId was not stored as a long, getLong returned -1, so the value is
                // read again here as a string sku. A missing string becomes the default.
                targetSkuId = bundle.getString("productId", "");
            }

            // An empty value means requests carry no newBrandId parameter.
            newBrandId = bundle.getString("newBrandId", "");
        }

        // The tab strip. buildTabViews fills it, and selecting a tab drives the pager through
        // MiaoShaListTabSelectListener.
        tabGroup = (LinearLayoutTabGroup) rootView.findViewById(R.id.ll_miaosha_tabview);

        //滑屏
        viewPager = (ViewPager) rootView.findViewById(R.id.miaosha_fragment_vp);

        //索引
        positionIndexView = (MiaoShaListPositionIndexView) rootView.findViewById(R.id.id_miaosha_fragment_list_index);
        // Wraps positionIndexView; the position-index events toggle the visibility of this
        // container rather than of the index view.
        positionIndexContainer = (LinearLayout) rootView.findViewById(R.id.id_miaosha_fragment_list_index_container);

        noProductLayout = (RelativeLayout) rootView.findViewById(R.id.miaosha_no_product_toast_layout);
        noProductHideView = (ImageView) rootView.findViewById(R.id.miaosha_plus_no_product_hide);
        // Tapping this view hides the no-product notice through HideButtonClickListener.
        noProductHideView.setOnClickListener(new HideButtonClickListener(this));
        // 新账户
        newAccountView = (DragImageView) rootView.findViewById(R.id.id_miaosha_fragment_list_new_account_iv);
        if (newAccountView != null) {
            // Lets the user drag the new-account icon.
            newAccountView.dragEnabled = true;
        }

        //点击新账户图片
        newAccountClickListener = new MiaoShaListFloatClickListener(this);

        //列表滑动监听
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));

        //初始化背景界面
        noneLayout = (RelativeLayout) rootView.findViewById(R.id.app_limit_buy_list_none);

        // Error/retry layout; MiaoShaListRetryClickListener on its button restarts loading.
        loadingErrorLayout = rootView.findViewById(R.id.loading_error_tips_layout);
        Button loadingErrorButton = (Button) rootView.findViewById(R.id.loading_error_but);
        loadingErrorButton.setOnClickListener(new MiaoShaListRetryClickListener(this));

        //初始化遮盖和浮层
        initViews();
        // initViews must run before this return: it sets up supernatantLayout, overflowLayout and
        // totalOverflowLayout, which other methods use without null checks.
        return rootView;
    }

    /**
     * key down listener
     *
     * @param keyCode
     * @param event
     * @return always false
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * according to the index and the content of viewPage
     */
    final void refreshOverflowVisibility() {
        try {
            MiaoShaTabPagerAdapter adapter = this.pagerAdapter;
            // SparseIntArray.get returns 0 for an unknown gid, so an unknown current tab is
            // checked as pager page 0.
            int position = this.gidToIndex.get(this.currentTabGid);
            // The error state counts only when the page's list view exists, has finished loading
            // and is showing its error.
            boolean errorShown = position >= 0 && adapter.listViews.indexOfKey(position) >= 0
                    && !adapter.listViews.get(position).isLoading() && adapter.listViews.get(position).isErrorShown();

            // Hides the whole overlay, banner and icon together, while the current page shows its
            // error. Any exception, for example before pagerAdapter exists, leaves the visibility
            // unchanged.
            if (errorShown) {
                totalOverflowLayout.setVisibility(View.INVISIBLE);
            } else {
                totalOverflowLayout.setVisibility(View.VISIBLE);
                if (this.newAccountView != null && this.newAccountView.getVisibility() == View.VISIBLE) {
                    this.newAccountView.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Container of the new-account icon. updateNewAccountClickable sets its alpha to 0 or 1, and
     * both slide methods run only while the alpha is exactly 1.
     */
    RelativeLayout overflowLayout;
    /**
     * Container of the banner. updateSupernatantClickable sets its alpha to 0 or 1 instead of
     * changing its visibility.
     */
    private RelativeLayout supernatantLayout;

    /**
     * 初始化浮层
     */
    final void initViews() {
        // Every lookup here assumes the inflated layout contains these ids; a missing id throws on
        // the setVisibility calls below.
        overflowLayout = (RelativeLayout) rootView.findViewById(R.id.overflow_rl);
        supernatantLayout = (RelativeLayout) rootView.findViewById(R.id.overflow_rl_supernatant);
        supernatantImageView = (SimpleDraweeView) rootView.findViewById(R.id.app_big_supernatant);
        supernatantSmallImageView = (SimpleDraweeView) rootView.findViewById(R.id.picture_supernatant);
        supernatantSmallImageView = (SimpleDraweeView) rootView.findViewById(R.id.picture_supernatant);
        closeSupernatantButton = (Button) rootView.findViewById(R.id.bt_close_supernatant);
        totalOverflowLayout = rootView.findViewById(R.id.total_overflow_layout);
        // All floating views are made VISIBLE here but hidden with alpha at the end of the method,
        // so they keep their layout positions for the fold animation.
        supernatantLayout.setVisibility(View.VISIBLE);
        overflowLayout.setVisibility(View.VISIBLE);
        supernatantImageView.setVisibility(View.VISIBLE);
        supernatantSmallImageView.setVisibility(View.VISIBLE);
        newAccountView.setVisibility(View.VISIBLE);
        closeSupernatantButton.setVisibility(View.VISIBLE);
        // The small image stays transparent until playSupernatantFoldAnimation sets its alpha to
        // 1.
        supernatantSmallImageView.setAlpha(0.0f);
        supernatantPending = false;
        ScaleUtils.scaleByWidth(298.0f);
        // Side length of the small image, scaled from a 300-unit design width.
        int widthAndHeight = ScaleUtils.scaleByWidth(300.0f);
        // The large banner spans the width, sits at the bottom with 10dp margins, and gets its
        // height from the 3.5 aspect ratio.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params.setMargins(DPIUtil.dip2px(10), 0, DPIUtil.dip2px(10), DPIUtil.dip2px(10));
        supernatantImageView.setAspectRatio(3.5f);
        supernatantImageView.setLayoutParams(params);

        supernatantClickListener = new SupernatantOpenListener(this);

        // The small image is square and pinned 9dp inside the large banner's top-left corner,
        // which is where the fold animation starts.
        params = new RelativeLayout.LayoutParams(widthAndHeight, widthAndHeight);
        params.addRule(RelativeLayout.ALIGN_TOP, R.id.app_big_supernatant);
        params.addRule(RelativeLayout.ALIGN_LEFT, R.id.app_big_supernatant);
        params.setMargins(DPIUtil.dip2px(9), 0, 0, 0);
        supernatantSmallImageView.setLayoutParams(params);
        // Passing true lays out the close button even though it is not yet visible.
        layoutSupernatantClose(true);

        closeSupernatantListener = new SupernatantCloseListener(this);

        // Both floats start transparent and unclickable. They are only turned on once their images
        // load and showSupernatantIfReady passes.
        updateSupernatantClickable(View.INVISIBLE);
        updateNewAccountClickable(View.INVISIBLE);
    }

    /**
     * 切换显示状态时控制点击与否
     *
     * @param visibility 是否显示的标志
     */
    private void updateSupernatantClickable(int visibility) {
        //显示状态可点击，隐藏状态不可点击
        if (visibility == View.VISIBLE) {
            // Only VISIBLE and INVISIBLE have an effect; GONE or any other value leaves the alpha
            // and clickability unchanged.
            supernatantLayout.setAlpha(1.0f);
            closeSupernatantButton.setClickable(true);
            supernatantImageView.setClickable(true);
        }
        if (visibility == View.INVISIBLE) {
            // An alpha of 0 plus setClickable(false) hides the banner without removing it from
            // layout, so touches pass through it.
            supernatantLayout.setAlpha(0.0f);
            closeSupernatantButton.setClickable(false);
            supernatantImageView.setClickable(false);
        }
    }

    /**
     * 根据显示状态控制点击与否
     *
     * @param visibility 是否显示的标志
     */
    final void updateNewAccountClickable(int visibility) {
        //显示状态可点击，隐藏状态不可点击
        if (visibility == View.VISIBLE) {
            // The click listener is attached only when the icon is shown. On INVISIBLE the
            // listener stays attached, but clickability is switched off.
            overflowLayout.setAlpha(1.0f);
            newAccountView.setClickable(true);
            newAccountView.setOnClickListener(newAccountClickListener);
        }
        if (visibility == View.INVISIBLE) {
            // An alpha of 0 here also stops slideNewAccountOut and slideNewAccountIn, because both
            // require the overflow alpha to be exactly 1.
            overflowLayout.setAlpha(0.0f);
            newAccountView.setClickable(false);
        }
    }

    /**
     * 浮层收起动画
     *
     * @param duration
     */
    final void playSupernatantFoldAnimation(int duration) {
        // Clearing this flag means a second MIAOSHA_PACKUP_SUPERNATANT event does nothing until
        // showSupernatantIfReady sets it again.
        supernatantEntity.isShowSupernatant = false;
        supernatantImageView.setVisibility(View.INVISIBLE);
        closeSupernatantButton.setVisibility(View.GONE);
        supernatantSmallImageView.setAlpha(1.0f);
        // The flight target is the icon's current position, so the small image lands wherever the
        // icon was dragged or slid.
        int finalX = (int) newAccountView.getX();
        int finalY = (int) newAccountView.getY();
        // The start point is captured only on the first fold and reused afterwards.
        if (supernatantStartLeft == -1) {
            supernatantStartLeft = supernatantSmallImageView.getLeft();
        }

        if (supernatantStartTop == -1) {
            supernatantStartTop = supernatantSmallImageView.getTop();
        }
        // Tension 5 overshoots well past the end value before settling, which gives the icon its
        // bounce from 1.2 back to 1.
        bounceScaleXAnimator = ObjectAnimator.ofFloat(newAccountView, "scaleX", 1.2f, 1f);
        bounceScaleXAnimator.setInterpolator(new OvershootInterpolator(5));
        bounceScaleYAnimator = ObjectAnimator.ofFloat(newAccountView, "scaleY", 1.2f, 1f);
        bounceScaleYAnimator.setInterpolator(new OvershootInterpolator(5));
        foldAnimatorSet = new AnimatorSet();
        foldAnimatorSet
                .play(bounceScaleXAnimator)
                .with(bounceScaleYAnimator);
        // This set runs for a fixed 2000 ms, whatever duration is passed in.
        foldAnimatorSet.setDuration(2000);
        yAnimator = ObjectAnimator.ofFloat(supernatantSmallImageView, "y", supernatantStartTop, finalY);
        xAnimator = ObjectAnimator.ofFloat(supernatantSmallImageView, "x", supernatantStartLeft, finalX);
        // Only the vertical move overshoots; x and both scales use the default interpolator.
        yAnimator.setInterpolator(new OvershootInterpolator());
        scaleXAnimator = ObjectAnimator.ofFloat(supernatantSmallImageView, "scaleX", 1.0f, 0.1f);
        scaleYAnimator = ObjectAnimator.ofFloat(supernatantSmallImageView, "scaleY", 1.0f, 0.1f);
        supernatantAnimatorSet = new AnimatorSet();
        supernatantAnimatorSet
                .play(yAnimator)
                .with(xAnimator)
                .with(scaleXAnimator)
                .with(scaleYAnimator);
        // The flight and shrink share the given duration, 1000 ms when triggered by the fold
        // event.
        supernatantAnimatorSet.setDuration(duration);
        supernatantAnimatorSet.addListener(new FloatingExpoAnimationEndListener(this));
        // The flight starts immediately. FloatingExpoAnimationEndListener receives the fragment
        // for the end-of-animation work.
        supernatantAnimatorSet.start();

        // The start listener is attached to the bounce set after the flight has already started.
        foldAnimatorSet.addListener(new FloatingAnimationStartListener(this));
    }

    /** on Fragment visible */
    public final void setPageVisible(boolean pageVisible) {
        // onResume refreshes data and sends the PV only while this is true.
        this.pageVisible = pageVisible;
    }

    /**
     * Sends the page PV. On resumes after the first one, it also resends the current tab's BI
     * exposure and, when the history block was appended and the first tab is current, the history
     * exposure.
     */
    private void sendPagePv() {
        try {
            JDMtaUtils.sendPagePv(thisActivity, this, getPageParam(), "HandSeckill_Main", "");
            // On the first resume the tab exposure is skipped, because handleListResponse sends it
            // when the list arrives.
            if (!firstResume) {

                if (biSourceValues.size() > 0) {
                    // The exposure is resent only when a source value was recorded for the current
                    // gid.
                    if (biSourceValues.get(currentTabGid) != null) {

                        MiaoShaHelper.sendExposure(thisActivity, "HandSeckill_CurrentBIimpr", biSourceValues.get(currentTabGid), thisActivity.getClass().getSimpleName(), "", "HandSeckill_Main");

                        Log.i("MiaoShaListFragment", "onResume() -- >> HandSeckill_CurrentBIimpr = " + biSourceValues.get(currentTabGid));
                    }
                }

                if (historyAppended) {
                    // indexToGid.get(0) is the first tab's gid, or 0 when no tabs are mapped yet.
                    if (currentTabGid == indexToGid.get(0)) {

                        MiaoShaHelper.sendExposure(thisActivity, "HandSeckill_HistoryBIimpr", historyBiValue, thisActivity.getClass().getSimpleName(), "", "HandSeckill_Main");

                    }
                }

            }
        } catch (Exception e) {
            // Any reporting failure is printed and ignored, so page state is not affected.
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            //当用户点击到另一个app时，从新返回时，此浮层状态为VISIBLE
            if (newAccountView != null && newAccountView.getVisibility() == View.VISIBLE) {
                newAccountView.setVisibility(View.VISIBLE);
                if (totalOverflowLayout != null && totalOverflowLayout.getVisibility() == View.VISIBLE && overflowLayout.getAlpha() != 0) {
                    if (!TextUtils.isEmpty(newAccountImageUrl)) {
                        if (supernatantEntity.newAccounttReady) {
                            JDImageUtils.displayImage(newAccountImageUrl, newAccountView);
                        }
                    }
                }
            }
            if (pagerAdapter != null) {
                // Lets every tab page redraw, for example to update its countdown text, before any
                // new data arrives.
                pagerAdapter.notifyAllTabs();
            }
            if (pageVisible) {
                // && binds tighter than ||, so the first visit always sends the PV; later visits
                // send it only when the fragment is added and visible.
                if (isAdded() && isVisible() || firstPageVisit) {
                    sendPagePv();
                    firstPageVisit = false;
                }

                // The icon is restored only for logged-in users, and only after a response has set
                // newAccountShown.
                if (newAccountView != null && LoginUserBase.hasLogin()) {
                    if (newAccountShown && pagerAdapter != null) {
                        newAccountView.setVisibility(View.VISIBLE);
                    }
                }

                // Requests with prefetch when nothing has been requested yet, when tabs is null or
                // empty, or when the first tab's remaining seconds have passed since the last
                // request. For example, timeRemain 120 with a request 150 s ago gives 120000 <
                // 150000, so it requests again. A negative timeRemain makes the comparison true on
                // every resume.
                if (lastRequestTime == 0 || tabs == null || (tabs != null && !tabs.isEmpty() && lastRequestTime != 0 ? ((tabs.get(0).timeRemain * 1000) < (System.currentTimeMillis()
                        - lastRequestTime)) : true)) {
                    requestMiaoShaList(currentTabGid, true, false);
                } else if (needRefreshOnResume) {
                    // After more than 600000 ms (ten minutes) away, the list is reloaded without
                    // prefetch.
                    if (System.currentTimeMillis() - CommonUtil.getMiaoShaLeaveTime() > 600000) {
                        requestMiaoShaList(currentTabGid, false, false);
                    } else {
                        // An unknown gid gives null here, and then neither the countdown nor the
                        // flag changes.
                        MiaoShaTab tab = findTabByGid(currentTabGid, tabs);
                        if (tab != null) {
                            long interval = tab.timeRemain; //页面返回时，当前tab的当前剩余时间
                            long span = (System.currentTimeMillis() - lastRequestTime); //当前时间和上次请求时间的时间间隔
                            // If the current tab's remaining time has already passed, it reloads.
                            // For example, timeRemain -30 and 45000 ms elapsed gives 30 < 45, so
                            // it reloads. The early return also skips the firstResume reset below.
                            if (Math.abs(interval) < (span / 1000)) {
                                requestMiaoShaList(currentTabGid, true, false);
                                return;
                            } else {
                                // The countdown restarts from the first tab's remaining time,
                                // whichever tab is current.
                                startCountdown(tabs.get(0).timeRemain);
                                needRefreshOnResume = false;
                            }
                        }
                    }
                }
                // From here on, sendPagePv also resends the tab and history exposures.
                firstResume = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The XView is released on every pause and set to null.
        if(xView != null) {
            xView.destroyXView();
            xView = null;
        }
        try {
            // Makes the next onResume compare the elapsed time with the tab countdown before
            // reloading.
            needRefreshOnResume = true; // 记录下是否要刷新
            indexShowing = false;
            if (countdownUtil != null) {
                // The countdown is stopped while paused; onResume restarts it or reloads the list.
                countdownUtil.countdownCancel();
            }
            // The 10-minute check in onResume compares against this time.
            CommonUtil.setMiaoShaLeaveTime(System.currentTimeMillis());

            // Reports scroll depth as "page_offset", for example "1_14", together with a 1/0 AB
            // flag. Nothing is reported while the fragment is hidden or before the pager exists.
            if (!isHidden() && pagerAdapter != null) {
                int firstIndex = currentPosition;
                int lastIndex = pagerAdapter == null ? 0 : pagerAdapter.getTabScrollOffset(currentPosition);
                MiaoShaHelper.sendExposure(thisActivity, "HandSeckill_ScrollDepth", firstIndex + "_" + lastIndex, thisActivity, (MiaoShaHelper.isTypeOne(abTestCounter) ? 1 : 0) + "", "HandSeckill_Main");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // After unregistering, no event handler runs until onStart registers again. The pending
        // exposures are then flushed.
        EventBus.getDefault().unregister(this);
        // 秒杀曝光
        ExposureTracker.getInstance().sendSeckillExpo();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    /**
     * EventBus calls this on the main thread because of the method name. Only MiaoShaEvent types
     * are handled, switched on their type string.
     */
    public void onEventMainThread(BaseEvent event) {
        if (event instanceof MiaoShaEvent) {
            switch (event.getType()) {
                case "MIAOSHA_LIST_APPEND_HISTORY_DATA": {
                    // The history exposure is sent only when there are products to append.
                    if (productList != null && productList.size() > 0) {
                        historyAppended = true;
                        MiaoShaHelper.sendExposure(thisActivity, "HandSeckill_HistoryBIimpr", historyBiValue, thisActivity.getClass().getSimpleName(), "", "HandSeckill_Main");
                    }
                    MiaoShaTabPagerAdapter adapter = pagerAdapter;
                    int gid = currentTabGid;
                    List<MiaoShaProduct> history = productList;
                    // Appends productList to the end of the current tab's own adapter list, then
                    // redraws that tab.
                    if (history != null && adapter.tabAdapters.get(gid) != null) {
                        MiaoShaListAdapter listAdapter = adapter.tabAdapters.get(gid);
                        if (listAdapter.products != null) {
                            listAdapter.products.addAll(listAdapter.products.size(), history);
                        }
                        listAdapter.notifyDataSetChanged();
                    }
                    break;
                }
                case "MIAOSHA_LIST_GET_CAGEGORY_DATA": {
                    // Runs only when the first tab (or the default -1 tab) is current and the
                    // first tab is refreshing.
                    if ((currentTabGid == indexToGid.get(0) || currentTabGid == -1) && pagerAdapter.isTabRefreshing(indexToGid.get(0))) {
                        pagerAdapter.setHeaderOffset(indexToGid.get(0), 0);
                        // Despite its name, this holds the first tab's gid. The pager adapter and
                        // the listeners take it as a gid.
                        final int index = indexToGid.get(0);
                        pagerAdapter.markTabStale(index);

                        // History products are requested with ProductListCallback, and the
                        // category data with MiaoShaListCategoryListener. Both requests go to the
                        // asynchronous pool together, with effect 0.
                        HttpSetting alreadyActionHttpSetting = new HttpSetting();
                        alreadyActionHttpSetting.setFunctionId("seckillListHistory");
                        alreadyActionHttpSetting.setHost(Configuration.getPortalHost());
                        alreadyActionHttpSetting.setEffect(0);
                        alreadyActionHttpSetting.setLocalFileCache(false);
                        alreadyActionHttpSetting.setOnTouchEvent(true);
                        alreadyActionHttpSetting.setUseFastJsonParser(true);
                        alreadyActionHttpSetting.setListener(new ProductListCallback(this, index));
                        thisActivity.getHttpGroupaAsynPool().add(alreadyActionHttpSetting);

                        final int currentInex = indexToGid.get(0);

                        // The history header is added to the first tab's adapter before the
                        // category request is sent.
                        pagerAdapter.tabAdapters.get(currentInex).addHistoryHead();
                        HttpSetting httpSetting = new HttpSetting();
                        httpSetting.setFunctionId("seckillCategory");
                        httpSetting.setHost(Configuration.getPortalHost());
                        httpSetting.setEffect(0);
                        httpSetting.setLocalFileCache(false);
                        httpSetting.setOnTouchEvent(true);
                        httpSetting.setUseFastJsonParser(true);
                        httpSetting.setListener(new MiaoShaListCategoryListener(this, currentInex));
                        thisActivity.getHttpGroupaAsynPool().add(httpSetting);
                    }
                    break;
                }
                case "MIAOSHA_LIST_TO_NEXT": {
                    scrollingToNext = true;
                    // The gid of the next pager page. A missing key gives 0, so on the last page
                    // no tab is selected and only scrollingToNext changes.
                    int nextGid = indexToGid.get(viewPager.getCurrentItem() + 1);
                    if (nextGid > 0) {
                        jumpingToNext = true;
                        // Selecting the tab lets the tab listener move the pager; jumpingToNext
                        // marks that the move came from this event.
                        tabGroup.selectTab(nextGid);
                    }
                    break;
                }
                case "MIAOSHA_LIST_TOP_REFRESH_DATA":
                    if (pagerAdapter != null) {
                        // currentPosition is a pager index, not a gid.
                        pagerAdapter.refreshTab(currentPosition);
                    }
                    break;
                case "MIAOSHA_SEND_LIST_PV_BIIMPR":
                    sendPagePv();
                    break;
                case "MIAOSHA_LIST_TOTOP":
                    if (pagerAdapter != null) {
                        pagerAdapter.scrollTabToTop(currentPosition);
                    }
                    break;
                //展示指定商品
                case "MIAOSHA_LIST_SHOW_ITEM": {
                    final int index = ((MiaoShaEvent) event).index;
                    // Posted so that the page change runs after the current event finishes.
                    post(new SetCurrentItemTask(this, index));
                    break;
                }
                case "MIAOSHA_LIST_UPDATE_POSITION_INDEX":
                    try {
                        // Applies only in AB type one, when the event's link parses to the first
                        // tab's gid. A non-numeric link throws, and the catch below handles it.
                        if (MiaoShaHelper.isTypeOne(abTestCounter) && indexToGid.get(0) == Integer.valueOf(((MiaoShaEvent) event).getLink())) {
                            if (positionIndexView != null) {
                                currentProductIndex = ((MiaoShaEvent) event).index;
                                // Shows the index when fewer than 10 products remain. For example,
                                // total 100, lastIndexCount 20 and current 75 give 5 < 10, so it
                                // shows "75" and posts a hide after 200 ms. The first matching
                                // event only sets indexShowing.
                                if ((indexShowing) && lastIndexCount > 0 && (totalProductCount - lastIndexCount - currentProductIndex) < 10) {
                                    positionIndexContainer.setVisibility(View.VISIBLE);
                                    int time = 200;
                                    post(new HideIndexViewTask(this), time);
                                    positionIndexView.setTopLabel(currentProductIndex + "");
                                } else {
                                    indexShowing = true;
                                    positionIndexContainer.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "MIAOSHA_LIST_HIDE_POSITION_INDEX":
                    // Hides the index only when the event's link is the current gid and the first
                    // pager page is showing.
                    if (MiaoShaHelper.isTypeOne(abTestCounter) && currentTabGid == Integer.valueOf(((MiaoShaEvent) event).getLink())) {
                        if (currentPosition == 0) {
                            if (positionIndexView != null) {
                                positionIndexContainer.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                    break;
                case "MIAOSHA_TITLE_CATEGORY_WHOLE_DATA":
                    // The title goes to the pager adapter. When the current tab's list adapter
                    // exists, it also becomes that adapter's sourceTag.
                    categoryTitle = event.getMessage();
                    if (pagerAdapter != null) {
                        MiaoShaTabPagerAdapter adapter = pagerAdapter;
                        int gid = currentTabGid;
                        String categoryData = categoryTitle;
                        adapter.title = categoryData;
                        if (adapter.tabAdapters != null && adapter.tabAdapters.get(gid) != null) {
                            adapter.title = categoryData;
                            adapter.tabAdapters.get(gid).sourceTag = categoryData;
                        }
                    }
                    break;
                case "MIAOSHA_HIDE_NOPRODUCT":
                    noProductLayout.setVisibility(View.GONE);
                    break;
                case "MIAOSHA_PACKUP_SUPERNATANT":
                    if (Log.D) {
                        Log.d("MiaoShaListFragmentA1A1", "-----------------------触发关闭");
                    }
                    // Folds only a banner that is currently shown. Storing "1" under the banner's
                    // id makes handleListResponse keep that id pending instead of showing it
                    // again.
                    if (supernatantEntity.isShowSupernatant) {
                        JDMtaUtils.sendCommonData(thisActivity, "HandSeckill_BottomFloatFolded", "", "", thisActivity.getClass().getSimpleName(), "", "", "", "HandSeckill_Main", null);
                        playSupernatantFoldAnimation(animationDuration);
                        SharedPreferencesUtil.putString("MIAOSHA_FUCENG_ID" + supernatantEntity.supernatantID, "1");
                    }
                    break;
                case "MIAOSHA_MAIN_PAGE_ERROR": {
                    // The event index is used as a gid and mapped to a pager index; an unknown gid
                    // maps to 0.
                    int position = ((MiaoShaEvent) event).index;
                    if (currentPosition == gidToIndex.get(position)) {
                        refreshOverflowVisibility();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * EventBus delivers this on a background thread. requestMiaoShaList touches views only through
     * post, so it can run here without prefetch.
     */
    public void onEventBackgroundThread(BaseEvent event) {
        if (event instanceof MiaoShaEvent) {
            switch (event.getType()) {
                //刷新数据
                case "MIAOSHA_LIST_GET_DATA":
                    requestMiaoShaList(((MiaoShaEvent) event).index, false, false);
                    break;
                default:
                    break;
            }
        }
    }

    /** 重置当前tab并重新请求列表 */
    final void reloadFirstTab() {

        // -1 lets the server choose the tab. Resetting currentTabGid makes buildTabViews fall back
        // to the first tab.
        final int gid = -1;
        currentTabGid = gid;
        requestMiaoShaList(gid, true, false);
    }

    private void requestMiaoShaList(final int gid, boolean doPrefetch, final boolean fromCounter) {
        // Only tabs from the third one onward are checked, and only once the pager exists.
        if (pagerAdapter != null && tabs != null && tabs.size() > 2) {
            int count = tabs.size();
            for (int i = 2; i < count; i++) {
                // A tab is skipped while its remaining seconds have not yet passed since the last
                // request. For example, timeRemain 60 with 90 s elapsed is not skipped, so its
                // scroll runnable is posted. With lastRequestTime 0, every such tab is posted.
                if (lastRequestTime != 0 && ((System.currentTimeMillis()
                        - lastRequestTime) < (Math.abs(tabs.get(i).timeRemain) * 1000))) {
                    continue;
                }
                final int item = i;
                post(new MiaoShaListTabScrollRunnable(this, item));
            }
        }
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setFunctionId("miaoShaAreaList");
        httpSetting.setHost(Configuration.getPortalHost());

        // Effect 0 is used for requests without prefetch and for countdown-triggered requests;
        // prefetch requests keep the setting's default.
        if (!doPrefetch || fromCounter) {
            httpSetting.setEffect(0);
        }
        httpSetting.setLocalFileCache(false);
        httpSetting.setOnTouchEvent(true);

        // Both branches send a gid; -1 asks the server for its default tab.
        if (gid != -1) {
            httpSetting.putJsonParam("gid", gid);
        } else {
            httpSetting.putJsonParam("gid", -1);
        }

        // The target product or sku and the group time from the intent go out on one request only.
        // The product id is marked as sent and the others are reset right after they are added,
        // so later reloads do not send them again. A numeric
        // product id takes precedence over the sku string.
        if (targetProductId != -1 && !productIdSent) {
            httpSetting.putJsonParam("skuId", targetProductId);
            productIdSent = true;
        } else if (!TextUtils.isEmpty(targetSkuId)) {
            httpSetting.putJsonParam("skuId", targetSkuId);
            targetSkuId = "";
        }

        // Sent once; zeroing it keeps later reloads from repeating the intent's time.
        if (groupTime > 0) {
            httpSetting.putJsonParam("groupTime", groupTime);
            groupTime = 0;
        }

        //没有登陆则传设备标识
        if (!LoginUserBase.hasLogin()) {
            httpSetting.putJsonParam("identity", StatisticsReportUtil.readDeviceUUID());
        }

        // Coordinates are sent as strings inside a nested geo object. A JSON error leaves geo
        // partly filled, and it is still sent.
        JSONObject geo = new JSONObject();
        try {
            geo.put("lng", "" + LocManager.longi);
            geo.put("lat", "" + LocManager.lati);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpSetting.putJsonParam("geo", geo);

        // Marks requests that the countdown started early.
        if (fromCounter) {
            httpSetting.putJsonParam("isAdvance", 1);
        }

        if (!TextUtils.isEmpty(newBrandId)) {
            httpSetting.putJsonParam("newBrandId", newBrandId);
        }

        httpSetting.setUseFastJsonParser(true);
        new ExceptionReporter(httpSetting);
        // The listener keeps the gid, fromCounter and doPrefetch for the response.
        httpSetting.setListener(new MiaoShaListHttpListener(this, gid, fromCounter, doPrefetch));
        // The most recent request is kept in httpRequest.
        httpRequest = thisActivity.getHttpGroupaAsynPool().add(httpSetting);
    }

    /**
     * Returns true only when the response has both groups and miaoShaList and no exception was
     * thrown. A false result makes refreshList fall back to reloadFirstTab. View work is posted as
     * tasks; the parsing only updates fields and sends exposures.
     */
    private boolean handleListResponse(int gid, boolean doPrefetch, HttpResponse response) {
        boolean hasData = false;
        try {
            if (response == null || response.getFastJsonObject() == null) {
                return false;
            } else {
                final long curTimeMills = System.currentTimeMillis();

                JDJSONObject fastJsonObject = response.getFastJsonObject();

                JDJSONArray miasha_list = null;
                if (fastJsonObject.containsKey("miaoShaList")) {
                    miasha_list = fastJsonObject.getJSONArray("miaoShaList");   //秒杀列表数组
                }

                JDJSONArray groups = null;
                if (fastJsonObject.containsKey("groups")) {
                    groups = fastJsonObject.getJSONArray("groups");           //tab数组
                }

                JDJSONObject detail = null;
                if (fastJsonObject.containsKey("detail")) {
                    detail = fastJsonObject.getJSONObject("detail");
                }

                JDJSONObject xviewInfo = null;
                // The xview block is handled at most once per fragment, even if its url turns out
                // to be empty.
                if (fastJsonObject.containsKey("xview") && !xViewShown) {
                    xViewShown = true;
                    xviewInfo = fastJsonObject.getJSONObject("xview");
                }

                if (xviewInfo != null) {
                    String xviewUrl = xviewInfo.optString("url");
                    String xviewId = xviewInfo.optString("id");
                    String MIAOSHA_XVIEW_ID = SharedPreferencesUtil.getString("MIAOSHA_XVIEW_ID", "");
                    if (!TextUtils.isEmpty(xviewUrl)) {
                        // The xview is fetched only when its id differs from the one stored under
                        // MIAOSHA_XVIEW_ID.
                        if (!MIAOSHA_XVIEW_ID.equals(xviewId)) {
                            post(new FetchTabInfoTask(this, xviewUrl, xviewId));
                        }
                    }
                }

                if (fastJsonObject.containsKey("isShowGlobalView") && fastJsonObject.getBoolean("isShowGlobalView")) {
                    globalViewShown = true;
                } else {
                    globalViewShown = false;
                }
                // Without both arrays, none of the state below changes and the method returns
                // false.
                if ((groups != null) && (miasha_list != null)) {

                    if (fastJsonObject.containsKey("gid")) {
                        // A response without gid leaves currentGid as it was; a present but
                        // non-numeric gid falls back to the requested gid.
                        currentGid = fastJsonObject.optInt("gid", gid);
                    }
                    if (fastJsonObject.containsKey("counterABtest")) {
                        abTestCounter = fastJsonObject.optInt("counterABtest");
                    }
                    // Read only while no cached response exists; a missing value becomes -1, which
                    // turns off the early request.
                    if (fastJsonObject.containsKey("miaoShaAdvance") && cachedResponse == null) {
                        advanceSeconds = fastJsonObject.optInt("miaoShaAdvance", -1);
                    }
                    List<MiaoShaTab> tempTabs = MiaoShaTab.toList(groups, 5); //组装tab列表数据
                    boolean tabChanged = false;
                    // Tabs count as changed when the count differs or a gid now sits at a
                    // different index. For example, old [11,12,13] and new [12,13,14] give
                    // gidToIndex.get(12)=1, which is not 0, so the tabs changed.
                    if (tempTabs != null && !tempTabs.isEmpty()) {
                        if (tabs == null || tabs.size() != tempTabs.size()) {
                            tabChanged = true;
                        } else {
                            for (int i = 0; i < tempTabs.size(); i++) {
                                int gidx = tempTabs.get(i).gid;
                                if (gidToIndex.get(gidx) != i) {
                                    tabChanged = true;
                                    break;
                                }
                            }
                        }
                    }

                    // The tab list is always replaced; the gid/index maps are rebuilt only when
                    // the tabs changed.
                    updateTabs(tempTabs, tabChanged); // 更新tab

                    //组装商品数据,根据品牌号组装
                    ArrayList<MiaoShaProduct> miaoShaProducts = MiaoShaProduct.toListNew(fastJsonObject);
                    // Responses for the first tab, or an unknown gid, which maps to 0, reset the
                    // history flag and the index counter.
                    if (currentGid == -1 || gidToIndex.get(currentGid) == 0) {
                        historyAppended = false;
                        lastIndexCount = 0;
                    }
                    MiaoShaTab currentTab = null;
                    if (tempTabs != null && !tempTabs.isEmpty()) {
                        // The request time is recorded only when tabs were parsed, using the time
                        // taken before parsing started.
                        lastRequestTime = curTimeMills;
                        // A response that chose no gid is treated as the first tab, and currentGid
                        // takes that tab's gid.
                        if (currentGid == -1) {
                            currentTab = tempTabs.get(0);
                            currentGid = tempTabs.get(0).gid; //设置当前专区Id
                        } else {
                            currentTab = findTabByGid(currentGid, tempTabs);
                        }

                        if (currentTab != null) {
                            // Saves the tab's start time under "list_" + gid for the time cache.
                            MiaoShaTimeCache.getInstance().saveStartTime(
                                    MiaoShaHelper.concatStrings("list_", currentGid + ""), currentTab.startTimeMills);
                        }
                    }

                    // Only the first successful response sets the current tab; later responses
                    // leave the user's choice alone.
                    if (firstLoad) {
                        currentTabGid = currentGid;
                        firstLoad = false;
                    }

                    // 此处用于商品详情页返回后定位到指定的抢购商品id位置
                    int index = 0;
                    // The target product is searched for only until it has been found once;
                    // otherwise the list starts at 0.
                    if (targetProductId > 0) {
                        if (!productIdFound) {
                            index = findTargetProductIndex(miaoShaProducts);
                        }
                    }
                    //专区号
                    final int baseId = currentGid;

                    // New-goods data belongs to the first tab only. Both fields are cleared first,
                    // so a response without newGoodsList removes the old header, and any parse
                    // error clears them as well.
                    if (currentGid == -1 || gidToIndex.get(currentGid) == 0) {
                        try {
                            newGoodHeadItems = null;
                            pendingJump = null;
                            if (fastJsonObject.containsKey("newGoodsList")) {
                                JDJSONObject jsonObject = fastJsonObject.getJSONObject("newGoodsList");
                                String newGoodListText = jsonObject.getJSONArray("list").toString();
                                newGoodHeadItems = JDJSON.parseArray(newGoodListText, MiaoshaNewGoodHeadItemEntity.class);
                                JDJSONObject jumpObject = jsonObject.getJSONObject("jump");
                                if (jumpObject != null) {
                                    pendingJump = JDJSON.parseObject(jumpObject.toString(), JumpEntity.class);
                                }
                            }
                        } catch (Exception e) {
                            newGoodHeadItems = null;
                            pendingJump = null;
                        }
                    }
                    //商品数据，分页，tab置，title,index,预加载
                    MiaoShaTab finalCurrentTab = currentTab;
                    final JDJSONObject finalDetail = detail;
                    final List<MiaoShaTab> finalTempTabs = tempTabs;
                    final List<MiaoShaProduct> finalMiaoShaProducts = miaoShaProducts;
                    final int finalIndex = index;
                    final boolean finalTabChanged = tabChanged;
                    final boolean finalDoPrefetch = doPrefetch;
                    // Applying tabs, products, scroll index and prefetch to the pager is posted to
                    // run later.
                    post(new ApplyListDataTask(this, finalTempTabs, finalMiaoShaProducts, baseId, finalIndex, finalTabChanged, finalDoPrefetch, finalDetail));
                    if (finalCurrentTab != null) {
                        // Type is "0" while the tab's time remains positive, otherwise "1".
                        reportListLoad(finalCurrentTab.displayTime, finalCurrentTab.timeRemain > 0 ? "0" : "1", miaoShaProducts);
                    }
                    // Keyed by the first tab's gid when baseId is -1, otherwise by baseId. The
                    // value is "index_sourceValue", for example "1_" + sourceValue for the second
                    // tab. gidToIndex.get(-1) gives 0.
                    biSourceValues.put(baseId == -1 ? indexToGid.get(0) : baseId, (gidToIndex == null ? 0 : gidToIndex.get(baseId)) + "_" + response.getFastJsonObject().optString("sourceValue"));
                    // Default-tab responses always send the exposure; other responses send it only
                    // when their gid is on the current pager page.
                    if (baseId == -1) {
                        MiaoShaHelper.sendExposure(thisActivity, "HandSeckill_CurrentBIimpr", biSourceValues.get(indexToGid.get(0)), thisActivity.getClass().getSimpleName(), "", "HandSeckill_Main");

                        Log.i("MiaoShaListFragment", "onEnd() -- >> HandSeckill_CurrentBIimpr = " + biSourceValues.get(baseId));
                    } else {
                        if (baseId == indexToGid.get(currentPosition)) {
                            MiaoShaHelper.sendExposure(thisActivity, "HandSeckill_CurrentBIimpr", biSourceValues.get(baseId), thisActivity.getClass().getSimpleName(), "", "HandSeckill_Main");
                            Log.i("MiaoShaListFragment", "onEnd() -- >> HandSeckill_CurrentBIimpr = " + biSourceValues.get(baseId));
                        }
                    }

                    //秒杀bottomFloatView
                    supernatantEntity.bottomFloatViewObj = response.getFastJsonObject().getJSONObject("bottomFloatView");
                    try {
                        if (supernatantEntity.bottomFloatViewObj != null) {
                            supernatantEntity.supernatantID = supernatantEntity.bottomFloatViewObj.getString("id");
                            // Applies only when the large image exists, accountImg is non-empty,
                            // and the response is for the default or the current tab.
                            if (supernatantImageView != null && !TextUtils.isEmpty(supernatantEntity.bottomFloatViewObj.getString("accountImg")) &&
                                    (baseId == -1 || baseId == currentTabGid)) {
                                // The same banner id as last time changes nothing, so repeated
                                // responses do not reload the images.
                                if (!lastSupernatantId.equals(supernatantEntity.supernatantID)){
                                    String FUCENG_IMAGE_ID = SharedPreferencesUtil.getString("MIAOSHA_FUCENG_ID" + supernatantEntity.supernatantID, "");
                                    //浮层内容不一致并且浮层未被关闭，则图片应该更新
                                    if (TextUtils.isEmpty(FUCENG_IMAGE_ID)) {
                                        post(new ListRefreshTask(this));
                                        lastSupernatantId = supernatantEntity.bottomFloatViewObj.getString("id");
                                        supernatantEntity.gotoXview = supernatantEntity.bottomFloatViewObj.getBoolean("isXview");
                                        if (supernatantEntity.gotoXview) {
                                            supernatantEntity.xViewUrl = supernatantEntity.bottomFloatViewObj.getString("xviewUrl");
                                        }
                                        supernatantEntity.supernatantJump = supernatantEntity.bottomFloatViewObj.getJSONObject("jump");
                                        supernatantEntity.supernatantUrl = supernatantEntity.bottomFloatViewObj.getString("accountImg");
                                        supernatantEntity.supernatantimgUrl = supernatantEntity.bottomFloatViewObj.getString("accountSmallImg");
                                        //转urlEntity
                                        supernatantJumpEntity = JDJSON.parseObject(supernatantEntity.supernatantJump.toString(), JumpEntity.class);
                                        if (supernatantEntity.gotoXview && !TextUtils.isEmpty(supernatantEntity.xViewUrl)) {
                                            EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_XVIEW_LOAD", supernatantEntity.xViewUrl));
                                        }
                                        post(new ShowSupernatantTask(this));
                                    } else {
                                        supernatantPending = true;
                                    }
                                }
                            }
                        }
                    } catch (Exception e1) {
                        supernatantEntity.clear();
                        lastSupernatantId = "";
                        if (supernatantLayout != null) {
                            updateSupernatantClickable(View.INVISIBLE);
                        }
                    }
                    //无浮层返回，清空
                    if (supernatantEntity.bottomFloatViewObj == null) {
                        supernatantEntity.clear();
                        lastSupernatantId = "";
                        post(new RefreshStatusTask(this));
                    }
                    JDJSONObject accountObj = response.getFastJsonObject().getJSONObject("newAccount");
                    if (accountObj != null) {
                        String newAccountImgUrl = accountObj.optString("accountImg");
                        JDJSONObject jumpObject = accountObj.getJSONObject("jump");
                        if (jumpObject != null) {
                            newAccountJump = JDJSON.parseObject(jumpObject.toString(), JumpEntity.class);
                        }

                        // The xview url is read only when isXview is true and the key is present;
                        // otherwise the previous url is kept.
                        newAccountIsXview = accountObj.optBoolean("isXview");
                        if (newAccountIsXview && accountObj.containsKey("xviewUrl")) {
                            newAccountXviewUrl = accountObj.getString("xviewUrl");
                        }

                        newAccountSourceValue = accountObj.optString("sourceValue");

                        // The icon is shown only for a non-empty image on the default or current
                        // tab; SearchKeywordTask receives the url.
                        if (newAccountView != null && newAccountImgUrl != null && !newAccountImgUrl.equals("") && (currentGid == -1 || currentGid == currentTabGid)) {
                            newAccountShown = true;
                            post(new SearchKeywordTask(this, newAccountImgUrl));
                        }
                    } else {
                        if (newAccountView != null) {
                            post(new MiaoShaListHideRunnable(this));
                        }
                    }
                    String toastMsg = response.getFastJsonObject().optString("toastMsg", "");
                    // The toast is skipped once the user has tapped the new-account icon.
                    if (!TextUtils.isEmpty(toastMsg) && !newAccountClicked) {
                        post(new MiaoShaListToastRunnable(this, toastMsg));
                    }
                    hasData = true;
                }

            }
        } catch (Exception e) {
            // An exception after partial parsing leaves the fields set so far, but the method
            // reports false.
            e.printStackTrace();
            hasData = false;
        }
        return hasData;
    }

    /**
     * A response is valid for advanceSeconds + 3 seconds after cacheTime. For example, with
     * advanceSeconds 60, anything older than 63000 ms is dropped and both fields reset.
     */
    final boolean isCachedResponseValid() {
        if (cachedResponse == null) return false;

        if (cacheTime <= 0) return false;

        long now = System.currentTimeMillis();
        if (now - cacheTime > (advanceSeconds + 3) * 1000) {
            cachedResponse = null;
            cacheTime = -1;
            return false;

        }
        return true;
    }

    /**
     * Called on every countdown tick. With advanceSeconds 90 the target is 1 minute 30 seconds, so
     * when time reads {0, 1, 30} and no valid cache exists, it sends an early request with
     * prefetch and isAdvance.
     */
    public final void onCountdownTick(long[] time) {
        if (advanceSeconds > 0) {
            int remainMinutes = advanceSeconds / 60;
            int remainSeconds = advanceSeconds % 60;

            if (time[0] == 0 && time[1] == remainMinutes && time[2] == remainSeconds) {
                if (!isCachedResponseValid()) {
                    requestMiaoShaList(-1, true, true);
                }
            }
        }
    }

    /**
     * 上报列表加载数据
     */
    void reportListLoad(String displayTime, String tabClickable, List<MiaoShaProduct> products) {
        String skus = "";
        for (int i = 0; i < products.size(); i++) {
            MiaoShaProduct miaoShaProduct = products.get(i);
            if (miaoShaProduct != null && miaoShaProduct.getProduct() != null) {
                // Null products and products without a nested product are skipped.
                skus = i == 0 ? miaoShaProduct.getProduct().getId() + "" : skus + "-" + miaoShaProduct.getProduct().getId();
            }
        }
        String userId = LoginUserBase.getLoginUserName();
        String deviceUid = DependUtil.getInstance().getDepend().getUUID();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("devicecode", deviceUid);
            jsonObject.put("eventid", "SHandSeckill_Load");
            jsonObject.put("uid", userId);
            jsonObject.put("tab", displayTime);
            jsonObject.put("type", tabClickable);
            jsonObject.put("skus", skus);
            jsonObject.put("lon", "" + LocManager.longi);
            jsonObject.put("lat", "" + LocManager.lati);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JMA.report(thisActivity, jsonObject);
    }

    /**
     * 初始化新账户图标
     *
     * @param url
     */
    public final void showNewAccountImage(String url) {
        try {
            newAccountImageUrl = url;
            newAccountView.setVisibility(View.VISIBLE);
            // Running slide animations are ended first so they do not move the icon after it is
            // repositioned.
            if (slideOutAnimator != null) {
                slideOutAnimator.end();
            }
            if (slideInAnimator != null) {
                slideInAnimator.end();
            }
            if (newAccountView != null && newAccountView.getVisibility() == View.VISIBLE) {
                supernatantLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                supernatantLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                supernatantLayoutParams.setMargins(0, DPIUtil.dip2px(207), 0, 0);
                newAccountView.setLayoutParams(supernatantLayoutParams);

                // Restores the known rest x. On the first call it is 0, so the layout position is
                // used.
                if (newAccountRestX != 0) {

                    newAccountView.setX(newAccountRestX);
                }
                // The rest x is the app width minus the icon's 60dp width; for example, 1080px at
                // density 3 gives 1080 - 180 = 900.
                newAccountRestX = com.weltetia.sdk.utils.DPIUtil.getAppWidth(getActivity()) - DPIUtil.dip2px(60);

            }
            totalOverflowLayout.setVisibility(View.VISIBLE);
            JDDisplayImageOptions options = new JDDisplayImageOptions();

            // An xview icon also asks, through an event, for its xview to be loaded in advance.
            if (newAccountIsXview && !TextUtils.isEmpty(newAccountXviewUrl)) {
                EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_XVIEW_LOAD", newAccountXviewUrl));
            }

            MiaoShaListFloatImageListener listener = new MiaoShaListFloatImageListener(this);
            JDImageUtils.displayImage(url, newAccountView, options, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the position of the first non-brand entry whose product id matches targetProductId,
     * or 0. A match sets productIdFound so later responses skip the search.
     */
    private int findTargetProductIndex(List<MiaoShaProduct> products) {
        int index = 0;  // 如果未找到指定productId，则默认定位到第一个
        if (products != null && !products.isEmpty()) {
            if (targetProductId > 0) {
                for (int i = 0; i < products.size(); i++) {
                    if (!products.get(i).isBrand && products.get(i).getProduct().getId() == targetProductId) {
                        index = i;
                        productIdFound = true;
                        break;
                    }
                }
            }
        }
        return index;
    }

    @Override
    public void onDestroy() {
        if (countdownUtil != null) {
            countdownUtil.countdownCancel();
        }
        // 清空缓存
        if (pagerAdapter != null) {
            MiaoShaTabPagerAdapter adapter = pagerAdapter;
            if (adapter.listViews != null) {
                int size = adapter.listViews.size();
                for (int i = 0; i < size; i++) {
                    if (adapter.listViews.valueAt(i) != null) {
                        // Each cached list view is destroyed before the array is cleared, so no
                        // page keeps running.
                        adapter.listViews.valueAt(i).destroy();
                    }
                }
                adapter.listViews.clear();
            }
            if (adapter.tabAdapters != null) {
                int size = adapter.tabAdapters.size();
                for (int i = 0; i < size; i++) {
                    if (adapter.tabAdapters.valueAt(i) != null) {
                        adapter.tabAdapters.valueAt(i).release();
                    }
                }
                adapter.tabAdapters.clear();
            }
        }
        if (gidToIndex != null && gidToIndex.size() > 0) {
            gidToIndex.clear();
        }
        if (indexToGid != null && indexToGid.size() > 0) {
            indexToGid.clear();
        }
        if (tabs != null && tabs.size() > 0) {
            tabs.clear();
        }

        if (tabGroup != null) {
            // The tab listener is removed before the views, so clearing the selection triggers no
            // tab callback.
            tabGroup.setOnTabSelectedListener(null);
            tabGroup.removeAllViews();
            tabGroup.clearSelection();
        }
        // The leave time is recorded here as well as in onPause.
        CommonUtil.setMiaoShaLeaveTime(System.currentTimeMillis());
        MiaoShaTimeCache.getInstance().release();
        if (slideOutAnimator != null) {
            // Listeners are removed before cancel. cancel() calls onAnimationCancel and
            // onAnimationEnd, and those callbacks must not run on a destroyed fragment.
            slideOutAnimator.removeAllListeners();
            slideOutAnimator.cancel();
        }
        if (slideInAnimator != null) {
            slideInAnimator.removeAllListeners();
            slideInAnimator.cancel();
        }
        if (supernatantAnimatorSet != null) {
            supernatantAnimatorSet.removeAllListeners();
            supernatantAnimatorSet.cancel();
        }
        if (foldAnimatorSet != null) {
            foldAnimatorSet.removeAllListeners();
            foldAnimatorSet.cancel();
        }
        super.onDestroy();
    }

    //给gidToIndex 和indexToGid赋值
    private synchronized void updateTabs(List<MiaoShaTab> tabs, boolean tabChanged) {
        try {
            if (tabs != null && !tabs.isEmpty()) {
                this.tabs.clear();
                this.tabs.addAll(tabs);
                if (tabChanged) {
                    gidToIndex.clear();
                    indexToGid.clear();
                    // Both maps are rebuilt from scratch, so gidToIndex and indexToGid stay exact
                    // inverses.
                    for (int i = 0; i < tabs.size(); i++) {
                        int gid = tabs.get(i).gid;
                        gidToIndex.put(gid, i);
                        indexToGid.put(i, gid);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //刷新tab颜色
    public final void refreshTabColors() {
        try {
            if (tabViews == null || tabViews.size() == 0) {
                return;
            }
            for (int i = 0; i < tabViews.size(); i++) {
                if (useDefaultTabStyle) {
                    tabViews.get(i).setTextColors(Integer.MAX_VALUE, Color.WHITE);
                } else {
                    tabViews.get(i).setTextColors(tabMaxValue, tabMinValue);
                }
            }
        } catch (Exception e) {
        }
    }

    private void startCountdown(long timeRemain) {
        // A negative remaining time is counted as the same amount forward.
        if (timeRemain < 0) {
            timeRemain = Math.abs(timeRemain);
        }
        // Both values subtract the time since the last request. For example, timeRemain 120 with
        // 30000 ms elapsed gives an end of 90000 ms and an interval of -30000 ms.
        long lastInterval = System.currentTimeMillis() - lastRequestTime;
        long intervalMills = (((0) * 1000) - lastInterval);
        long secondsWithNoGroupTime = ((timeRemain + 0) * 1000) - lastInterval;

        try {
            // Any running countdown is cancelled and a new utility is created, so only one
            // countdown ticks at a time.
            if (countdownUtil != null) {
                countdownUtil.countdownCancel();
            }
            countdownUtil = new JDMiaoShaUtil();
            MiaoShaListCountDownListener cbk = new MiaoShaListCountDownListener(this);
            if (countdownUtil != null && countdownUtil.isStop()) {
                countdownUtil.setCountdown(intervalMills, secondsWithNoGroupTime, cbk);
            }
        } catch (Exception e) {
            if (Log.D) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the tab of the given list at the index mapped to the given gid.
     */
    MiaoShaTab findTabByGid(int gid, List<MiaoShaTab> list) {
        int tabIndex = -1;
        MiaoShaTab result = null;
        if (gidToIndex != null) {
            tabIndex = gidToIndex.get(gid, -1);
            if (list != null && tabIndex >= 0 && list.size() > tabIndex) {
                result = list.get(tabIndex);
            }
        }
        return result;
    }

    /**
     * 获取相应位置的tab
     */
    public final MiaoShaTab getTabAt(int i) {
        if (tabs != null && tabs.size() > i) {
            return tabs.get(i);
        }
        return null;
    }

    /**
     * 获取列表高度
     */
    public final int getListHeight() {
        return viewPager.getHeight();
    }

    /**
     * Its click listener, set in onCreateViews, hides the no-product notice.
     */
    private ImageView noProductHideView;

    /**
     * 将新账户图标滑出到屏幕边缘
     */
    public final void slideNewAccountOut() {
        try {
            if (DPIUtil.dip2px(150) > 1) {
                if (slideEnabled && overflowLayout != null
                        && overflowLayout.getVisibility() == View.VISIBLE
                        && overflowLayout.getAlpha() == 1.0f
                        && newAccountView != null
                        && newAccountView.getVisibility() == View.VISIBLE) {
                    if (newAccountTucked) {
                        slideSkipPending = false;
                    } else {
                        if (slideInAnimator != null) {
                            // A running slide-in is cancelled so the two animators do not fight
                            // over x.
                            slideInAnimator.cancel();
                        }
                        slideOutAnimator = ObjectAnimator.ofFloat(newAccountView, "x",
                                newAccountView.getX(), newAccountRestX + DPIUtil.dip2px(150));
                        // Duration is 1250 ms per 150dp of distance: a 150dp move takes 1250 ms
                        // and 75dp takes 625 ms. Results above 2001 or below 2 become 1 ms.
                        int duration = (int) (((float) Math.abs(newAccountView.getX() -
                                (newAccountRestX + DPIUtil.dip2px(150))) /
                                DPIUtil.dip2px(150)) * 1250);
                        if (duration > (2000 + 1) || duration < 2) {
                            duration = 1;
                        }
                        slideOutAnimator.setDuration(duration);
                        // The end listener can reset slidingOut through clearSlidingOut.
                        slideOutAnimator.addListener(new ListAnimationEndListener(this));
                        slideOutAnimator.start();
                        slidingOut = true;
                        newAccountTucked = true;
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 将新账户图标滑回原位
     */
    public final void slideNewAccountIn() {
        try {
            if (DPIUtil.dip2px(150) >1) {
                if (slideEnabled && newAccountRestX != 0
                        && overflowLayout != null
                        && overflowLayout.getVisibility() == View.VISIBLE
                        && overflowLayout.getAlpha() == 1.0f
                        && newAccountView != null
                        && newAccountView.getVisibility() == View.VISIBLE &&
                        newAccountTucked) {
                    // While the slide-out is still running, the request is only recorded in
                    // slideSkipPending.
                    if (slidingOut) {
                        slideSkipPending = true;
                    } else {
                        if (slideOutAnimator != null) {
                            slideOutAnimator.cancel();
                        }
                        slideInAnimator = ObjectAnimator.ofFloat(newAccountView, "x",
                                newAccountView.getX(), newAccountRestX);
                        // Uses the same 1250 ms per 150dp rule, with 1 ms outside the 2 to 2001 ms
                        // range.
                        int duration = (int) (((float) Math.abs
                                (newAccountView.getX() - newAccountRestX) /
                                DPIUtil.dip2px(150)) * 1250);
                        if (duration > (2000 + 1) || duration < 2) {
                            duration = 1;
                        }
                        slideInAnimator.setDuration(duration);
                        slideInAnimator.start();
                        newAccountTucked = false;
                        slideSkipPending = false;
                    }
                }
            }
        } catch (Exception e) {

        }
    }


    /**
     * Parent of both floating views; refreshOverflowVisibility hides it while the current page
     * shows an error.
     */
    View totalOverflowLayout; //处理浮层显示和弹层互斥的view

    /**
     * 重新布局浮层关闭按钮
     */
    private void layoutSupernatantClose(boolean force) {
        if (closeSupernatantButton != null && (force || closeSupernatantButton.getVisibility() == View.VISIBLE)) {
            final int width = ScreenScale.getScaledWidth(40);
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(width, width);
            param.addRule(RelativeLayout.ALIGN_TOP, R.id.app_big_supernatant);
            param.addRule(RelativeLayout.ALIGN_RIGHT, R.id.app_big_supernatant);
            param.setMargins(0, ScreenScale.getScaledWidth(53), width / 4, 0);
            closeSupernatantButton.setLayoutParams(param);
        }
    }

    /**
     * resolution or orientation changed, re-layout
     */
    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            layoutSupernatantClose(false);

            if (newAccountView != null) {
                newAccountView.refresh();
                newAccountRestX = com.weltetia.sdk.utils.DPIUtil.getAppWidth(getActivity()) - DPIUtil.dip2px(60);

            }
            if( pagerAdapter != null ){
                pagerAdapter.refresh();
            }

        } catch (Exception e) {
            if (OKLog.D) {
                OKLog.e("com.jd.lib.jdmiaosha1226", e);
            }
        }
    }

    /**
     * 加载浮层大图和小图
     */
    static void loadSupernatantImages(MiaoShaListFragment fragment) {
        SupernatantLargeImageListener imageListener = new SupernatantLargeImageListener(fragment);
        SupernatantSmallImageListener smallImageListener = new SupernatantSmallImageListener(fragment);
        fragment.updateSupernatantClickable(View.INVISIBLE);
        fragment.updateNewAccountClickable(View.INVISIBLE);
        fragment.supernatantEntity.isShowSupernatant = false;
        fragment.supernatantEntity.supernatantImgReady = false;
        fragment.supernatantEntity.supernatantReady = false;
        JDImageUtils.displayImage(fragment.supernatantEntity.supernatantUrl, fragment.supernatantImageView, imageListener);
        JDImageUtils.displayImage(fragment.supernatantEntity.supernatantimgUrl, fragment.supernatantSmallImageView, smallImageListener);
    }

    /**
     * Once set, handleListResponse stops posting toast messages. Always returns true.
     */
    static boolean markNewAccountClicked(MiaoShaListFragment fragment) {
        fragment.newAccountClicked = true;
        return true;
    }

    /**
     * Reads the overlay alpha but returns View.INVISIBLE whatever its value.
     */
    static int getOverflowVisibility(MiaoShaListFragment fragment) {
        fragment.overflowLayout.getAlpha();
        return View.INVISIBLE;
    }

    /**
     * Resets the flag and always returns false.
     */
    static boolean clearScrollingToNext(MiaoShaListFragment fragment) {
        fragment.scrollingToNext = false;
        return false;
    }

    /**
     * 重置前两个tab，优先使用预取的响应，否则重新请求
     */
    static void refreshList(MiaoShaListFragment fragment) {
        fragment.listLoaded = true;
        if (fragment.pagerAdapter != null) {
            fragment.targetProductId = -1L;
            fragment.pagerAdapter.removeTab(0);
            fragment.pagerAdapter.removeTab(1);
        }
        if (fragment.isCachedResponseValid()) {
            if (!fragment.handleListResponse(-1, true, fragment.cachedResponse)) {
                fragment.reloadFirstTab();
            }
            fragment.cachedResponse = null;
        } else {
            fragment.reloadFirstTab();
        }
    }

    /**
     * Marks the slide-out as finished and always returns false.
     */
    static boolean clearSlidingOut(MiaoShaListFragment fragment) {
        fragment.slidingOut = false;
        return false;
    }

    /**
     * These delegates let helper classes reach private methods.
     */
    static MiaoShaTab findTab(MiaoShaListFragment fragment, int gid, List<MiaoShaTab> list) {
        return fragment.findTabByGid(gid, list);
    }

    static void requestList(MiaoShaListFragment fragment, int gid, boolean doPrefetch) {
        fragment.requestMiaoShaList(gid, doPrefetch, false);
    }

    static void reportLoad(MiaoShaListFragment fragment, String displayTime, String tabClickable, List<MiaoShaProduct> products) {
        fragment.reportListLoad(displayTime, tabClickable, products);
    }

    /**
     * 根据tab数据重建tab栏（最多5个）
     */
    static void buildTabViews(MiaoShaListFragment fragment, List<MiaoShaTab> list, JDJSONObject style) {
        // The select listener is removed before rebuilding and attached again after selectTab, so
        // the initial selection triggers no callback.
        fragment.tabGroup.setOnTabSelectedListener(null);
        fragment.tabGroup.removeAllViews();
        fragment.tabGroup.clearSelection();
        if (fragment.tabViews != null) {
            fragment.tabViews.clear();
        }
        LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
        tabParams.weight = 1.0F;
        int size = list.size();
        int count = size > 5 ? 5 : size;
        for (int i = 0; i < count; i++) {
            MiaoShaTab tab = list.get(i);
            if (tab != null) {
                // A missing or malformed style colour is only printed; tab building continues.
                try {
                    Color.parseColor(style.getString("color"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Color.parseColor(style.getString("selectColor"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Color.parseColor(style.getString("nSelectColor"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (i != 0) {
                    TextView divider = new TextView(fragment.getActivity());
                    divider.setBackgroundColor(0);
                    divider.setTextColor(0);
                    fragment.tabGroup.addView(divider, dividerParams);
                }
                MiaoShaListTab tabView = new MiaoShaListTab(fragment.getActivity());
                // Each tab view's id is its gid, which is what selectTab looks up.
                tabView.setId(tab.gid);
                if (fragment.useDefaultTabStyle) {
                    // The label depends on timeRemain: the "in" string while it is positive,
                    // otherwise the "soon" string.
                    tabView.populate(Integer.MAX_VALUE, -1, tab.getGroupTime(),
                            tab.timeRemain > 0L ? fragment.getString(R.string.miaosha_list_tab_in)
                            : fragment.getString(R.string.miaosha_list_tab_soon));
                } else {
                    tabView.populate(fragment.tabMaxValue, fragment.tabMinValue, tab.getGroupTime(),
                            tab.timeRemain > 0L ? fragment.getString(R.string.miaosha_list_tab_in)
                            : fragment.getString(R.string.miaosha_list_tab_soon));
                }
                fragment.tabGroup.addView(tabView, tabParams);
                fragment.tabViews.add(tabView);
            }
        }
        // A gid of 0 or below, including -1, falls back to the first tab's gid.
        if (fragment.currentTabGid <= 0) {
            fragment.currentTabGid = list.get(0).gid;
        }
        fragment.tabGroup.selectTab(fragment.currentTabGid);
        if (fragment.viewPager != null) {
            // An unknown gid moves the pager to page 0.
            fragment.viewPager.setCurrentItem(fragment.gidToIndex.get(fragment.currentTabGid, 0));
        }
        fragment.tabGroup.setOnTabSelectedListener(new MiaoShaListTabSelectListener(fragment));
        // The style JSON is posted for other subscribers.
        EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_DETAIL_INITSTYLE", style.toString()));
    }

    static boolean handleResponse(MiaoShaListFragment fragment, int gid, boolean doPrefetch, HttpResponse response) {
        return fragment.handleListResponse(gid, doPrefetch, response);
    }

    static void restartCountdown(MiaoShaListFragment fragment, long timeRemain) {
        fragment.startCountdown(timeRemain);
    }

    /**
     * Resets the flag and always returns false.
     */
    static boolean clearJumpingToNext(MiaoShaListFragment fragment) {
        fragment.jumpingToNext = false;
        return false;
    }

    /**
     * Hides the banner and makes it unclickable.
     */
    static void hideSupernatant(MiaoShaListFragment fragment) {
        fragment.updateSupernatantClickable(View.INVISIBLE);
    }

    /**
     * 新账户图标和浮层图片都准备好后展示浮层
     */
    static void showSupernatantIfReady(MiaoShaListFragment fragment) {
        try {
            if (fragment.supernatantEntity.newAccounttReady && fragment.supernatantEntity.supernatantImgReady
                    && fragment.supernatantEntity.supernatantReady) {
                fragment.supernatantEntity.isShowSupernatant = true;
                fragment.updateNewAccountClickable(View.INVISIBLE);
                fragment.updateSupernatantClickable(View.VISIBLE);
                fragment.closeSupernatantButton.setOnClickListener(fragment.closeSupernatantListener);
                fragment.supernatantImageView.setOnClickListener(fragment.supernatantClickListener);
                JDMtaUtils.sendCommonData(fragment.thisActivity, "HandSeckill_BottomFloatExpo", "", "",
                        fragment.thisActivity.getClass().getSimpleName(), "", "", "", "HandSeckill_Main", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
