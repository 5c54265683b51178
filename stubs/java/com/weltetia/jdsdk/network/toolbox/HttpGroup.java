// Stand-in for the host SDK's request queue: add() POSTs the setting's JSON params as form field
// "body" to http://<host>/client.action?functionId=<id> on a background thread. The listener's
// onStart runs on the calling thread; onEnd/onError run on the background thread (as in the host,
// callers hand UI work to the main thread themselves).
package com.weltetia.jdsdk.network.toolbox;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.jd.framework.json.JDJSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicInteger;

public class HttpGroup {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4, r -> {
        Thread thread = new Thread(r, "HttpGroup");
        thread.setDaemon(true);
        return thread;
    });

    private static final AtomicInteger PENDING = new AtomicInteger();

    public interface OnAllListener {
        void onStart();

        void onEnd(HttpResponse response);

        void onError(HttpError error);

        void onProgress(int max, int progress);
    }

    public HttpRequest add(final HttpSetting setting) {
        final HttpRequest request = new HttpRequest(setting);
        OnAllListener listener = setting.getListener();
        if (listener != null) {
            listener.onStart();
        }
        PENDING.incrementAndGet();
        // done() runs once the request has run, failed or been stopped, also when stopped before it ran.
        FutureTask<Void> task = new FutureTask<Void>(() -> run(request), null) {
            @Override
            protected void done() {
                PENDING.decrementAndGet();
            }
        };
        try {
            request.setFuture(task);
            EXECUTOR.execute(task);
        } catch (RuntimeException e) {
            PENDING.decrementAndGet();
            throw e;
        }
        return request;
    }

    /** Waits until no request is in flight (callbacks included); false on timeout. */
    public static boolean waitForIdle(long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (PENDING.get() > 0) {
            if (System.currentTimeMillis() >= end) {
                return false;
            }
            Thread.sleep(10);
        }
        return true;
    }

    private static void run(HttpRequest request) {
        HttpSetting setting = request.getHttpSetting();
        HttpResponse response = null;
        HttpError error = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL("http://" + setting.getHost() + "/client.action?functionId="
                    + URLEncoder.encode(String.valueOf(setting.getFunctionId()), "UTF-8"));
            byte[] form = ("body=" + URLEncoder.encode(setting.getJsonParams().toJSONString(), "UTF-8"))
                    .getBytes(StandardCharsets.UTF_8);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form);
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                error = new HttpError(code, "HTTP " + code, null);
            } else {
                String text = read(connection.getInputStream());
                Object parsed = null;
                try {
                    parsed = JSON.parse(text, Feature.OrderedField);
                } catch (RuntimeException e) {
                    error = new HttpError(code, "unparsable JSON", e);
                }
                if (parsed instanceof JSONObject) {
                    response = new HttpResponse(code, text, new JDJSONObject(((JSONObject) parsed).getInnerMap()));
                } else if (error == null) {
                    error = new HttpError(code, "answer is not a JSON object", null);
                }
            }
        } catch (Exception e) {
            error = new HttpError(0, String.valueOf(e), e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        OnAllListener listener = setting.getListener();
        if (request.isStop() || listener == null) {
            return;
        }
        try {
            if (response != null) {
                listener.onEnd(response);
            } else {
                System.err.println("HttpGroup: " + setting.getFunctionId() + ": " + error);
                listener.onError(error);
            }
        } catch (Throwable t) {
            // A failing listener must not go unseen on the pool thread.
            System.err.println("HttpGroup: listener of " + setting.getFunctionId() + " failed");
            t.printStackTrace();
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
