// Stand-in API server: the functionIds of one part of the module (see StubApiServer): my reminders
// (seckillMyAttention), the brand landing pages (seckill[New]BrandDetailSection,
// seckill[New]BrandGoodsSection), the new-product pages (seckillNewGoods, purchasingUserPins,
// seckillDataCommit) and search (seckillHotWords, seckillGoodsSearch).
// Data: stubs/data/inner2_products.json (goods; "session" is the hour of the sale relative to the
// current hour), inner2_brands.json, inner2_newgoods.json and inner2_search.json.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class InnerPagesApi {

    /** Goods per page of seckillGoodsSearch. */
    static final int SEARCH_PAGE_SIZE = 4;

    private InnerPagesApi() {
    }

    static void register() {
        StubApiServer.register("seckillMyAttention", (body, data) -> myAttention(body, data));
        StubApiServer.register("seckillBrandDetailSection", (body, data) -> brandDetail(body, data, "b"));
        StubApiServer.register("seckillNewBrandDetailSection", (body, data) -> brandDetail(body, data, "a"));
        StubApiServer.register("seckillBrandGoodsSection", (body, data) -> brandGoods(body, data, "b"));
        StubApiServer.register("seckillNewBrandGoodsSection", (body, data) -> brandGoods(body, data, "a"));
        StubApiServer.register("seckillNewGoods", (body, data) -> newGoods(body, data));
        StubApiServer.register("purchasingUserPins", (body, data) -> pins(body, data));
        StubApiServer.register("seckillDataCommit", (body, data) -> dataCommit(body, data));
        StubApiServer.register("seckillHotWords", (body, data) -> hotWords(data));
        StubApiServer.register("seckillGoodsSearch", (body, data) -> search(body, data));
    }

    // ---- my reminders ----

    /**
     * wareId: ["<id>_<startMillis>", ...]. Known ids are grouped by their start time (earliest
     * first); unknown ids are left out. With no group, nextList holds the goods of the next
     * session.
     */
    static JSONObject myAttention(JSONObject body, DataStore data) {
        Map<Long, JSONArray> groups = new TreeMap<>();
        JSONArray wareIds = body.getJSONArray("wareId");
        for (int i = 0; wareIds != null && i < wareIds.size(); i++) {
            String[] parts = String.valueOf(wareIds.get(i)).split("_");
            if (parts.length != 2) {
                continue;
            }
            JSONObject item = findProduct(data, parts[0]);
            if (item == null) {
                continue;
            }
            long start = Long.parseLong(parts[1]);
            JSONArray products = groups.get(start);
            if (products == null) {
                products = new JSONArray();
                groups.put(start, products);
            }
            products.add(product(item, start));
        }
        JSONArray resultList = new JSONArray();
        for (Map.Entry<Long, JSONArray> entry : groups.entrySet()) {
            JSONObject group = new JSONObject(true);
            group.put("gid", String.valueOf(entry.getKey()));
            group.put("displayTime", clock(entry.getKey()));
            group.put("timeRemain", String.valueOf(Math.max(0, (entry.getKey() - System.currentTimeMillis()) / 1000)));
            JSONObject result = new JSONObject(true);
            result.put("group", group);
            result.put("products", entry.getValue());
            resultList.add(result);
        }
        JSONArray nextList = new JSONArray();
        if (resultList.isEmpty()) {
            JSONArray catalog = data.array("inner2_products");
            int next = Integer.MAX_VALUE;
            for (int i = 0; i < catalog.size(); i++) {
                int session = catalog.getJSONObject(i).getIntValue("session");
                if (session > 0 && session < next) {
                    next = session;
                }
            }
            for (int i = 0; i < catalog.size(); i++) {
                if (catalog.getJSONObject(i).getIntValue("session") == next) {
                    nextList.add(product(catalog.getJSONObject(i), sessionStart(next)));
                }
            }
        }
        JSONObject answer = new JSONObject(true);
        answer.put("resultList", resultList);
        answer.put("nextList", nextList);
        return ok("data", answer);
    }

    /**
     * A product by id: from inner2_products.json, else from the goods of the other parts' data
     * (session goods, category goods, the seckill list), so reminders set anywhere are found.
     */
    static JSONObject findProduct(DataStore data, String id) {
        JSONObject found = findIn(data.read("inner2_products"), id);
        if (found != null) {
            return found;
        }
        for (String kind : new String[]{"seckill", "inner_banner_sessions", "inner_categories"}) {
            found = findIn(data.read(kind), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Searches any JSON tree for an object with an "id" (or "skuId") equal to id that has a "name". */
    static JSONObject findIn(Object node, String id) {
        if (node instanceof JSONObject) {
            JSONObject object = (JSONObject) node;
            if (object.containsKey("name") && (id.equals(object.getString("id")) || id.equals(object.getString("skuId")))) {
                return object;
            }
            for (Object value : object.values()) {
                JSONObject found = findIn(value, id);
                if (found != null) {
                    return found;
                }
            }
        } else if (node instanceof JSONArray) {
            for (Object value : (JSONArray) node) {
                JSONObject found = findIn(value, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---- brand pages ----

    /**
     * Brand detail: title, share, categories and the banner's countdown; available 0 once closed.
     * A brand's sale starts "startsIn" seconds after the start of the current hour and lasts
     * "lasts" seconds.
     */
    static JSONObject brandDetail(JSONObject body, DataStore data, String type) {
        JSONObject brand = findBrand(data, body.getString("brandId"), type);
        JSONObject answer = new JSONObject(true);
        answer.put("code", "0");
        if (brand == null) {
            answer.put("available", 0);
            return answer;
        }
        long startsIn = (brandStart(brand) - System.currentTimeMillis()) / 1000;
        long endsIn = startsIn + brand.getLongValue("lasts");
        answer.put("available", endsIn > 0 && !brand.getBooleanValue("closed") ? 1 : 0);
        answer.put("title", brand.getString("title"));
        answer.put("displayStyle", body.containsKey("displayStyle") ? body.getIntValue("displayStyle") : brand.getIntValue("displayStyle"));
        answer.put("pageParam", type + "_" + brand.getString("brandId"));
        answer.put("sourceValue", brand.getString("sourceValue"));
        answer.put("share", brand.getJSONObject("share"));
        answer.put("categoryList", brand.getJSONArray("categories"));
        answer.put("categoryIndex", 0);
        JSONObject banner = new JSONObject(true);
        banner.put("brandImg", brand.getString("brandImg"));
        banner.put("countdownColor", brand.getString("countdownColor"));
        // Seconds: a started brand has a negative startTimeRemain and the time to its end.
        banner.put("startTimeRemain", startsIn);
        banner.put("endTimeRemain", endsIn);
        answer.put("bannerInfo", banner);
        return answer;
    }

    /**
     * Goods of one brand category. sortType 1 keeps the data order, 2 sales (most first), 3
     * discount (deepest first), 4 price (orderType 1 rising, 2 falling).
     */
    static JSONObject brandGoods(JSONObject body, DataStore data, String type) {
        JSONObject brand = findBrand(data, body.getString("brandId"), type);
        String categoryId = body.getString("categoryId");
        List<JSONObject> goods = new ArrayList<>();
        JSONArray catalog = data.array("inner2_products");
        for (int i = 0; brand != null && i < catalog.size(); i++) {
            JSONObject item = catalog.getJSONObject(i);
            if (brand.getString("brandId").equals(item.getString("brandId")) && categoryId != null
                    && categoryId.equals(item.getString("categoryId"))) {
                goods.add(item);
            }
        }
        int sortType = body.getIntValue("sortType");
        boolean falling = body.getIntValue("orderType") == 2;
        if (sortType == 2) {
            goods.sort(Comparator.comparingLong((JSONObject p) -> p.getLongValue("sales")).reversed());
        } else if (sortType == 3) {
            goods.sort(Comparator.comparingDouble(p -> price(p, "miaoShaPrice") / price(p, "jdPrice")));
        } else if (sortType == 4) {
            goods.sort(falling ? Comparator.comparingDouble((JSONObject p) -> price(p, "miaoShaPrice")).reversed()
                    : Comparator.comparingDouble((JSONObject p) -> price(p, "miaoShaPrice")));
        }
        JSONArray list = new JSONArray();
        for (JSONObject item : goods) {
            list.add(product(item, brandStart(brand)));
        }
        return ok("goodsList", list);
    }

    static long brandStart(JSONObject brand) {
        return sessionStart(0) + brand.getLongValue("startsIn") * 1000;
    }

    static JSONObject findBrand(DataStore data, String brandId, String type) {
        JSONArray brands = data.array("inner2_brands");
        for (int i = 0; i < brands.size(); i++) {
            JSONObject brand = brands.getJSONObject(i);
            if (brand.getString("brandId").equals(brandId) && type.equals(brand.getString("type"))) {
                return brand;
            }
        }
        return null;
    }

    // ---- new products ----

    /**
     * newGoodsIdList: ids separated by commas, answered in that order (unknown ones left out).
     * A product's sale starts "startsIn" seconds after the start of the current hour and lasts
     * "lasts" seconds. saleStatus 0 before the start, 1 during the sale, 2 after; remainTime in
     * seconds to the start (0) or the end (1).
     */
    static JSONObject newGoods(JSONObject body, DataStore data) {
        JSONArray all = data.array("inner2_newgoods");
        JSONArray list = new JSONArray();
        long hour = sessionStart(0);
        for (String id : String.valueOf(body.getString("newGoodsIdList")).split(",")) {
            JSONObject item = findById(all, id.trim());
            if (item == null) {
                continue;
            }
            JSONObject page = new JSONObject(true);
            for (Map.Entry<String, Object> entry : item.entrySet()) {
                String key = entry.getKey();
                if (!key.equals("startsIn") && !key.equals("lasts") && !key.equals("related") && !key.equals("pins")
                        && !key.equals("coupons")) {
                    page.put(key, key.equals("share") ? ((JSONObject) entry.getValue()).toJSONString() : entry.getValue());
                }
            }
            long start = hour + item.getLongValue("startsIn") * 1000;
            long startsIn = (start - System.currentTimeMillis()) / 1000;
            long endsIn = startsIn + item.getLongValue("lasts");
            int status = startsIn > 0 ? 0 : endsIn > 0 ? 1 : 2;
            page.put("saleStatus", status);
            page.put("remainTime", status == 0 ? startsIn : Math.max(endsIn, 0));
            page.put("startTimeMills", start);
            JSONArray related = new JSONArray();
            JSONArray ids = item.getJSONArray("related");
            for (int i = 0; ids != null && i < ids.size(); i++) {
                JSONObject product = findProduct(data, ids.getString(i));
                if (product != null) {
                    related.add(product(product, sessionStart(product.getIntValue("session"))));
                }
            }
            page.put("relatedList", related);
            list.add(page);
        }
        return ok("newGoodsList", list);
    }

    /** The buyers shown scrolling on a new product's page. */
    static JSONObject pins(JSONObject body, DataStore data) {
        JSONObject item = findById(data.array("inner2_newgoods"), body.getString("newGoodsId"));
        return ok("pins", item == null || item.getJSONArray("pins") == null ? new JSONArray() : item.getJSONArray("pins"));
    }

    /** Opening a new product's detail while signed in: acknowledged for a known product. */
    static JSONObject dataCommit(JSONObject body, DataStore data) {
        JSONObject answer = new JSONObject(true);
        boolean known = findById(data.array("inner2_newgoods"), body.getString("newGoodsId")) != null;
        answer.put("code", known ? "0" : "1");
        answer.put("newGoodsId", body.getString("newGoodsId"));
        return answer;
    }

    static JSONObject findById(JSONArray items, String id) {
        for (int i = 0; i < items.size(); i++) {
            if (items.getJSONObject(i).getString("id").equals(id)) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }

    // ---- search ----

    /**
     * The hint word, hot words (each jumping to the results for that word) and the categories
     * (those of the category page when its data is there).
     */
    static JSONObject hotWords(DataStore data) {
        JSONObject source = data.object("inner2_search");
        JSONArray hotWords = new JSONArray();
        JSONArray words = source.getJSONArray("hotWords");
        for (int i = 0; words != null && i < words.size(); i++) {
            JSONObject word = new JSONObject(true);
            word.put("word", words.getString(i));
            word.put("jump", searchJump(words.getString(i)));
            hotWords.add(word);
        }
        JSONArray categories = data.object("inner_categories").getJSONArray("categories");
        if (categories == null) {
            categories = source.getJSONArray("categories");
        }
        JSONArray cats = new JSONArray();
        for (int i = 0; categories != null && i < categories.size(); i++) {
            JSONObject category = new JSONObject(true);
            JSONObject from = categories.getJSONObject(i);
            category.put("cateId", from.getIntValue("cateId"));
            category.put("categoryName", from.getString("categoryName"));
            category.put("sourceValue", from.getString("sourceValue"));
            cats.add(category);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("code", "0");
        answer.put("hintWord", source.getJSONObject("hintWord"));
        answer.put("hotWords", hotWords);
        answer.put("categories", cats);
        return answer;
    }

    static JSONObject searchJump(String word) {
        JSONObject params = new JSONObject(true);
        params.put("keyWord", word);
        JSONObject jump = new JSONObject(true);
        jump.put("des", "seckill_search_result");
        jump.put("params", params.toJSONString());
        jump.put("srv", word);
        return jump;
    }

    /**
     * Goods whose name holds the keyword (any case), sorted by sortType (1 data order, 2 sales, 3
     * rating, 4 price rising, 5 price falling), SEARCH_PAGE_SIZE per page. Page 1 also carries
     * pageCount and, when a brand's title holds the keyword, newBrand.
     */
    static JSONObject search(JSONObject body, DataStore data) {
        String keyWord = String.valueOf(body.getString("keyWord")).trim().toLowerCase(Locale.ROOT);
        List<JSONObject> goods = new ArrayList<>();
        JSONArray catalog = data.array("inner2_products");
        for (int i = 0; !keyWord.isEmpty() && i < catalog.size(); i++) {
            if (catalog.getJSONObject(i).getString("name").toLowerCase(Locale.ROOT).contains(keyWord)) {
                goods.add(catalog.getJSONObject(i));
            }
        }
        switch (body.getIntValue("sortType")) {
            case 2:
                goods.sort(Comparator.comparingLong((JSONObject p) -> p.getLongValue("sales")).reversed());
                break;
            case 3:
                goods.sort(Comparator.comparingInt((JSONObject p) -> p.getIntValue("rating")).reversed());
                break;
            case 4:
                goods.sort(Comparator.comparingDouble(p -> price(p, "miaoShaPrice")));
                break;
            case 5:
                goods.sort(Comparator.comparingDouble((JSONObject p) -> price(p, "miaoShaPrice")).reversed());
                break;
            default:
                break;
        }
        int page = Math.max(1, body.getIntValue("page"));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * SEARCH_PAGE_SIZE; i < Math.min(goods.size(), page * SEARCH_PAGE_SIZE); i++) {
            JSONObject entry = new JSONObject(true);
            entry.put("type", "goods");
            entry.put("item", product(goods.get(i), sessionStart(goods.get(i).getIntValue("session"))));
            list.add(entry);
        }
        JSONObject answer = ok("goodsList", list);
        if (page == 1) {
            answer.put("pageCount", (goods.size() + SEARCH_PAGE_SIZE - 1) / SEARCH_PAGE_SIZE);
            JSONArray brands = data.array("inner2_brands");
            for (int i = 0; !keyWord.isEmpty() && i < brands.size(); i++) {
                JSONObject brand = brands.getJSONObject(i);
                if (brand.getString("title").toLowerCase(Locale.ROOT).contains(keyWord)) {
                    JSONObject head = new JSONObject(true);
                    head.put("title", brand.getString("title"));
                    head.put("subTitle", brand.getString("subTitle"));
                    head.put("brandImgNew", brand.getString("brandImg"));
                    head.put("logImg", brand.getString("logImg"));
                    head.put("newBrandLogo", brand.getString("logImg"));
                    JSONObject params = new JSONObject(true);
                    params.put("brand_id", brand.getString("brandId"));
                    JSONObject jump = new JSONObject(true);
                    jump.put("des", "a".equals(brand.getString("type")) ? "seckill_newbrand" : "seckill_brand");
                    jump.put("params", params.toJSONString());
                    head.put("jump", jump);
                    answer.put("newBrand", head);
                    break;
                }
            }
        }
        return answer;
    }

    // ---- shared ----

    /** A product row as the module parses it (Product), its sale starting at startMillis. */
    static JSONObject product(JSONObject item, long startMillis) {
        JSONObject product = new JSONObject(true);
        for (String key : new String[]{"id", "name", "imageurl", "miaoShaPrice", "jdPrice", "soldRate", "yuyueNum"}) {
            if (item.containsKey(key)) {
                product.put(key, item.get(key));
            }
        }
        product.put("skuId", item.containsKey("skuId") ? item.getString("skuId") : item.getString("id"));
        product.put("specialKill", 1);
        product.put("miaoSha", item.getIntValue("soldRate") < 100);
        product.put("startTimeMills", startMillis);
        product.put("startTime", startMillis - System.currentTimeMillis());
        product.put("startTimeShow", clock(startMillis));
        return product;
    }

    /** Start of the sale "session" hours from the current hour, in ms. */
    static long sessionStart(int session) {
        long now = System.currentTimeMillis();
        return now - now % 3600000L + session * 3600000L;
    }

    static String clock(long millis) {
        return new SimpleDateFormat("HH:mm", Locale.ROOT).format(new Date(millis));
    }

    static double price(JSONObject item, String key) {
        try {
            return Double.parseDouble(item.getString(key));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static JSONObject ok(String key, Object value) {
        JSONObject answer = new JSONObject(true);
        answer.put("code", "0");
        answer.put(key, value);
        return answer;
    }
}
