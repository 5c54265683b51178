// Stand-in for the host SDK's JSON facade: static helpers that hand on to fastjson and give back
// JDJSONObject/JDJSONArray instead of fastjson's own containers.
package com.jd.framework.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.util.List;

public class JDJSON {

    /** Parses JSON text; objects come back as JDJSONObject, arrays as JDJSONArray. */
    public static Object parse(String text) {
        return wrap(JSON.parse(text, Feature.OrderedField));
    }

    public static String toJSONString(Object object) {
        return JSON.toJSONString(object);
    }

    /** Binds JSON text to a bean of the given class (fastjson bean binding). */
    public static <T> T parseObject(String text, Class<T> clazz) {
        return JSON.parseObject(text, clazz);
    }

    /** Binds a JSON array text to a list of beans of the given class. */
    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        return JSON.parseArray(text, clazz);
    }

    /** Gives fastjson containers the JD types; they keep sharing the same storage. */
    static Object wrap(Object value) {
        if (value instanceof JSONObject && !(value instanceof JDJSONObject)) {
            return new JDJSONObject(((JSONObject) value).getInnerMap());
        }
        if (value instanceof JSONArray && !(value instanceof JDJSONArray)) {
            return new JDJSONArray((JSONArray) value);
        }
        return value;
    }

    // The opt* conversions below follow org.json: numbers and numeric strings convert, anything
    // else gives the fallback.

    static String optString(Object value, String fallback) {
        return value == null ? fallback : String.valueOf(value);
    }

    static int optInt(Object value, int fallback) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return (int) Double.parseDouble((String) value);
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
        return fallback;
    }

    static long optLong(Object value, long fallback) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            String s = ((String) value).trim();
            try {
                return Long.parseLong(s);
            } catch (NumberFormatException e) {
                try {
                    return (long) Double.parseDouble(s);
                } catch (NumberFormatException e2) {
                    return fallback;
                }
            }
        }
        return fallback;
    }

    static boolean optBoolean(Object value, boolean fallback) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            if ("true".equalsIgnoreCase((String) value)) {
                return true;
            }
            if ("false".equalsIgnoreCase((String) value)) {
                return false;
            }
        }
        return fallback;
    }
}
