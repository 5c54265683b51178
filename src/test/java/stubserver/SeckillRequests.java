package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Test support: records the request bodies the stand-in server gets for the seckill tab's
 * functionIds (miaoShaAreaList, seckillListHistory, miaoShaClock) while answering them as usual.
 */
public final class SeckillRequests {

    private static final List<String[]> REQUESTS = new ArrayList<>();

    private SeckillRequests() {
    }

    /** Starts recording, from an empty log. */
    public static void record() {
        clear();
        StubApiServer.register("miaoShaAreaList", (body, data) -> log("miaoShaAreaList", body, SeckillApi.areaList(body, data)));
        StubApiServer.register("seckillListHistory", (body, data) -> log("seckillListHistory", body, SeckillApi.history(data)));
        StubApiServer.register("miaoShaClock", (body, data) -> log("miaoShaClock", body, SeckillApi.clock(body)));
    }

    /** Stops recording; the handlers answer without logging again. */
    public static void stop() {
        SeckillApi.register();
    }

    public static synchronized void clear() {
        REQUESTS.clear();
    }

    /** The bodies of the requests for functionId, oldest first. */
    public static synchronized List<JSONObject> bodies(String functionId) {
        List<JSONObject> bodies = new ArrayList<>();
        for (String[] request : REQUESTS) {
            if (request[0].equals(functionId)) {
                bodies.add(JSONObject.parseObject(request[1]));
            }
        }
        return bodies;
    }

    /** The body of the last request for functionId, or null. */
    public static JSONObject last(String functionId) {
        List<JSONObject> bodies = bodies(functionId);
        return bodies.isEmpty() ? null : bodies.get(bodies.size() - 1);
    }

    private static synchronized Object log(String functionId, JSONObject body, Object answer) {
        REQUESTS.add(new String[] {functionId, body.toJSONString()});
        return answer;
    }
}
