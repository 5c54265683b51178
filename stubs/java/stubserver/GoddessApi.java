// Stand-in API server: the functionIds of the goddess pages (see StubApiServer): the channel page
// (jdDiscoveryGoddessChannel) and its tab feeds (jdDiscoveryGoddessFeed), the item detail
// (jdDiscoveryNiceGoodsDetail), collecting an item (storeContent) and following its author
// (discoveryFollow). Data: stubs/data/goddess_channels.json, goddess_feed.json, goddess_items.json.
// Collect and follow state is kept here in memory, per data folder and id.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class GoddessApi {

    /** "<data folder>|<content id>" -> "1" collected / "0" not. */
    static final Map<String, String> COLLECTED = new ConcurrentHashMap<>();
    /** "<data folder>|<author id>" -> "1" followed / "0" not. */
    static final Map<String, String> FOLLOWED = new ConcurrentHashMap<>();

    private GoddessApi() {
    }

    static void register() {
        StubApiServer.register("jdDiscoveryGoddessChannel", GoddessApi::channel);
        StubApiServer.register("jdDiscoveryGoddessFeed", GoddessApi::feed);
        StubApiServer.register("jdDiscoveryNiceGoodsDetail", GoddessApi::detail);
        StubApiServer.register("storeContent", GoddessApi::storeContent);
        StubApiServer.register("discoveryFollow", GoddessApi::follow);
    }

    /**
     * {"code":"0","data":{"title":{..},"floors":[..]}} of the channel named by fromName; the ad
     * cards get their 1-based p_position. An unknown channel answers code "1" without data.
     */
    static JSONObject channel(JSONObject body, DataStore data) {
        JSONObject channel = find(data.array("goddess_channels"), "fromName", body.getString("fromName"));
        if (channel == null) {
            return failure("no such channel");
        }
        JSONArray floors = channel.getJSONArray("floors");
        for (int i = 0; floors != null && i < floors.size(); i++) {
            JSONArray ads = floors.getJSONObject(i).getJSONArray("adsList");
            for (int j = 0; ads != null && j < ads.size(); j++) {
                ads.getJSONObject(j).put("p_position", j + 1);
            }
        }
        JSONObject page = new JSONObject(true);
        page.put("title", channel.getJSONObject("title"));
        page.put("floors", floors);
        return success(page);
    }

    /**
     * {"code":"0","data":{"list":[..],"hasMore":..}}: page `page` (1-based) of `pageSize` contents
     * of the tab source named by fromName; no contents for an unknown one.
     */
    static JSONObject feed(JSONObject body, DataStore data) {
        JSONArray all = data.object("goddess_feed").getJSONArray(String.valueOf(body.getString("fromName")));
        int size = all == null ? 0 : all.size();
        int pageSize = Math.max(1, body.getIntValue("pageSize"));
        int from = Math.max(0, body.getIntValue("page") - 1) * pageSize;
        JSONArray list = new JSONArray();
        for (int i = from; i < size && i < from + pageSize; i++) {
            list.add(all.get(i));
        }
        JSONObject page = new JSONObject(true);
        page.put("list", list);
        page.put("hasMore", from + pageSize < size);
        return success(page);
    }

    /**
     * {"code":"0","picPrefix":..,"data":{item}} of the item with this id: its collect and follow
     * state as kept here, and similarRecommend built from the items its "similar" ids name.
     */
    static JSONObject detail(JSONObject body, DataStore data) {
        JSONObject items = data.object("goddess_items");
        JSONArray list = items.getJSONArray("items");
        JSONObject item = find(list, "id", body.getString("id"));
        if (item == null) {
            return failure("no such item");
        }
        String dir = data.getDir().getAbsolutePath() + "|";
        item.put("favoriteState", state(COLLECTED, dir + item.getString("contentId"), item.getString("favoriteState")));
        item.put("hasFollowed", state(FOLLOWED, dir + item.getString("authorId"), item.getString("hasFollowed")));
        JSONArray similar = new JSONArray();
        JSONArray ids = (JSONArray) item.remove("similar");
        for (int i = 0; ids != null && i < ids.size(); i++) {
            JSONObject other = find(list, "id", ids.getString(i));
            if (other == null) {
                continue;
            }
            JSONObject good = new JSONObject(true);
            good.put("id", other.getString("id"));
            good.put("skuId", other.getString("skuId"));
            good.put("recommendTheme", other.getString("recommendTheme"));
            good.put("likeNum", other.getString("likeNum"));
            JSONArray pics = other.getJSONArray("summaryPicInfo");
            good.put("goodsPic", pics == null || pics.isEmpty() ? ""
                    : items.getString("picPrefix") + pics.getJSONObject(0).getString("url"));
            similar.add(good);
        }
        item.put("similarRecommend", similar);
        JSONObject answer = success(item);
        answer.put("picPrefix", items.getString("picPrefix"));
        return answer;
    }

    /** operate 1 collects, 0 uncollects the item whose contentId is given. */
    static JSONObject storeContent(JSONObject body, DataStore data) {
        String contentId = body.getString("contentId");
        String operate = body.getString("operate");
        if (find(data.object("goddess_items").getJSONArray("items"), "contentId", contentId) == null
                || !("1".equals(operate) || "0".equals(operate))) {
            return failure("cannot collect");
        }
        COLLECTED.put(data.getDir().getAbsolutePath() + "|" + contentId, operate);
        JSONObject answer = success(null);
        answer.put("favoriteState", operate);
        return answer;
    }

    /** action "1" follows, "2" unfollows every author of authorIDList. */
    static JSONObject follow(JSONObject body, DataStore data) {
        String action = body.getString("action");
        JSONArray authors = body.getJSONArray("authorIDList");
        if (authors == null || authors.isEmpty() || !("1".equals(action) || "2".equals(action))) {
            return failure("cannot follow");
        }
        for (int i = 0; i < authors.size(); i++) {
            FOLLOWED.put(data.getDir().getAbsolutePath() + "|" + authors.getString(i), "1".equals(action) ? "1" : "0");
        }
        return success(null);
    }

    private static String state(Map<String, String> kept, String key, String initial) {
        String value = kept.get(key);
        return value != null ? value : "1".equals(initial) ? "1" : "0";
    }

    private static JSONObject find(JSONArray array, String key, String value) {
        for (int i = 0; array != null && value != null && i < array.size(); i++) {
            if (value.equals(array.getJSONObject(i).getString(key))) {
                return array.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject success(JSONObject data) {
        JSONObject answer = new JSONObject(true);
        answer.put("code", "0");
        if (data != null) {
            answer.put("data", data);
        }
        return answer;
    }

    private static JSONObject failure(String message) {
        JSONObject answer = new JSONObject(true);
        answer.put("code", "1");
        answer.put("msg", message);
        return answer;
    }
}
