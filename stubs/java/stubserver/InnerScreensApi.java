// Stand-in API server: the functionIds of one part of the module (see StubApiServer): the inner
// screens for a session (seckillBannerGoods, seckillCouponList, babelAwardCollection), categories
// (seckillCategory, seckillCategoryGoods), new-product cards (newGoodsAggregate) and discount
// groups (seckillDiscountShop). Data: stubs/data/inner_*.json.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class InnerScreensApi {

    private InnerScreensApi() {
    }

    /** Coupons claimed while the server runs, by data folder, activityId and moduleId. */
    static final Map<String, Integer> CLAIMS = new ConcurrentHashMap<>();

    static void register() {
        StubApiServer.register("seckillBannerGoods", (body, data) -> bannerGoods(body, data));
        StubApiServer.register("seckillCouponList", (body, data) -> couponList(body, data));
        StubApiServer.register("babelAwardCollection", (body, data) -> claimCoupon(body, data));
        StubApiServer.register("seckillCategory", (body, data) -> categories(data));
        StubApiServer.register("seckillCategoryGoods", (body, data) -> categoryGoods(body, data));
        StubApiServer.register("newGoodsAggregate", (body, data) -> newGoodsAggregate(data));
        StubApiServer.register("seckillDiscountShop", (body, data) -> discountShop(body, data));
    }

    // ---- session page (seckillBannerGoods, seckillCouponList, babelAwardCollection) ----

    static JSONObject session(DataStore data, String activityId) {
        JSONArray sessions = data.object("inner_banner_sessions").getJSONArray("sessions");
        for (int i = 0; sessions != null && i < sessions.size(); i++) {
            if (sessions.getJSONObject(i).getString("activityId").equals(activityId)) {
                return sessions.getJSONObject(i);
            }
        }
        return null;
    }

    /**
     * The session of an activityId; for coupons also a new product of inner2_newgoods.json (the
     * new-product pages list and claim their coupons through the same functionIds).
     */
    static JSONObject couponOwner(DataStore data, String activityId) {
        JSONObject session = session(data, activityId);
        JSONArray products = data.array("inner2_newgoods");
        for (int i = 0; session == null && i < products.size(); i++) {
            if (String.valueOf(products.getJSONObject(i).get("activityId")).equals(activityId)) {
                session = products.getJSONObject(i);
            }
        }
        return session;
    }

    /**
     * {"code":"0","data":{"available","bannerActivityInfo"}}: the session's countdowns in seconds
     * (startTimeRemain > 0 before the start, endTimeRemain < 0 after the end) from its
     * startsIn/lasts. An unknown session has no bannerActivityInfo.
     */
    static JSONObject bannerGoods(JSONObject body, DataStore data) {
        JSONObject session = session(data, body.getString("activityId"));
        JSONObject result = new JSONObject(true);
        if (session != null) {
            long now = System.currentTimeMillis();
            long startsIn = session.getLongValue("startsIn");
            JSONObject info = new JSONObject(true);
            info.put("activityName", session.getString("activityName"));
            info.put("activityId", session.getString("activityId"));
            info.put("moduleId", session.getString("moduleId"));
            info.put("brandIdOld", now);
            info.put("startTimeRemain", startsIn);
            info.put("endTimeRemain", startsIn + session.getLongValue("lasts"));
            info.put("brandImg", session.getString("brandImg"));
            info.put("frameColor", session.getString("frameColor"));
            info.put("goodsList", products(session.getJSONArray("goods"), now + startsIn * 1000));
            result.put("available", session.getBooleanValue("available") || !session.containsKey("available") ? "1" : "0");
            result.put("bannerActivityInfo", info);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("code", "0");
        answer.put("data", result);
        return answer;
    }

    /** {"code":"0","subCode":"0","list":[...]}: the session's coupons with the user's state. */
    static JSONObject couponList(JSONObject body, DataStore data) {
        JSONObject session = couponOwner(data, body.getString("activityId"));
        JSONArray list = new JSONArray();
        JSONArray coupons = session == null ? null : session.getJSONArray("coupons");
        for (int i = 0; coupons != null && i < coupons.size(); i++) {
            JSONObject coupon = coupons.getJSONObject(i);
            boolean none = left(data, session, coupon) <= 0;
            JSONObject info = new JSONObject(true);
            copy(coupon, info, "name", "value", "content");
            info.put("status", coupon.getBooleanValue("open") ? "0" : "1");
            info.put("isEmpty", none ? "Y" : "N");
            JSONObject item = new JSONObject(true);
            item.put("moduleId", coupon.getString("moduleId"));
            item.put("moduleStatus", coupon.getBooleanValue("open") ? "0" : "1");
            item.put("canUserGet", none ? "N" : "Y");
            item.put("canUserNowGet", claimed(data, session, coupon) ? "N" : "Y");
            item.put("miaoShaCouponInfo", info);
            list.add(item);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("code", "0");
        answer.put("subCode", "0");
        answer.put("list", list);
        return answer;
    }

    /**
     * Claims one coupon: subCode "0" on success, "4-3" when the user has it already, "1-2" when
     * none are left, "1-1" before it opens and "6-1" for an unknown coupon.
     */
    static JSONObject claimCoupon(JSONObject body, DataStore data) {
        JSONObject session = couponOwner(data, body.getString("activityId"));
        JSONObject coupon = null;
        JSONArray coupons = session == null ? null : session.getJSONArray("coupons");
        for (int i = 0; coupons != null && i < coupons.size(); i++) {
            if (coupons.getJSONObject(i).getString("moduleId").equals(body.getString("moduleId"))) {
                coupon = coupons.getJSONObject(i);
            }
        }
        String subCode;
        if (coupon == null) {
            subCode = "6-1";
        } else if (!coupon.getBooleanValue("open")) {
            subCode = "1-1";
        } else if (claimed(data, session, coupon)) {
            subCode = "4-3";
        } else if (left(data, session, coupon) <= 0) {
            subCode = "1-2";
        } else {
            CLAIMS.merge(claimKey(data, session, coupon), 1, Integer::sum);
            subCode = "0";
        }
        JSONObject answer = new JSONObject(true);
        answer.put("code", "0");
        answer.put("subCode", subCode);
        return answer;
    }

    static String claimKey(DataStore data, JSONObject session, JSONObject coupon) {
        return data.getDir().getAbsolutePath() + "|" + session.getString("activityId") + "|" + coupon.getString("moduleId");
    }

    static boolean claimed(DataStore data, JSONObject session, JSONObject coupon) {
        return coupon.getBooleanValue("claimed") || CLAIMS.containsKey(claimKey(data, session, coupon));
    }

    static int left(DataStore data, JSONObject session, JSONObject coupon) {
        return coupon.getIntValue("stock") - CLAIMS.getOrDefault(claimKey(data, session, coupon), 0);
    }

    /** Products of the data as the module reads them: skuId from id, the start time given. */
    static JSONArray products(JSONArray goods, long startTimeMills) {
        JSONArray list = new JSONArray();
        for (int i = 0; goods != null && i < goods.size(); i++) {
            JSONObject product = new JSONObject(true);
            product.putAll(goods.getJSONObject(i));
            product.put("skuId", String.valueOf(product.get("id")));
            if (startTimeMills > 0) {
                product.put("startTimeMills", startTimeMills);
            }
            list.add(product);
        }
        return list;
    }

    // ---- category page (seckillCategory, seckillCategoryGoods) ----

    /** {"code":"0","categories":[{cateId, categoryName, sourceValue}]}. */
    static JSONObject categories(DataStore data) {
        JSONArray categories = data.object("inner_categories").getJSONArray("categories");
        JSONArray list = new JSONArray();
        for (int i = 0; categories != null && i < categories.size(); i++) {
            JSONObject category = new JSONObject(true);
            copy(categories.getJSONObject(i), category, "cateId", "categoryName", "sourceValue");
            list.add(category);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("code", "0");
        answer.put("categories", list);
        return answer;
    }

    /**
     * One page (page, pageSize) of a category's goods, leaving out the skus of duplicateSkus (those
     * shown already); duplicateSkus of the answer adds this page's skus. An unknown category has
     * no goods.
     */
    static JSONObject categoryGoods(JSONObject body, DataStore data) {
        JSONArray categories = data.object("inner_categories").getJSONArray("categories");
        JSONObject category = null;
        for (int i = 0; categories != null && i < categories.size(); i++) {
            if (categories.getJSONObject(i).getIntValue("cateId") == body.getIntValue("id")) {
                category = categories.getJSONObject(i);
            }
        }
        JSONArray goods = category == null ? new JSONArray() : products(category.getJSONArray("goods"), 0);
        int page = Math.max(1, body.getIntValue("page"));
        int pageSize = body.getIntValue("pageSize") > 0 ? body.getIntValue("pageSize") : 20;
        String shown = body.getString("duplicateSkus");
        Set<String> skus = new LinkedHashSet<>();
        if (shown != null && !shown.isEmpty()) {
            skus.addAll(Arrays.asList(shown.split(",")));
        }
        JSONArray pageGoods = new JSONArray();
        for (int i = (page - 1) * pageSize; i < Math.min(goods.size(), page * pageSize); i++) {
            if (skus.add(goods.getJSONObject(i).getString("skuId"))) {
                pageGoods.add(goods.getJSONObject(i));
            }
        }
        JSONObject answer = new JSONObject(true);
        answer.put("code", "0");
        answer.put("page", page);
        answer.put("totalPages", (goods.size() + pageSize - 1) / pageSize);
        answer.put("duplicateSkus", String.join(",", skus));
        answer.put("titleImg", category == null ? "" : category.getString("titleImg"));
        answer.put("goodsList", pageGoods);
        return answer;
    }

    /** {"code":0, "list":[{type, data}], "share"}: each card's sale state and remaining time from its startsIn/lasts. */
    static JSONObject newGoodsAggregate(DataStore data) {
        JSONObject source = data.object("inner_newgoods_cards");
        JSONArray list = new JSONArray();
        JSONArray cards = source.getJSONArray("cards");
        for (int i = 0; cards != null && i < cards.size(); i++) {
            JSONObject card = cards.getJSONObject(i);
            JSONObject item = new JSONObject(true);
            copy(card, item, "name", "marketingWords", "newGoodsImg", "backImg", "newGoodsTag", "remainStocks",
                    "allStocks", "clockNum", "clockType", "sourceValue");
            long startsIn = card.getLongValue("startsIn");
            long endsIn = startsIn + card.getLongValue("lasts");
            item.put("saleStatus", startsIn > 0 ? 0 : endsIn > 0 ? 1 : 2);
            item.put("remainTime", startsIn > 0 ? startsIn : Math.max(endsIn, 0));
            item.put("jump", productJump(card.getString("skuId")));
            JSONArray related = new JSONArray();
            JSONArray urls = card.getJSONArray("related");
            for (int j = 0; urls != null && j < urls.size(); j++) {
                JSONObject image = new JSONObject();
                image.put("imageurl", urls.getString(j));
                related.add(image);
            }
            item.put("relatedList", related);
            JSONObject entry = new JSONObject(true);
            entry.put("type", card.getIntValue("type"));
            entry.put("data", item);
            list.add(entry);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("code", list.isEmpty() ? 1 : 0);
        answer.put("list", list);
        answer.put("share", source.getJSONObject("share"));
        return answer;
    }

    /** A jump to a product's detail page; its params are a JSON string, as the host sends them. */
    static JSONObject productJump(String skuId) {
        JSONObject params = new JSONObject(true);
        params.put("skuId", skuId);
        JSONObject jump = new JSONObject(true);
        jump.put("des", "productDetail");
        jump.put("params", params.toJSONString());
        jump.put("srv", "sku_" + skuId);
        return jump;
    }

    static void copy(JSONObject from, JSONObject to, String... keys) {
        for (String key : keys) {
            if (from.containsKey(key)) {
                to.put(key, from.get(key));
            }
        }
    }

    // ---- discount groups (seckillDiscountShop) ----

    /**
     * {"code":"0","sourceValue","categories"(when needCategory),"floorList"}: the floors of the
     * category (categoryId -1: the first one). With innerLink (the key entry), the product whose
     * sku it names comes first in its floor.
     */
    static JSONObject discountShop(JSONObject body, DataStore data) {
        JSONObject source = data.object("inner_discount_shop");
        JSONArray categories = source.getJSONArray("categories");
        int categoryId = body.containsKey("categoryId") ? body.getIntValue("categoryId") : -1;
        JSONObject category = null;
        JSONArray tabs = new JSONArray();
        for (int i = 0; categories != null && i < categories.size(); i++) {
            JSONObject item = categories.getJSONObject(i);
            if (item.getIntValue("id") == categoryId || (categoryId == -1 && i == 0)) {
                category = item;
            }
            JSONObject tab = new JSONObject(true);
            copy(item, tab, "id", "categoryName", "unSelectImg", "selectImg");
            tabs.add(tab);
        }
        String innerLink = body.getString("innerLink");
        JSONArray floors = new JSONArray();
        JSONArray sourceFloors = category == null ? null : category.getJSONArray("floors");
        for (int i = 0; sourceFloors != null && i < sourceFloors.size(); i++) {
            JSONObject floor = sourceFloors.getJSONObject(i);
            JSONObject item = new JSONObject(true);
            copy(floor, item, "type", "titleImage", "titleText");
            if (floor.containsKey("banners")) {
                JSONArray banners = new JSONArray();
                for (int j = 0; j < floor.getJSONArray("banners").size(); j++) {
                    JSONObject banner = floor.getJSONArray("banners").getJSONObject(j);
                    JSONObject entry = new JSONObject(true);
                    entry.put("bannerImg", banner.getString("bannerImg"));
                    entry.put("jump", productJump(banner.getString("jumpSku")));
                    banners.add(entry);
                }
                item.put("banners", banners);
            }
            if (floor.containsKey("goodsList")) {
                JSONArray goods = products(floor.getJSONArray("goodsList"), 0);
                for (int j = 0; innerLink != null && j < goods.size(); j++) {
                    if (innerLink.equals(goods.getJSONObject(j).getString("skuId"))) {
                        goods.add(0, goods.remove(j));
                    }
                }
                item.put("goodsList", goods);
            }
            floors.add(item);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("code", "0");
        answer.put("sourceValue", source.getString("sourceValue"));
        if (body.getBooleanValue("needCategory")) {
            answer.put("categories", tabs);
        }
        answer.put("floorList", category == null ? null : floors);
        return answer;
    }
}
