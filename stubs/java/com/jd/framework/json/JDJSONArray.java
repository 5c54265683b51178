// Stand-in for the host SDK's JSON array: a fastjson JSONArray whose nested objects/arrays come
// back as JDJSONObject/JDJSONArray, plus org.json-style optString.
package com.jd.framework.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.util.List;
import java.util.Map;

public class JDJSONArray extends JSONArray {

    public JDJSONArray() {
        super();
    }

    /** Wraps the list: this array reads and writes that same list. */
    public JDJSONArray(List<Object> list) {
        super(list);
    }

    /** Parses JSON array text into a JDJSONArray (null for null text). */
    public static JDJSONArray parseArray(String text) {
        JSONArray array = (JSONArray) JSON.parse(text, Feature.OrderedField);
        return array == null ? null : (JDJSONArray) JDJSON.wrap(array);
    }

    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        return JSON.parseArray(text, clazz);
    }

    @Override
    public JDJSONObject getJSONObject(int index) {
        Object value = get(index);
        if (value instanceof JDJSONObject) {
            return (JDJSONObject) value;
        }
        JSONObject object = super.getJSONObject(index);
        if (object == null) {
            return null;
        }
        JDJSONObject wrapped = (JDJSONObject) JDJSON.wrap(object);
        if (value instanceof Map) {
            set(index, wrapped);
        }
        return wrapped;
    }

    @Override
    public JDJSONArray getJSONArray(int index) {
        Object value = get(index);
        if (value instanceof JDJSONArray) {
            return (JDJSONArray) value;
        }
        JSONArray array = super.getJSONArray(index);
        if (array == null) {
            return null;
        }
        JDJSONArray wrapped = (JDJSONArray) JDJSON.wrap(array);
        if (value instanceof List) {
            set(index, wrapped);
        }
        return wrapped;
    }

    /** The element as text, or "" when the index is out of range or holds null. */
    public String optString(int index) {
        Object value = index >= 0 && index < size() ? get(index) : null;
        return JDJSON.optString(value, "");
    }
}
