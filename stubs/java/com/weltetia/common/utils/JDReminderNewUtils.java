// Stand-in for the host's reminder service: reminders are kept in SharedPreferences, one entry per business
// type, id and start time; they can be set, cancelled, checked and listed by type and time.
package com.weltetia.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.weltetia.common.entity.JDReminderNewEntity;
import com.weltetia.jdsdk.JdSdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class JDReminderNewUtils {
    private static final String PREFS_NAME = "jd_reminders";
    private static final String TAG = "JDReminderNewUtils";

    private static SharedPreferences prefs() {
        return JdSdk.getInstance().getApplication().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static String key(String businessType, String id, long startTimeMillis) {
        return businessType + "|" + id + "|" + startTimeMillis;
    }

    /** Stores the reminder (replacing one with the same type, id and time); false if it lacks a type or id. */
    public static synchronized boolean setReminder(JDReminderNewEntity entity) {
        if (entity == null || TextUtils.isEmpty(entity.getBusinessType())
                || TextUtils.isEmpty(entity.getIdentificationId())) {
            return false;
        }
        String key = key(entity.getBusinessType(), entity.getIdentificationId(), entity.getStartTimeMillis());
        boolean ok = prefs().edit().putString(key, JSON.toJSONString(entity)).commit();
        Log.d(TAG, "set " + key + " -> " + ok);
        return ok;
    }

    public static synchronized void cancelReminder(String businessType, String id, long startTimeMillis) {
        String key = key(businessType, id, startTimeMillis);
        prefs().edit().remove(key).commit();
        Log.d(TAG, "cancel " + key);
    }

    public static synchronized boolean checkReminder(String businessType, String id, long startTimeMillis) {
        return prefs().contains(key(businessType, id, startTimeMillis));
    }

    /** The reminders of the type that start at or after the given time, earliest first. */
    public static synchronized List<JDReminderNewEntity> getAllRemindersByBusinessTypeAndTime(String businessType,
                                                                                              long fromTimeMillis) {
        List<JDReminderNewEntity> result = new ArrayList<>();
        for (Map.Entry<String, ?> entry : prefs().getAll().entrySet()) {
            if (!(entry.getValue() instanceof String)) {
                continue;
            }
            JDReminderNewEntity entity;
            try {
                entity = JSON.parseObject((String) entry.getValue(), JDReminderNewEntity.class);
            } catch (RuntimeException e) {
                continue;
            }
            if (entity != null && TextUtils.equals(businessType, entity.getBusinessType())
                    && entity.getStartTimeMillis() >= fromTimeMillis) {
                result.add(entity);
            }
        }
        Collections.sort(result, new Comparator<JDReminderNewEntity>() {
            @Override
            public int compare(JDReminderNewEntity a, JDReminderNewEntity b) {
                return Long.compare(a.getStartTimeMillis(), b.getStartTimeMillis());
            }
        });
        return result;
    }
}
