// Stand-in API server: the functionIds of one part of the module (see StubApiServer): the main
// screen's tab configuration (seckillTabImg). Data: stubs/data/tabs.json, or the data file named by
// the system property "jdmiaosha.stub.tabs" (e.g. tabs_h5 for the parity and m_page tabs, which
// tabs.json puts after the five that the screen shows).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class MainScreenApi {

    static final String TABS_PROPERTY = "jdmiaosha.stub.tabs";

    private MainScreenApi() {
    }

    static void register() {
        StubApiServer.register("seckillTabImg", (body, data) -> seckillTabImg(data));
    }

    /**
     * {"code":"0", "url", "tabGroup", "tab":[...]}: the tabs of tabs.json ordered by "sort"; each
     * gets a srv (type and position) and, for a share without its own url, the share url of its
     * page (url?tab=pageName). Without a "tabs" list the answer has no "tab".
     */
    static JSONObject seckillTabImg(DataStore data) {
        JSONObject source = data.object(System.getProperty(TABS_PROPERTY, "tabs"));
        String shareUrl = source.getString("shareUrl");
        JSONObject answer = new JSONObject(true);
        answer.put("code", "0");
        answer.put("url", shareUrl);
        answer.put("tabGroup", source.getJSONObject("tabGroup"));
        JSONArray tabs = source.getJSONArray("tabs");
        if (tabs == null) {
            return answer;
        }
        List<JSONObject> sorted = new ArrayList<>();
        for (int i = 0; i < tabs.size(); i++) {
            sorted.add(tabs.getJSONObject(i));
        }
        sorted.sort((a, b) -> Integer.compare(a.getIntValue("sort"), b.getIntValue("sort")));
        JSONArray list = new JSONArray();
        for (JSONObject tab : sorted) {
            JSONObject item = new JSONObject(true);
            for (String key : tab.keySet()) {
                if (!"sort".equals(key)) {
                    item.put(key, tab.get(key));
                }
            }
            JSONObject srv = new JSONObject(true);
            srv.put("tabType", tab.getString("tabType"));
            srv.put("position", list.size());
            item.put("srv", srv);
            JSONObject extend = tab.getJSONObject("extend");
            JSONObject share = extend == null ? null : extend.getJSONObject("share");
            if (share != null && share.getString("shareUrl") == null && shareUrl != null) {
                String page = tab.getString("pageName") == null ? tab.getString("tabType") : tab.getString("pageName");
                share.put("shareUrl", shareUrl + "?tab=" + page);
            }
            list.add(item);
        }
        answer.put("tab", list);
        return answer;
    }
}
