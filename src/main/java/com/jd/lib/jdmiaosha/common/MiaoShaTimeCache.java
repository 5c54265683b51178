/*
 * Singleton map from a session key to its start time, so reminder code can read back a time saved
 * earlier under the same key. saveStartTime stores the time together with the moment it was saved.
 * getStartTime returns 0 for a null or unknown key. release empties the map and drops the
 * singleton, so the next getInstance starts empty.
 */
package com.jd.lib.jdmiaosha.common;

import com.jd.lib.jdmiaosha.model.entity.MiaoShaTimeBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MiaoShaTimeCache {
    private static MiaoShaTimeCache instance;

    private Map<String, MiaoShaTimeBean> timeMap = new ConcurrentHashMap<>();

    private MiaoShaTimeCache() {
    }

    public synchronized static MiaoShaTimeCache getInstance() {
        if (instance == null) {
            instance = new MiaoShaTimeCache();
        }
        return instance;
    }

    /** 根据场次起始时间初始化时间 key 保存开始时间 */
    public final synchronized void saveStartTime(String key, long startTime) {
        MiaoShaTimeBean bean = new MiaoShaTimeBean();
        bean.timeInited = System.currentTimeMillis();
        bean.startTime = startTime;
        // Saving under an existing key replaces the earlier entry.
        timeMap.put(key, bean);
    }

    /** 根据时间key获取场次开始时间 */
    public final long getStartTime(String key) {
        if (key == null || timeMap == null)
            return 0;
        if (timeMap.containsKey(key)) {
            MiaoShaTimeBean bean = timeMap.get(key);
            return bean.startTime;
        }
        return 0;
    }

    public final void release() {
        if (timeMap != null)
            timeMap.clear();
        instance = null;
    }

}
