// Stand-in for the host's shared request queue accessor, for code with no BaseActivity at hand.
package com.weltetia.common.network;

import com.weltetia.jdsdk.network.toolbox.HttpGroup;

public class HttpGroupUtils {

    private static final HttpGroup HTTP_GROUP = new HttpGroup();

    public static HttpGroup getHttpGroupaAsynPool() {
        return HTTP_GROUP;
    }
}
