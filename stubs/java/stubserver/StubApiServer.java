// Stand-in for the shopping platform's API gateway (which can't be had): a loopback HTTP server
// answering POST /client.action?functionId=<id> with form field body=<JSON params>. Each
// functionId has a Handler (registered in HANDLERS) that computes the answer from the params and
// the DataStore. It also stands in for the image host: GET /img/<name> answers a small PNG of one
// colour computed from the path, and the answers point the data's http://localhost/img/ addresses
// at this server.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class StubApiServer {

    public static final String HOST_PROPERTY = "jdmiaosha.api.host";

    /** Where the data's pictures are; answers point them at this server. */
    private static final String PICTURE_HOST = "http://localhost/img/";

    /** Side of the square pictures served, in pixels. */
    private static final int PICTURE_SIZE = 64;

    /** Computes the answer (any fastjson-serialisable value) for one request's body params. */
    public interface Handler {
        Object handle(JSONObject body, DataStore data) throws Exception;
    }

    /** The handlers, by functionId. */
    private static final Map<String, Handler> HANDLERS = new ConcurrentHashMap<>();

    static {
        // Handlers per functionId are registered here, one class for each part of the module.
        MainScreenApi.register();
        SeckillApi.register();
        BrandTabsApi.register();
        ListTabsApi.register();
        InnerScreensApi.register();
        InnerPagesApi.register();
        GoddessApi.register();
    }

    private static StubApiServer running;

    private final HttpServer server;
    private final DataStore data = new DataStore();

    private StubApiServer(HttpServer server) {
        this.server = server;
    }

    public static void register(String functionId, Handler handler) {
        HANDLERS.put(functionId, handler);
    }

    /** Starts the server on a free loopback port (once per JVM) and points the API host at it. */
    public static synchronized StubApiServer start() throws IOException {
        if (running == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            final StubApiServer stub = new StubApiServer(server);
            server.createContext("/client.action", stub::serve);
            server.createContext("/img/", StubApiServer::servePicture);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread thread = new Thread(r, "StubApiServer");
                thread.setDaemon(true);
                return thread;
            }));
            // The dispatcher thread takes the daemon flag of the thread that starts it, so that a
            // server left running does not keep the JVM alive.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            running = stub;
        }
        System.setProperty(HOST_PROPERTY, "localhost:" + running.getPort());
        return running;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        synchronized (StubApiServer.class) {
            server.stop(0);
            if (running == this) {
                running = null;
            }
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        String answer;
        try {
            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
            Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
            String functionId = query.containsKey("functionId") ? query.get("functionId") : form.get("functionId");
            String bodyText = form.get("body");
            JSONObject body = bodyText == null || bodyText.isEmpty() ? new JSONObject() : JSON.parseObject(bodyText);
            Handler handler = functionId == null ? null : HANDLERS.get(functionId);
            if (handler == null) {
                JSONObject unknown = new JSONObject(true);
                unknown.put("code", "1");
                unknown.put("msg", "unknown functionId");
                answer = unknown.toJSONString();
            } else {
                answer = JSON.toJSONString(handler.handle(body, data))
                        .replace(PICTURE_HOST, "http://localhost:" + getPort() + "/img/");
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            answer = String.valueOf(e);
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Answers a picture path with a PNG of one colour derived from the path, so different pictures differ. */
    private static void servePicture(HttpExchange exchange) throws IOException {
        int hash = exchange.getRequestURI().getPath().hashCode();
        float hue = (hash & 0xffff) / 65536f;
        float saturation = 0.45f + ((hash >>> 16) & 0xff) / 255f * 0.4f;
        float brightness = 0.6f + ((hash >>> 24) & 0x7f) / 127f * 0.3f;
        int rgb = Color.HSBtoRGB(hue, saturation, brightness);
        BufferedImage picture = new BufferedImage(PICTURE_SIZE, PICTURE_SIZE, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < PICTURE_SIZE; y++) {
            for (int x = 0; x < PICTURE_SIZE; x++) {
                picture.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    private static Map<String, String> parseForm(String text) throws UnsupportedEncodingException {
        Map<String, String> fields = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return fields;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return fields;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
