// Stand-in for the host's security/risk report (analytics): logs the report and does nothing else.
package com.jd.stat.security.jma;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class JMA {

    public static void report(Context context, JSONObject report) {
        Log.d("JMA", "report " + report);
    }
}
