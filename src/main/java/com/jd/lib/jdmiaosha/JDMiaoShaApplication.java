/*
 * Sets up the application: MultiDex is installed when the base context attaches, and onCreate then
 * initialises global settings with this application and the core library gateway.
 */
package com.jd.lib.jdmiaosha;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.weltetia.common.auraSetting.AuraGlobalSetting;
import com.weltetia.corelib.CoreLibGateWay;

public class JDMiaoShaApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AuraGlobalSetting.initJdMallBaseApplication(this);
        CoreLibGateWay.init(true);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files can be loaded by the time the
        // initialisation in onCreate runs.
        MultiDex.install(base);
    }
}
