// Stand-in API server: the functionIds of one part of the module (see StubApiServer): the list tabs
// of the main screen: almost sold out (seckillAlmostSoldOut, data stubs/data/sellout.json), group
// buying (seckillPintuanTabs, seckillPintuanList; pintuan.json) and special prices
// (paritySeckillCategory, paritySeckillGoods; parity.json).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class ListTabsApi {

    /** Products on the first page of the almost-sold-out list. */
    static final int SELLOUT_FIRST_PAGE = 4;
    /** Floors on the first page of a group-buy tab. */
    static final int PINTUAN_FIRST_PAGE = 5;

    private ListTabsApi() {
    }

    static void register() {
        StubApiServer.register("seckillAlmostSoldOut", ListTabsApi::almostSoldOut);
        StubApiServer.register("seckillPintuanTabs", ListTabsApi::pintuanTabs);
        StubApiServer.register("seckillPintuanList", ListTabsApi::pintuanList);
        StubApiServer.register("paritySeckillCategory", ListTabsApi::parityCategories);
        StubApiServer.register("paritySeckillGoods", ListTabsApi::parityGoods);
    }

    /**
     * {"code":"0", "goodsList", "goodsIdList", "goodsIdStr"}. Without goodsIds: the first
     * SELLOUT_FIRST_PAGE goods of sellout.json, and in goodsIdList the ids of the rest. With
     * goodsIds (comma-joined): those goods, in the order asked, and no goodsIdList. goodsIdStr
     * joins the ids of the goods answered.
     */
    static Object almostSoldOut(JSONObject body, DataStore data) {
        JSONArray goods = data.object("sellout").getJSONArray("goods");
        if (goods == null) {
            goods = new JSONArray();
        }
        JSONArray page = new JSONArray();
        JSONArray rest = new JSONArray();
        String asked = body.getString("goodsIds");
        if (asked == null || asked.isEmpty()) {
            for (int i = 0; i < goods.size(); i++) {
                if (i < SELLOUT_FIRST_PAGE) {
                    page.add(goods.getJSONObject(i));
                } else {
                    rest.add(goods.getJSONObject(i).getString("wareId"));
                }
            }
        } else {
            for (String id : asked.split(",")) {
                JSONObject item = find(goods, "wareId", id);
                if (item != null) {
                    page.add(item);
                }
            }
        }
        JSONObject answer = new JSONObject(true);
        answer.put("code", "0");
        answer.put("goodsList", page);
        answer.put("goodsIdList", rest);
        answer.put("goodsIdStr", joinIds(page, "wareId"));
        return answer;
    }

    /** {"code":"0", "data":{"cateTabs":[...]}}: the tabs of pintuan.json. */
    static Object pintuanTabs(JSONObject body, DataStore data) {
        return tabsAnswer(data.object("pintuan").getJSONArray("tabs"));
    }

    /**
     * {"code":"0", "data":{"pintuanList", "pintuanSkuIds", "biimpr", "skuBiStr"}} for tab id. A
     * floor's id is its "id" (text, banner) or its goods' skuId. Without pintuanSkuIds: the first
     * PINTUAN_FIRST_PAGE floors (the goods named by innerLink moved to the top), and the ids of all
     * the tab's floors in that order. With pintuanSkuIds (comma-joined): those floors, in the order
     * asked. skuBiStr joins the skuIds of the goods answered.
     */
    static Object pintuanList(JSONObject body, DataStore data) {
        String id = body.getString("id");
        JSONObject tabs = data.object("pintuan").getJSONObject("floors");
        JSONArray floors = tabs == null || id == null ? null : tabs.getJSONArray(id);
        List<JSONObject> all = new ArrayList<>();
        for (int i = 0; floors != null && i < floors.size(); i++) {
            all.add(floors.getJSONObject(i));
        }
        String innerLink = body.getString("innerLink");
        for (int i = 0; innerLink != null && i < all.size(); i++) {
            if (innerLink.equals(floorId(all.get(i)))) {
                all.add(0, all.remove(i));
                break;
            }
        }
        JSONArray list = new JSONArray();
        JSONArray ids = new JSONArray();
        String asked = body.getString("pintuanSkuIds");
        if (asked == null || asked.isEmpty()) {
            for (JSONObject floor : all) {
                if (list.size() < PINTUAN_FIRST_PAGE) {
                    list.add(withTimes(floor, "single"));
                }
                ids.add(floorId(floor));
            }
        } else {
            for (String skuId : asked.split(",")) {
                for (JSONObject floor : all) {
                    if (skuId.equals(floorId(floor))) {
                        list.add(withTimes(floor, "single"));
                    }
                }
            }
        }
        JSONArray goods = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            if (list.getJSONObject(i).containsKey("single")) {
                goods.add(list.getJSONObject(i).getJSONObject("single"));
            }
        }
        JSONObject result = new JSONObject(true);
        result.put("pintuanList", list);
        result.put("pintuanSkuIds", ids);
        result.put("biimpr", id == null ? "" : id);
        result.put("skuBiStr", joinIds(goods, "skuId"));
        JSONObject answer = new JSONObject(true);
        answer.put("code", "0");
        answer.put("data", result);
        return answer;
    }

    /** {"code":"0", "data":{"cateTabs":[...]}}: the categories of parity.json. */
    static Object parityCategories(JSONObject body, DataStore data) {
        return tabsAnswer(data.object("parity").getJSONArray("categories"));
    }

    /**
     * {"code":"0", "floorList":[...], "hotGoods"}: the floors of categoryId (none for an unknown
     * one) and its hot goods, whose countdownTime is the seconds left (countdownSeconds).
     */
    static Object parityGoods(JSONObject body, DataStore data) {
        String categoryId = body.getString("categoryId");
        JSONObject source = data.object("parity");
        JSONObject floorsById = source.getJSONObject("floors");
        JSONArray floors = floorsById == null || categoryId == null ? null : floorsById.getJSONArray(categoryId);
        JSONArray list = new JSONArray();
        for (int i = 0; floors != null && i < floors.size(); i++) {
            list.add(withTimes(floors.getJSONObject(i), "goodsInfo"));
        }
        JSONObject answer = new JSONObject(true);
        answer.put("code", "0");
        answer.put("floorList", list);
        JSONObject hotById = source.getJSONObject("hotGoods");
        JSONObject hot = hotById == null || categoryId == null ? null : hotById.getJSONObject(categoryId);
        if (hot != null) {
            JSONObject hotGoods = new JSONObject(true);
            hotGoods.put("text", hot.getString("text"));
            hotGoods.put("countdownTime", hot.getLongValue("countdownSeconds"));
            hotGoods.put("goodsList", hot.getJSONArray("goodsList"));
            answer.put("hotGoods", hotGoods);
        }
        return answer;
    }

    private static JSONObject tabsAnswer(JSONArray tabs) {
        JSONObject result = new JSONObject(true);
        result.put("cateTabs", tabs == null ? new JSONArray() : tabs);
        JSONObject answer = new JSONObject(true);
        answer.put("code", "0");
        answer.put("data", result);
        return answer;
    }

    /**
     * A copy of floor whose goods (under key) have, instead of "startsIn" (seconds from now),
     * startTime (seconds left, 0 once started) and startTimeMills (the start in ms).
     */
    private static JSONObject withTimes(JSONObject floor, String key) {
        JSONObject copy = new JSONObject(true);
        copy.putAll(floor);
        JSONObject goods = floor.getJSONObject(key);
        if (goods != null) {
            JSONObject item = new JSONObject(true);
            item.putAll(goods);
            long startsIn = item.getLongValue("startsIn");
            item.remove("startsIn");
            item.put("startTime", Math.max(0, startsIn));
            item.put("startTimeMills", System.currentTimeMillis() + startsIn * 1000);
            copy.put(key, item);
        }
        return copy;
    }

    private static String floorId(JSONObject floor) {
        JSONObject goods = floor.getJSONObject("single");
        return goods != null ? goods.getString("skuId") : floor.getString("id");
    }

    private static JSONObject find(JSONArray items, String key, String value) {
        for (int i = 0; i < items.size(); i++) {
            if (value.equals(items.getJSONObject(i).getString(key))) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }

    private static String joinIds(JSONArray items, String key) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            ids.add(items.getJSONObject(i).getString(key));
        }
        return String.join(",", ids);
    }
}
