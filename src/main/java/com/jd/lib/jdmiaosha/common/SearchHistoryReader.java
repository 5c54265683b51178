/*
 * Reads saved search keywords from shared preferences, where they are kept as one JSON array
 * string, into a new KeyWordList.
 */
package com.jd.lib.jdmiaosha.common;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONArray;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

/** 秒杀搜索历史记录读取 */
public final class SearchHistoryReader {

    public static KeyWordList<String> loadSearchHistory() {
        KeyWordList<String> list = new KeyWordList<String>();
        String history =
                SharedPreferencesUtil.getString("MIAOSHA_SEARCH_CACHE2", "");
        if (!TextUtils.isEmpty(history)) {
            try {
                JDJSONArray arr = JDJSONArray.parseArray(history);
                for (int i = 0; i < arr.size(); i++) {
                    // Empty entries are skipped and order is kept.
                    if (!TextUtils.isEmpty(arr.optString(i)))
                        list.add(arr.optString(i));
                }
            } catch (Exception e) {
                // Text that does not parse as an array yields an empty list rather than a partial
                // one.
                list = new KeyWordList<String>();
            }
        }
        return list;
    }

}
