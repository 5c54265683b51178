// Stand-in API server: the functionIds of one part of the module (see StubApiServer): the seckill
// tab's time slots and products (miaoShaAreaList), its history list (seckillListHistory) and the
// reminder subscriptions (miaoShaClock). Data: stubs/data/seckill.json. Slot times are whole hours
// counted from the current hour ("startHour", "hours"), so there is always a slot on sale.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class SeckillApi {

    /** Subscriptions made through miaoShaClock, by spuId; they add to the data's yuyueNum. */
    private static final Map<String, Integer> CLOCKS = new ConcurrentHashMap<>();

    private static final long HOUR = 3600000L;

    private SeckillApi() {
    }

    static void register() {
        StubApiServer.register("miaoShaAreaList", SeckillApi::areaList);
        StubApiServer.register("seckillListHistory", (body, data) -> history(data));
        StubApiServer.register("miaoShaClock", (body, data) -> clock(body));
    }

    /**
     * {"code":"0", "gid", "groups":[slot...], "miaoShaList":[product...], "sourceValue", "detail",
     * "miaoShaAdvance", "isShowGlobalView":false}. groups are the slots not yet over, at most 5.
     * The slot shown is gid's; for gid -1 the slot holding skuId, else the one starting at
     * groupTime (ms), else the first one on sale, else the first one. An unknown gid has no
     * products. The floating entries of the data ("newAccount", "bottomFloatView", "xview") and
     * its "toastMsg" go along as they are.
     */
    static JSONObject areaList(JSONObject body, DataStore data) {
        long now = System.currentTimeMillis();
        JSONObject source = data.object("seckill");
        JSONArray slots = source.getJSONArray("slots");
        JSONArray groups = new JSONArray();
        JSONObject chosen = null;
        int gid = body.containsKey("gid") ? body.getIntValue("gid") : -1;
        String skuId = body.getString("skuId");
        long groupTime = body.getLongValue("groupTime");
        long hourStart = now - now % HOUR;
        for (int i = 0; slots != null && i < slots.size() && groups.size() < 5; i++) {
            JSONObject slot = slots.getJSONObject(i);
            long start = hourStart + slot.getIntValue("startHour") * HOUR;
            long end = start + slot.getIntValue("hours") * HOUR;
            if (end <= now) {
                continue;
            }
            JSONObject group = new JSONObject(true);
            group.put("gid", slot.getIntValue("gid"));
            String time = new SimpleDateFormat("HH:mm").format(new Date(start));
            group.put("groupTime", time);
            group.put("displayTime", time);
            // Seconds to the end while on sale, minus the seconds to the start before.
            group.put("timeRemain", now < start ? -((start - now) / 1000) : (end - now) / 1000);
            group.put("startTimeMills", start);
            group.put("sourceValue", slot.getString("sourceValue"));
            groups.add(group);
            boolean pick;
            if (gid != -1) {
                pick = slot.getIntValue("gid") == gid;
            } else if (skuId != null && !skuId.isEmpty()) {
                pick = holds(slot, skuId);
            } else if (groupTime > 0) {
                pick = start == groupTime;
            } else {
                pick = chosen == null && now >= start;
            }
            if (pick && chosen == null) {
                chosen = slot;
                chosen.put("start", start);
            }
        }
        if (chosen == null && gid == -1 && !groups.isEmpty()) {
            chosen = slots.getJSONObject(indexOf(slots, groups.getJSONObject(0).getIntValue("gid")));
            chosen.put("start", groups.getJSONObject(0).getLongValue("startTimeMills"));
        }
        JSONArray list = new JSONArray();
        if (chosen != null) {
            JSONArray products = chosen.getJSONArray("products");
            long start = chosen.getLongValue("start");
            for (int i = 0; products != null && i < products.size(); i++) {
                list.add(product(products.getJSONObject(i), start, now, chosen.getString("sourceValue")));
            }
        }
        JSONObject answer = new JSONObject(true);
        answer.put("code", "0");
        answer.put("gid", chosen != null ? chosen.getIntValue("gid") : gid);
        answer.put("groups", groups);
        answer.put("miaoShaList", list);
        answer.put("sourceValue", chosen != null ? chosen.getString("sourceValue") : "");
        answer.put("detail", source.getJSONObject("detail"));
        answer.put("miaoShaAdvance", source.getIntValue("miaoShaAdvance"));
        answer.put("isShowGlobalView", false);
        for (String key : new String[] {"newAccount", "bottomFloatView", "xview", "toastMsg"}) {
            if (source.containsKey(key)) {
                answer.put(key, source.get(key));
            }
        }
        return answer;
    }

    /** A product of a slot starting at start: "startTime" is the seconds left before it starts. */
    private static JSONObject product(JSONObject item, long start, long now, String sourceValue) {
        JSONObject product = new JSONObject(true);
        product.putAll(item);
        product.put("startTime", now < start ? (start - now) / 1000 : 0);
        product.put("startTimeMills", start);
        product.put("sourceValue", sourceValue);
        if (now < start) {
            product.remove("soldRate");
            if (item.containsKey("yuyueNum")) {
                Integer clocks = CLOCKS.get(item.getString("spuId"));
                product.put("yuyueNum", String.valueOf(item.getIntValue("yuyueNum") + (clocks == null ? 0 : clocks)));
            }
            product.put("miaoSha", true);
        } else {
            product.remove("yuyueNum");
            product.put("miaoSha", item.getIntValue("soldRate") < 100);
        }
        return product;
    }

    private static boolean holds(JSONObject slot, String skuId) {
        JSONArray products = slot.getJSONArray("products");
        for (int i = 0; products != null && i < products.size(); i++) {
            if (skuId.equals(products.getJSONObject(i).getString("id"))) {
                return true;
            }
        }
        return false;
    }

    private static int indexOf(JSONArray slots, int gid) {
        for (int i = 0; i < slots.size(); i++) {
            if (slots.getJSONObject(i).getIntValue("gid") == gid) {
                return i;
            }
        }
        return -1;
    }

    /** {"code":"0", "sourceValue", "goodsList":[...]}: the ended products of the history. */
    static JSONObject history(DataStore data) {
        JSONObject history = data.object("seckill").getJSONObject("history");
        JSONArray goods = history == null ? null : history.getJSONArray("goods");
        JSONArray list = new JSONArray();
        for (int i = 0; goods != null && i < goods.size(); i++) {
            JSONObject product = new JSONObject(true);
            product.putAll(goods.getJSONObject(i));
            product.put("startTime", 0);
            product.put("miaoSha", goods.getJSONObject(i).getIntValue("soldRate") < 100);
            list.add(product);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("code", "0");
        answer.put("sourceValue", history == null ? "" : history.getString("sourceValue"));
        answer.put("goodsList", list);
        return answer;
    }

    /**
     * {"code":"0", "spuId", "state", "clockNum"}: state 1 subscribes to the spu's start, 2
     * unsubscribes; clockNum is the number of subscriptions made here for the spu.
     */
    static JSONObject clock(JSONObject body) {
        String spuId = body.getString("spuId");
        int state = body.getIntValue("state");
        JSONObject answer = new JSONObject(true);
        if (spuId == null || spuId.isEmpty() || (state != 1 && state != 2)) {
            answer.put("code", "1");
            answer.put("msg", "spuId and state 1 or 2 are needed");
            return answer;
        }
        int count = CLOCKS.merge(spuId, state == 1 ? 1 : -1, Integer::sum);
        if (count < 0) {
            CLOCKS.put(spuId, 0);
            count = 0;
        }
        answer.put("code", "0");
        answer.put("spuId", spuId);
        answer.put("state", state);
        answer.put("clockNum", count);
        return answer;
    }
}
