// Stand-in for the host SDK's response: HTTP status, the body text and the body parsed as JSON.
package com.weltetia.jdsdk.network.toolbox;

import com.jd.framework.json.JDJSONObject;

public class HttpResponse {

    private final int code;
    private final String string;
    private final JDJSONObject json;

    public HttpResponse(int code, String string, JDJSONObject json) {
        this.code = code;
        this.string = string;
        this.json = json;
    }

    public int getCode() {
        return code;
    }

    /** The body text. */
    public String getString() {
        return string;
    }

    /** The body parsed as a JSON object. */
    public JDJSONObject getFastJsonObject() {
        return json;
    }

    @Override
    public String toString() {
        return "HttpResponse{code=" + code + ", body=" + string + "}";
    }
}
