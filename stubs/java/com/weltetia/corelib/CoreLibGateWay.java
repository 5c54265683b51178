// Stand-in for the host's core-library bootstrap: there is nothing to set up here, so it only logs.
package com.weltetia.corelib;

import android.util.Log;

public class CoreLibGateWay {

    public static void init(boolean debug) {
        Log.d("CoreLibGateWay", "init debug=" + debug);
    }
}
