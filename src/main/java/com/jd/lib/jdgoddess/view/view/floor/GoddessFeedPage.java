package com.jd.lib.jdgoddess.view.view.floor;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jd.lib.jdgoddess.activity.GoddessStyleActivity;
import com.jd.lib.jdgoddess.model.entity.GoddessEvent;
import com.jd.lib.jdgoddess.model.entity.GoddessProductEntity;
import com.jd.lib.jdgoddess.model.entity.GoddessTabEntity;
import com.jd.lib.jdgoddess.view.GoddessFooterView;
import com.jd.lib.jdgoddess.view.adapter.GoddessFeedAdapter;
import com.jd.lib.jdgoddess.view.view.video.ItemVideoView;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpRequest;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * The feed of one tab: a list of contents loaded page by page (the next page when the end comes
 * near), with a footer for loading, end and error (whose retry loads the missing page). Video
 * contents play by themselves when the list rests with one fully shown.
 */
final class GoddessFeedPage implements GoddessFooterView.RetryListener {

    static final String FUNCTION_ID = "jdDiscoveryGoddessFeed";
    static final int PAGE_SIZE = 10;
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    final GoddessTabEntity tab;
    final RecyclerView list;
    final LinearLayoutManager layoutManager;
    final GoddessFeedAdapter adapter;
    final GoddessFooterView footer;
    private final Context context;
    int page = 0;
    boolean loading;
    boolean hasMore = true;
    private HttpRequest request;

    GoddessFeedPage(GoddessTabFloorView floor, GoddessTabEntity tab) {
        this.tab = tab;
        context = floor.getContext();
        list = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context);
        list.setLayoutManager(layoutManager);
        footer = new GoddessFooterView(context);
        footer.setRetryListener(this);
        adapter = new GoddessFeedAdapter(context, footer, new FeedVideoCallback(this));
        list.setAdapter(adapter);
        list.addOnScrollListener(new FeedScrollListener(this));
    }

    /** Requests one page (1 = first); ignored while a request is running. */
    void load(int pageNum) {
        if (loading) {
            return;
        }
        loading = true;
        footer.setState(1);
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setFunctionId(FUNCTION_ID);
        httpSetting.setHost(Configuration.getPortalHost());
        httpSetting.setUseFastJsonParser(true);
        httpSetting.putJsonParam("bId", "10");
        putParam(httpSetting, "tabId", tab.id);
        putParam(httpSetting, "templateId", tab.templateId);
        if (tab.source != null) {
            putParam(httpSetting, "fromName", tab.source.fromName);
            putParam(httpSetting, "innerLink", tab.source.innerLink);
        }
        if (context instanceof GoddessStyleActivity) {
            putParam(httpSetting, "sessionId", ((GoddessStyleActivity) context).getSessionId());
        }
        httpSetting.putJsonParam("page", pageNum);
        httpSetting.putJsonParam("pageSize", PAGE_SIZE);
        httpSetting.setListener(new FeedRequestListener(this, pageNum));
        HttpGroup httpGroup = context instanceof BaseActivity
                ? ((BaseActivity) context).getHttpGroupaAsynPool() : HttpGroupUtils.getHttpGroupaAsynPool();
        request = httpGroup.add(httpSetting);
    }

    private static void putParam(HttpSetting httpSetting, String key, String value) {
        if (value != null) {
            httpSetting.putJsonParam(key, value);
        }
    }

    /** Retry of the footer: loads the page that failed. */
    @Override
    public void onRetry() {
        load(page + 1);
    }

    /** Hands a parsed answer to the main thread; null items mean the request failed. */
    void postResult(int pageNum, List<GoddessProductEntity> items, boolean more) {
        MAIN_HANDLER.post(new FeedApplyRunnable(this, pageNum, items, more));
    }

    void applyResult(int pageNum, List<GoddessProductEntity> items, boolean more) {
        loading = false;
        request = null;
        if (items == null) {
            footer.setState(2);
        } else {
            page = pageNum;
            hasMore = more && !items.isEmpty();
            if (pageNum == 1) {
                adapter.setItems(items);
            } else {
                adapter.addItems(items);
            }
            footer.setState(hasMore ? 1 : 3);
            MAIN_HANDLER.post(new AutoPlayTask(this));
        }
        if (pageNum == 1) {
            EventBus.getDefault().post(new GoddessEvent(GoddessEvent.GODDESS_ONREFRESHCOMOLETE));
        }
    }

    /** Loads the next page once the last three contents come into view. */
    void loadMoreIfNeeded() {
        if (!loading && hasMore && page > 0
                && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 3) {
            load(page + 1);
        }
    }

    /**
     * Stops videos that are no longer fully shown and starts the first fully shown one (when no
     * other video holds the player, on Wi-Fi, with auto play on).
     */
    void autoPlay() {
        if (list.getVisibility() != View.VISIBLE || list.getWindowToken() == null) {
            return;
        }
        Rect rect = new Rect();
        ItemVideoView candidate = null;
        View candidateRoot = null;
        int candidatePosition = -1;
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            ItemVideoView videoView = GoddessFeedAdapter.findVideoView(child);
            if (videoView == null) {
                continue;
            }
            boolean fullyShown = videoView.getGlobalVisibleRect(rect) && rect.height() >= videoView.getHeight();
            if (!fullyShown) {
                videoView.release();
            } else if (candidate == null) {
                candidate = videoView;
                candidateRoot = child;
                candidatePosition = list.getChildAdapterPosition(child);
            }
        }
        if (candidate != null) {
            candidate.autoPlay(candidateRoot, candidatePosition);
        }
    }

    /** Stops the videos of this page. */
    void pause() {
        for (int i = 0; i < list.getChildCount(); i++) {
            ItemVideoView videoView = GoddessFeedAdapter.findVideoView(list.getChildAt(i));
            if (videoView != null) {
                videoView.release();
            }
        }
    }

    /** The page is dropped: stops its request and its videos. */
    void release() {
        if (request != null) {
            request.stop();
            request = null;
        }
        pause();
    }
}
