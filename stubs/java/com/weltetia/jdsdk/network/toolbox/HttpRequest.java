// Stand-in for the host SDK's handle of a sent request: stop() drops it (no callback after that).
package com.weltetia.jdsdk.network.toolbox;

import java.util.concurrent.Future;

public class HttpRequest {

    private final HttpSetting setting;
    private volatile boolean stopped;
    private volatile Future<?> future;

    HttpRequest(HttpSetting setting) {
        this.setting = setting;
    }

    public HttpSetting getHttpSetting() {
        return setting;
    }

    void setFuture(Future<?> future) {
        this.future = future;
    }

    public void stop() {
        stopped = true;
        Future<?> f = future;
        if (f != null) {
            f.cancel(true);
        }
    }

    public boolean isStop() {
        return stopped;
    }
}
