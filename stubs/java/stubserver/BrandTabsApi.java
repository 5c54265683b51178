// Stand-in API server: the functionIds of one part of the module (see StubApiServer): the new_brand
// tab (seckillNewBrandTabs, seckillNewBrand; data stubs/data/newbrand_tabs.json, newbrands.json) and
// the brand tab (seckillBrandTabs, seckillBrand; data stubs/data/brand_tabs.json, brands.json).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class BrandTabsApi {

    /** Brands per page of the new_brand list. */
    static final int PAGE_SIZE = 10;

    /** Members of a tab entry that the tabs answers carry (the rest is the tab's list data). */
    private static final String[] TAB_KEYS = {"id", "type", "url", "tabText", "tabImgSelected", "tabImgUnselected", "srv"};

    private BrandTabsApi() {
    }

    static void register() {
        StubApiServer.register("seckillNewBrandTabs", (body, data) -> seckillNewBrandTabs(data));
        StubApiServer.register("seckillNewBrand", BrandTabsApi::seckillNewBrand);
        StubApiServer.register("seckillBrandTabs", (body, data) -> seckillBrandTabs(data));
        StubApiServer.register("seckillBrand", BrandTabsApi::seckillBrand);
    }

    /** {"code":"0", "brandTabs":[...], "floor":{accountImg, jump}} from newbrand_tabs.json. */
    static JSONObject seckillNewBrandTabs(DataStore data) {
        JSONObject source = data.object("newbrand_tabs");
        JSONObject answer = new JSONObject(true);
        answer.put("code", "0");
        answer.put("brandTabs", tabEntries(source.getJSONArray("brandTabs")));
        if (source.containsKey("floor")) {
            answer.put("floor", source.getJSONObject("floor"));
        }
        return answer;
    }

    /**
     * One page of the brands of tab "tabId" (newbrands.json entries with that tabId, in file
     * order, a newBrandId of the tab first): {"code":"0", "data":{allBrandsList, list, tabBanners,
     * operateWords, showNewStyle, sourceValue}}. Without "brandIdList" the list is the first page;
     * with it (text like "[a, b]") the list is those brands, in that order. An unknown tab gives an
     * empty list.
     */
    static JSONObject seckillNewBrand(JSONObject body, DataStore data) {
        String tabId = body.getString("tabId");
        List<JSONObject> brands = new ArrayList<>();
        JSONArray all = data.array("newbrands");
        for (int i = 0; i < all.size(); i++) {
            JSONObject brand = all.getJSONObject(i);
            if (tabId != null && tabId.equals(brand.getString("tabId"))) {
                brands.add(brand);
            }
        }
        moveFirst(brands, body.getString("newBrandId"));
        JSONArray ids = new JSONArray();
        for (JSONObject brand : brands) {
            ids.add(brand.getString("id"));
        }
        List<String> wanted = new ArrayList<>();
        String brandIdList = body.getString("brandIdList");
        if (brandIdList == null) {
            for (int i = 0; i < ids.size() && i < PAGE_SIZE; i++) {
                wanted.add(ids.getString(i));
            }
        } else {
            for (String id : brandIdList.replace("[", "").replace("]", "").split(",")) {
                if (!id.trim().isEmpty()) {
                    wanted.add(id.trim());
                }
            }
        }
        JSONArray list = new JSONArray();
        for (String id : wanted) {
            for (JSONObject brand : brands) {
                if (id.equals(brand.getString("id"))) {
                    list.add(brand);
                }
            }
        }
        JSONObject tab = findTab(data.object("newbrand_tabs").getJSONArray("brandTabs"), tabId);
        JSONObject result = new JSONObject(true);
        result.put("allBrandsList", ids);
        result.put("list", list);
        result.put("tabBanners", tab.getJSONArray("tabBanners"));
        result.put("operateWords", tab.getString("operateWords"));
        result.put("showNewStyle", tab.getBooleanValue("showNewStyle"));
        result.put("sourceValue", "newbrand_" + tabId);
        JSONObject answer = new JSONObject(true);
        answer.put("code", "0");
        answer.put("data", result);
        return answer;
    }

    /** {"code":"0", "data":{"cateTabs":[...]}} from brand_tabs.json. */
    static JSONObject seckillBrandTabs(DataStore data) {
        JSONObject result = new JSONObject(true);
        result.put("cateTabs", tabEntries(data.object("brand_tabs").getJSONArray("cateTabs")));
        JSONObject answer = new JSONObject(true);
        answer.put("code", "0");
        answer.put("data", result);
        return answer;
    }

    /**
     * The brands of category "tabId" (brands.json entries with that tabId, a newBrandId of the
     * category first) and the category's banners: {"code":"0", "sourceValue", "data":{list,
     * tabBanners}}.
     */
    static JSONObject seckillBrand(JSONObject body, DataStore data) {
        String tabId = body.getString("tabId");
        List<JSONObject> brands = new ArrayList<>();
        JSONArray all = data.array("brands");
        for (int i = 0; i < all.size(); i++) {
            JSONObject brand = all.getJSONObject(i);
            if (tabId != null && tabId.equals(brand.getString("tabId"))) {
                brands.add(brand);
            }
        }
        moveFirst(brands, body.getString("newBrandId"));
        JSONObject tab = findTab(data.object("brand_tabs").getJSONArray("cateTabs"), tabId);
        JSONObject result = new JSONObject(true);
        result.put("list", new JSONArray(new ArrayList<Object>(brands)));
        result.put("tabBanners", tab.getJSONArray("tabBanners"));
        JSONObject answer = new JSONObject(true);
        answer.put("code", "0");
        answer.put("sourceValue", "brand_" + tabId);
        answer.put("data", result);
        return answer;
    }

    /** The tab entries with only the members a tab bar uses. */
    private static JSONArray tabEntries(JSONArray tabs) {
        JSONArray entries = new JSONArray();
        if (tabs == null) {
            return entries;
        }
        for (int i = 0; i < tabs.size(); i++) {
            JSONObject tab = tabs.getJSONObject(i);
            JSONObject entry = new JSONObject(true);
            for (String key : TAB_KEYS) {
                if (tab.containsKey(key)) {
                    entry.put(key, tab.get(key));
                }
            }
            entries.add(entry);
        }
        return entries;
    }

    /** The tab with this id, or an empty object. */
    private static JSONObject findTab(JSONArray tabs, String id) {
        for (int i = 0; tabs != null && i < tabs.size(); i++) {
            if (id != null && id.equals(tabs.getJSONObject(i).getString("id"))) {
                return tabs.getJSONObject(i);
            }
        }
        return new JSONObject(true);
    }

    /** Moves the brand with this id (if any) to the front. */
    private static void moveFirst(List<JSONObject> brands, String id) {
        for (int i = 0; id != null && i < brands.size(); i++) {
            if (id.equals(brands.get(i).getString("id"))) {
                brands.add(0, brands.remove(i));
                return;
            }
        }
    }
}
