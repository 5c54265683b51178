/*
 * Shows one group-buying tab as a pull-to-refresh list. onCreateViews reads the tab's arguments,
 * wires the retry, refresh and scroll listeners, and posts the first load. requestPintuanList
 * sends the seckillPintuanList request, and its callback ends in handleListResponse. The first
 * response is parsed into products and also lists all sku ids; ids beyond the first page's row
 * count are kept in pendingSkuIds and fetched by loadMore in batches of up to 20, with each
 * batch's rows going to moreProducts. EventBus events received between onStart and onStop trigger
 * load-more, an adapter refresh or a scroll-to-top refresh.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.common.MiaoShaEvent;
import com.jd.lib.jdmiaosha.common.MiaoShaHelper;
import com.jd.lib.jdmiaosha.model.adapter.PintuanFloorAdapter;
import com.jd.lib.jdmiaosha.model.entity.MiaoshaPintuanBannerEntity;
import com.jd.lib.jdmiaosha.model.entity.Product;
import com.jd.lib.jdmiaosha.view.widget.PintuanToRefreshListView;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.ui.BaseFragment;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpRequest;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PintuanTabItemFragment extends BaseFragment {
    private HttpRequest listRequest;
    private Button errorRetryButton;
    private Button emptyRetryButton;
    private View errorView = null;
    private View emptyView = null;
    private boolean visibleToUser;

    /**
     * True until loadMore first sends a batch. handleListResponse uses it to choose between
     * replacing products and filling moreProducts, and nothing in this class sets it back to true.
     */
    boolean firstPage = true;

    int pageOffset = 0;

    /**
     * Set true when a request is sent. Set false by resetLoading or when a response with a JSON
     * body arrives.
     */
    boolean isLoading = false;
    /**
     * Reset to 0 after each first-page response.
     */
    int pendingOffset = 0;
    /**
     * products holds the first page's rows. moreProducts holds only the rows of the latest
     * load-more response and is replaced on each one.
     */
    ArrayList<Product> products = new ArrayList<Product>();
    ArrayList<Product> moreProducts = new ArrayList<Product>();
    PintuanFloorAdapter adapter;

    /**
     * loadedSkuIds holds every sku id from the first response. pendingSkuIds holds the ids beyond
     * the first page that have not been requested yet, consumed from the front.
     */
    ArrayList<String> pendingSkuIds = new ArrayList<String>();
    ArrayList<String> loadedSkuIds = new ArrayList<String>();
    PintuanToRefreshListView listView;

    /**
     * When the tab becomes hidden, this is compared with the last visible index and the larger
     * value is reported.
     */
    int scrollDepth = 0;
    private String pintuanId = "";
    String mtaData = "";
    String isLast = "";
    private String innerLink = "";
    private int position = -1;
    /**
     * Set from the first page's response and reused in the exposure event of every later response.
     */
    String biimpr = "";
    String skuBiStr = "";

    View suspendHeaderView;
    /**
     * Placeholder header above the first row, added once with the first adapter.
     */
    View placeholderView;
    TextView suspendHeaderText;
    View footerView;

    /**
     * Helpers used by the listener classes of this package.
     */
    static void refreshList(PintuanTabItemFragment fragment) {
        // Requests without sku ids and with the effect flag on; firstPage is left as it is.
        fragment.requestPintuanList(null, true);
    }

    static String clearFloorText(PintuanTabItemFragment fragment) {
        fragment.floorText = null;
        return null;
    }

    static boolean resetLoading(PintuanTabItemFragment fragment) {
        fragment.isLoading = false;
        return false;
    }

    static int resetPageOffset(PintuanTabItemFragment fragment) {
        fragment.pageOffset = 0;
        return 0;
    }

    @Override
    public View onCreateViews(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = ImageUtil.inflate(thisActivity, R.layout.miaosha_pintuan_fragment_item, null);
        isUseBasePV = false;
        // getArguments must be non-null. A missing string key gives null, and a missing position
        // gives 0.
        pintuanId = getArguments().getString("id");
        mtaData = getArguments().getString("mtaData");
        isLast = getArguments().getString("islast");
        innerLink = getArguments().getString("innerLink");
        position = getArguments().getInt("position");
        listView = (PintuanToRefreshListView) view.findViewById(R.id.listview);
        listView.setVisibility(View.INVISIBLE);
        suspendHeaderView = view.findViewById(R.id.suspendHeader);
        // The list starts invisible, and the floating section header starts hidden at 0.95 alpha.
        suspendHeaderView.setAlpha(0.95F);
        suspendHeaderView.setVisibility(View.GONE);
        suspendHeaderText = (TextView) suspendHeaderView.findViewById(R.id.textView1);
        errorView = view.findViewById(R.id.id_miaosha_liangfan_loading_error_tips);
        errorRetryButton = (Button) errorView.findViewById(R.id.loading_error_but);
        errorRetryButton.setText(R.string.loading_error_again);
        errorRetryButton.setOnClickListener(new PintuanRetryClickListener(this));
        emptyView = view.findViewById(R.id.loading_empty_layout);
        emptyRetryButton = (Button) view.findViewById(R.id.loading_empty_but);
        emptyRetryButton.setText(R.string.loading_error_again);
        // The empty-view retry uses a different listener class from the error-view retry.
        emptyRetryButton.setOnClickListener(new PintuanRefreshClickListener(this));
        listView.setOnRefreshListener(new PintuanRefreshListener(this));
        listView.getRefreshableView().setOnScrollListener(new PintuanScrollListener(this));
        post(new PintuanLoadRunnable(this));
        return view;
    }

    /**
     * 加载更多商品
     */
    final void loadMore() {
        try {
            // Does nothing when no sku ids are pending. Fewer than 21 pending ids are all sent;
            // otherwise only the first 20 are sent. For example, 45 pending sends 20, and the
            // response then leaves 25, then 5, then none.
            if (pendingSkuIds != null && pendingSkuIds.size() != 0) {
                firstPage = false;
                ArrayList<String> skuIds = new ArrayList<String>();
                if (pendingSkuIds.size() < 21) {
                    skuIds.addAll(pendingSkuIds);
                } else {
                    for (int i = 0; i < 20; i++) {
                        skuIds.add(pendingSkuIds.get(i));
                    }
                }
                requestPintuanList(skuIds, false);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 加载失败
     */
    final void showErrorState() {
        // Leaves only the error view visible.
        errorView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.INVISIBLE);
    }


    /**
     * Receives EventBus events on the main thread while registered, from onStart to onStop; only
     * MiaoShaEvent types act.
     */
    public void onEventMainThread(BaseEvent event) {
        if (event != null && event instanceof MiaoShaEvent) {
            MiaoShaEvent miaoShaEvent = (MiaoShaEvent) event;
            if ("MIAOSHA_PINTUAN_LOAD_MORE".equals(miaoShaEvent.getType())) {
                loadMore();
            } else if ("MIAOSHA_PINTUAN_NOTIFY".equals(miaoShaEvent.getType())) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else if ("MIAOSHA_PINTUAN_TOP_REFRESH_DATA".equals(miaoShaEvent.getType())) {
                if (this.listView == null) {
                    return;
                }
                // The top-refresh event targets a single tab: only the fragment whose position
                // argument equals the event's index starts refreshing and scrolls to the first
                // row.
                if (miaoShaEvent.index != this.position) {
                    return;
                }
                this.listView.setRefreshing(true);
                this.listView.getRefreshableView().setSelection(0);
            }
        }
    }

    final void showRetryLater() {
        // Called when parsing a response fails; it posts PintuanLoadMoreRunnable rather than
        // showing the error view directly.
        post(new PintuanLoadMoreRunnable(this));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Registration is tied to onStart and onStop, so events sent while the fragment is stopped
        // are not received.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reports only on a change from visible to hidden, and only with an adapter present. It
        // sends mtaData plus the deeper of scrollDepth and the last visible index, for example
        // mtaData x, scrollDepth 5 and last visible 8 give x_8.
        if (visibleToUser && !isVisibleToUser) {
            if (adapter != null) {
                JDMtaUtils.sendCommonData(thisActivity, "SuperValue_ScrollDepth", mtaData + "_" + (scrollDepth < getLastVisibleIndex() ? getLastVisibleIndex() : scrollDepth), "", thisActivity, "", PintuanTabItemFragment.class.getName(), "", "SuperValue_Main", "");
            }
        }
        // Remembers the state so the next call can detect a change from visible to hidden.
        visibleToUser = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Never consumes a key.
        return false;
    }

    final void requestPintuanList(ArrayList<String> skuIds, boolean isShowEffect) {
        try {
            emptyView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);

            isLoading = true;
            // Only one list request stays live: the previous one is stopped before a new one is
            // sent, so a load-more can cancel a refresh and the other way round.
            if (listRequest != null) {
                listRequest.stop();
            }
            HttpSetting setting = new HttpSetting();
            setting.setFunctionId("seckillPintuanList");
            setting.putJsonParam("id", pintuanId);
            setting.putJsonParam("innerLink", innerLink);
            // innerLink is cleared right after being added, so only the first request after
            // creation carries it and later ones send an empty string.
            innerLink = "";

            setting.setLocalFileCache(false);
            setting.setHost(Configuration.getPortalHost());
            // Sku ids are joined with commas, for example [a, b, c] becomes a,b,c. Leading empty
            // ids are dropped because joint is still empty when the next id arrives. With no ids,
            // the parameter is left out.
            if (skuIds != null && skuIds.size() > 0) {
                String joint = "";
                for (int i = 0; i < skuIds.size(); i++) {
                    if (TextUtils.isEmpty(joint)) {
                        joint = skuIds.get(i);
                    } else {
                        joint += ",";
                        joint += skuIds.get(i);
                    }
                }

                setting.putJsonParam("pintuanSkuIds", joint);
            }
            setting.setUseFastJsonParser(true);
            // loadMore always passes false here, so only refreshes can request the effect.
            setting.setEffect(isShowEffect ? 1 : 0);
            setting.setListener(new PintuanLoadCallback(this));

            // The handle is kept so that the next call can stop this request.
            listRequest = thisActivity.getHttpGroupaAsynPool().add(setting);
        } catch (Exception e) {

        }
    }

    /**
     * Latest text-floor title seen by parseFloors. It persists across calls, so goods at the start
     * of a load-more page inherit the last title of the previous page.
     */
    String floorText = null;

    /**
     * Turns each floor into a Product row. A text floor gives floortype 0 with its title. A goods
     * floor gives floortype 1, built from its single object and tagged with the current title. A
     * banner floor gives floortype 2, but only when its data parses to at least one entity. Other
     * types are skipped. An exception ends the loop but keeps the rows already built, for example
     * a failure at floor 3 of 5 returns the rows from floors 0 to 2.
     */
    final ArrayList<Product> parseFloors(JDJSONArray floors) {

        ArrayList<Product> pintuanProducts = new ArrayList<>();

        try {

            for (int i = 0; i < floors.size(); i++) {
                // 楼层
                if ("text".equals(floors.getJSONObject(i).optString("type"))) {
                    Product pintuanProduct = new Product();
                    pintuanProduct.pintuanFloorText = floors.getJSONObject(i).optString("text");

                    pintuanProduct.pintuanFloortype = 0;
                    pintuanProducts.add(pintuanProduct);
                    floorText = pintuanProduct.pintuanFloorText;
                }
                // 商品
                if ("goods".equals(floors.getJSONObject(i).optString("type"))) {
                    JDJSONObject args = floors.getJSONObject(i).getJSONObject("single");
                    Product pintuanProduct = new Product(args, 17, null);

                    pintuanProduct.pintuanFloortype = 1;
                    pintuanProduct.pintuanFloorText = floorText;
                    pintuanProducts.add(pintuanProduct);
                }

                // 广告位
                if ("banner".equals(floors.getJSONObject(i).optString("type"))) {
                    String data = floors.getJSONObject(i).getJSONArray("data").toJSONString();
                    List<MiaoshaPintuanBannerEntity> bannerEntities = JDJSON.parseArray(data, MiaoshaPintuanBannerEntity.class);
                    if (bannerEntities != null && bannerEntities.size() > 0) {
                        Product pintuanProduct = new Product();
                        pintuanProduct.pintuanFloortype = 2;
                        pintuanProduct.pintuanBannerEntityList = bannerEntities;
                        pintuanProducts.add(pintuanProduct);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pintuanProducts;
    }

    private int getLastVisibleIndex() {
        if (listView != null && listView.getRefreshableView() == null) {
            return 0;
        }
        // Last visible position minus 2, floored at 0; for example 10 gives 8, and 1 gives 0.
        int mIndex = listView.getRefreshableView().getLastVisiblePosition() - 2;
        return mIndex < 0 ? 0 : listView.getRefreshableView().getLastVisiblePosition() - 2;
    }

    /**
     * Parses the list response; the first page also collects the sku ids still to be loaded.
     */
    static void handleListResponse(PintuanTabItemFragment fragment, HttpResponse response) {
        // A null response, or one without a JSON body, is ignored entirely and leaves isLoading
        // true.
        if (response != null && response.getFastJsonObject() != null) {
            fragment.isLoading = false;
            try {
                JDJSONArray floors = response.getFastJsonObject().getJSONObject("data").getJSONArray("pintuanList");
                if (fragment.firstPage) {
                    fragment.products = fragment.parseFloors(floors);
                    fragment.pendingSkuIds = new ArrayList<String>();
                    fragment.loadedSkuIds = new ArrayList<String>();
                    JDJSONArray skuIds = response.getFastJsonObject().getJSONObject("data").getJSONArray("pintuanSkuIds");
                    fragment.biimpr = response.getFastJsonObject().getJSONObject("data").optString("biimpr", "");
                    if (skuIds != null && fragment.loadedSkuIds.size() == 0) {
                        for (int i = 0; i < skuIds.size(); i++) {
                            // A bad entry is skipped, and the remaining ids are still read.
                            try {
                                String skuId = skuIds.getString(i);
                                fragment.loadedSkuIds.add(skuId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Ids at positions at or beyond the number of parsed rows become pending. For
                    // example, 30 ids and 12 rows put ids 12 to 29 (18 ids) into pendingSkuIds.
                    // The row count includes text and banner floors, not only goods.
                    for (int i = 0; i < fragment.loadedSkuIds.size(); i++) {
                        if (i >= fragment.products.size()) {
                            fragment.pendingSkuIds.add(fragment.loadedSkuIds.get(i));
                        }
                    }
                    fragment.pendingOffset = 0;
                } else {
                    // Later pages remove the batch just requested from the front of pendingSkuIds,
                    // using the same 21 threshold and count of 20 as loadMore.
                    if (fragment.pendingSkuIds.size() < 21) {
                        fragment.pendingSkuIds.clear();
                    } else {
                        for (int i = 0; i < 20; i++) {
                            fragment.pendingSkuIds.remove(0);
                        }
                    }
                    fragment.moreProducts = new ArrayList<Product>();
                    fragment.moreProducts = fragment.parseFloors(floors);
                }
                // skuBiStr comes from every response, and an exposure is sent for every response
                // that parses.
                fragment.skuBiStr = response.getFastJsonObject().getJSONObject("data").optString("skuBiStr", "");
                MiaoShaHelper.sendExposure(fragment.thisActivity, "SuperValue_Biimpr", fragment.biimpr + "_" + fragment.mtaData, fragment.thisActivity, fragment.skuBiStr, "SuperValue_Main");
                // The adapter update is posted only after all fields above are set.
                fragment.post(new PintuanUpdateAdapterRunnable(fragment));
            } catch (Exception e) {
                // Any parse failure, including a missing data or pintuanList, lands here with
                // isLoading already false.
                fragment.showRetryLater();
            }
        }
    }
}
