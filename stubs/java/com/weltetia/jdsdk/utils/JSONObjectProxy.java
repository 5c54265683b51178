// Stand-in for the host SDK's org.json object proxy, used as HttpSetting JSON params.
package com.weltetia.jdsdk.utils;

import org.json.JSONObject;

public class JSONObjectProxy extends JSONObject {

    public JSONObjectProxy() {
        super();
    }
}
