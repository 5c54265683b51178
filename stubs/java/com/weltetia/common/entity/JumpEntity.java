// Stand-in for the host SDK's JumpEntity: a navigation descriptor. des names the destination, params is a
// JSON object kept as a string, srv is a tracking string. JumpUtil.execJump carries it out.
package com.weltetia.common.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class JumpEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    public String des;
    public String srv;
    public String params;

    public String getSrv() {
        return srv;
    }

    /** Adds one key to the params object (creating it when params is empty). */
    public void addParam(String key, Object value) {
        JSONObject json = null;
        if (!TextUtils.isEmpty(params)) {
            try {
                json = JSON.parseObject(params);
            } catch (RuntimeException e) {
                json = null;
            }
        }
        if (json == null) {
            json = new JSONObject();
        }
        json.put(key, value);
        params = json.toJSONString();
    }

    /** {"des":..,"params":"<params JSON as a string>","srv":..}; null members are left out. */
    public String toJsonString() {
        JSONObject json = new JSONObject(true);
        if (des != null) {
            json.put("des", des);
        }
        if (params != null) {
            json.put("params", params);
        }
        if (srv != null) {
            json.put("srv", srv);
        }
        return json.toJSONString();
    }

    @Override
    public String toString() {
        return toJsonString();
    }
}
