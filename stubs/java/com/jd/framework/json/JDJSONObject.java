// Stand-in for the host SDK's JSON object: a fastjson JSONObject whose nested objects/arrays come
// back as JDJSONObject/JDJSONArray, plus org.json-style opt* accessors.
package com.jd.framework.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.util.List;
import java.util.Map;

public class JDJSONObject extends JSONObject {

    public JDJSONObject() {
        super(true);
    }

    /** Wraps the map: this object reads and writes that same map. */
    public JDJSONObject(Map<String, Object> map) {
        super(map);
    }

    /** Parses JSON object text into a JDJSONObject (null for null text). */
    public static JDJSONObject parseObject(String text) {
        JSONObject object = JSON.parseObject(text, Feature.OrderedField);
        return object == null ? null : (JDJSONObject) JDJSON.wrap(object);
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        return JSON.parseObject(text, clazz);
    }

    @Override
    public JDJSONObject getJSONObject(String key) {
        Object value = get(key);
        if (value instanceof JDJSONObject) {
            return (JDJSONObject) value;
        }
        JSONObject object = super.getJSONObject(key);
        if (object == null) {
            return null;
        }
        JDJSONObject wrapped = (JDJSONObject) JDJSON.wrap(object);
        if (value instanceof Map) {
            put(key, wrapped);
        }
        return wrapped;
    }

    @Override
    public JDJSONArray getJSONArray(String key) {
        Object value = get(key);
        if (value instanceof JDJSONArray) {
            return (JDJSONArray) value;
        }
        JSONArray array = super.getJSONArray(key);
        if (array == null) {
            return null;
        }
        JDJSONArray wrapped = (JDJSONArray) JDJSON.wrap(array);
        if (value instanceof List) {
            put(key, wrapped);
        }
        return wrapped;
    }

    /** The nested object, or null when the key is missing or holds no object. */
    public JDJSONObject optJSONObject(String key) {
        return get(key) instanceof Map ? getJSONObject(key) : null;
    }

    /** The nested array, or null when the key is missing or holds no array. */
    public JDJSONArray optJSONArray(String key) {
        return get(key) instanceof List ? getJSONArray(key) : null;
    }

    public String optString(String key) {
        return optString(key, "");
    }

    public String optString(String key, String fallback) {
        return JDJSON.optString(get(key), fallback);
    }

    public int optInt(String key) {
        return optInt(key, 0);
    }

    public int optInt(String key, int fallback) {
        return JDJSON.optInt(get(key), fallback);
    }

    public long optLong(String key) {
        return optLong(key, 0L);
    }

    public long optLong(String key, long fallback) {
        return JDJSON.optLong(get(key), fallback);
    }

    public boolean optBoolean(String key) {
        return optBoolean(key, false);
    }

    public boolean optBoolean(String key, boolean fallback) {
        return JDJSON.optBoolean(get(key), fallback);
    }
}
