// Stand-in for the host SDK's org.json array proxy (the name is spelt so by the host): a copy of
// the given org.json array.
package com.weltetia.jdsdk.utils;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class JSONArrayPoxy extends JSONArray {

    public JSONArrayPoxy(JSONArray array) {
        super(values(array));
    }

    private static List<Object> values(JSONArray array) {
        List<Object> values = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            values.add(array.opt(i));
        }
        return values;
    }
}
