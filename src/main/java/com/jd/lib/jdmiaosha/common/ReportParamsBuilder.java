/*
 * Builds a two-level JSON string with des at the top and the added parameters under params.
 */
package com.jd.lib.jdmiaosha.common;

import com.jd.framework.json.JDJSONObject;

public final class ReportParamsBuilder {

    private JDJSONObject root;
    private JDJSONObject params;

    public ReportParamsBuilder(String des) {
        root = new JDJSONObject();
        params = new JDJSONObject();
        root.put("des", des);
    }

    public final ReportParamsBuilder addParam(String name, String value) {
        params.put(name, value);
        return this;
    }

    public final String toJsonString() {
        // params is stored as serialised text, not as a nested object, so the output looks like
        // {"des":"x","params":"{\"k\":\"v\"}"}.
        root.put("params", params.toJSONString());
        return root.toJSONString();
    }
}
