package com.jd.lib.jdgoddess.presenter.style;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.jdgoddess.model.entity.FloorEntity;
import com.jd.lib.jdgoddess.model.entity.GoddesTabEntities;
import com.jd.lib.jdgoddess.model.entity.GoddessEvent;
import com.jd.lib.jdgoddess.model.entity.GoddessTabEntity;
import com.jd.lib.jdgoddess.model.entity.GoddessTitleEntity;
import com.jd.lib.jdgoddess.model.entity.PicEntity;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the channel page (title bar and floors) for the channel the page was opened with, and
 * reloads it on refresh or retry.
 */
public class GoddessStylePresenter extends BasePresenter {

    static final String FUNCTION_ID = "jdDiscoveryGoddessChannel";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private GoddessStyleView view;
    private String fromName;
    private String innerLink;

    public GoddessStylePresenter() {
    }

    public void init(GoddessStyleView view, String fromName, String innerLink) {
        this.view = view;
        this.fromName = fromName;
        this.innerLink = innerLink;
        refresh();
    }

    /** Requests the page again with the channel given to init. */
    public void refresh() {
        if (view == null) {
            return;
        }
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setFunctionId(FUNCTION_ID);
        httpSetting.setHost(Configuration.getPortalHost());
        httpSetting.setUseFastJsonParser(true);
        httpSetting.putJsonParam("bId", "10");
        if (fromName != null) {
            httpSetting.putJsonParam("fromName", fromName);
        }
        if (innerLink != null) {
            httpSetting.putJsonParam("innerLink", innerLink);
        }
        httpSetting.setListener(new PageRequestListener(this));
        HttpGroupUtils.getHttpGroupaAsynPool().add(httpSetting);
    }

    /** Runs on the main thread unless the screen is gone. */
    final void runOnView(Runnable runnable) {
        mainHandler.post(runnable);
    }

    final boolean isViewGone() {
        return view == null || (view instanceof Activity && ((Activity) view).isFinishing());
    }

    /** Called on the main thread with the parsed answer; null floors mean the load failed. */
    final void applyPage(GoddessTitleEntity title, List<FloorEntity> floors) {
        if (!isViewGone()) {
            view.hideProgress();
            if (floors == null || floors.isEmpty()) {
                view.showEmpty();
            } else {
                if (title != null) {
                    view.showTitle(title);
                }
                view.showFloors(floors);
            }
        }
        EventBus.getDefault().post(new GoddessEvent(GoddessEvent.GODDESS_ONREFRESHCOMOLETE));
    }

    final void showProgress() {
        if (!isViewGone()) {
            view.showProgress();
        }
    }

    /**
     * Reads the floors of the page's data object: a head card carousel floor
     * (width, height, backgroundImage, adsList) and a tab floor (tabList). Floors of other
     * templates, and a tab floor without tabs, are dropped.
     */
    static List<FloorEntity> parseFloors(JDJSONArray floorArray) {
        List<FloorEntity> floors = new ArrayList<>();
        if (floorArray == null) {
            return floors;
        }
        for (int i = 0; i < floorArray.size(); i++) {
            JDJSONObject floorObject = floorArray.getJSONObject(i);
            if (floorObject == null) {
                continue;
            }
            String template = floorObject.optString("template");
            if ("GODDESS_ADVERTISEMENTS".equals(template)) {
                FloorEntity floor = new FloorEntity(template);
                floor.width = floorObject.optInt("width");
                floor.height = floorObject.optInt("height");
                floor.backgroundImage = floorObject.optString("backgroundImage");
                JDJSONArray ads = floorObject.getJSONArray("adsList");
                if (ads != null) {
                    floor.adsList = JDJSONArray.parseArray(ads.toJSONString(), PicEntity.class);
                }
                floors.add(floor);
            } else if ("GODDESS_TAB".equals(template)) {
                JDJSONArray tabArray = floorObject.getJSONArray("tabList");
                if (tabArray != null && tabArray.size() > 0) {
                    List<GoddessTabEntity> tabs = JDJSONArray.parseArray(tabArray.toJSONString(), GoddessTabEntity.class);
                    floors.add(new GoddesTabEntities(tabs, template));
                }
            }
        }
        return floors;
    }
}
