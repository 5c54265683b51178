// Stand-in for the host SDK's request description: functionId, host, JSON params, listener and
// the request flags (stored; HttpGroup always POSTs and always parses the answer with fastjson).
package com.weltetia.jdsdk.network.toolbox;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

public class HttpSetting {

    private String functionId;
    private String host;
    private JSONObject jsonParams = new JSONObject(true);
    private HttpGroup.OnAllListener listener;
    private int effect;
    private boolean localFileCache;
    private boolean useFastJsonParser;
    private boolean post = true;
    private boolean onTouchEvent;

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public String getFunctionId() {
        return functionId;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    /** Adds a body param; org.json values are turned into their fastjson equivalents. */
    public void putJsonParam(String key, Object value) {
        if (value instanceof org.json.JSONObject || value instanceof org.json.JSONArray) {
            value = JSON.parse(value.toString());
        }
        jsonParams.put(key, value);
    }

    /** Replaces all body params with the entries of the given object. */
    public void setJsonParams(JSONObjectProxy params) {
        jsonParams = params == null ? new JSONObject(true) : JSON.parseObject(params.toString());
    }

    public JSONObject getJsonParams() {
        return jsonParams;
    }

    public void setListener(HttpGroup.OnAllListener listener) {
        this.listener = listener;
    }

    public HttpGroup.OnAllListener getListener() {
        return listener;
    }

    public void setEffect(int effect) {
        this.effect = effect;
    }

    public int getEffect() {
        return effect;
    }

    public void setLocalFileCache(boolean localFileCache) {
        this.localFileCache = localFileCache;
    }

    public boolean isLocalFileCache() {
        return localFileCache;
    }

    public void setUseFastJsonParser(boolean useFastJsonParser) {
        this.useFastJsonParser = useFastJsonParser;
    }

    public boolean isUseFastJsonParser() {
        return useFastJsonParser;
    }

    public void setPost(boolean post) {
        this.post = post;
    }

    public boolean isPost() {
        return post;
    }

    public void setOnTouchEvent(boolean onTouchEvent) {
        this.onTouchEvent = onTouchEvent;
    }

    public boolean isOnTouchEvent() {
        return onTouchEvent;
    }
}
