/*
 * Process-wide store of upcoming-item lists keyed by string, held in a static concurrent map; each
 * operation also locks on the singleton. put accepts only List values and replaces any earlier
 * list under the key. get and getUpcomingList return the stored list itself, or null.
 */
package com.peldenia.chcmu.cache;

import android.text.TextUtils;

import com.peldenia.chcmu.entities.DoctorUpcomingEntiry;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Deprecated
public class UpcomingCache implements CacheStore {

    private static UpcomingCache instance;
    private static Map<String, List<DoctorUpcomingEntiry>> cache = new ConcurrentHashMap<String, List<DoctorUpcomingEntiry>>();

    private UpcomingCache() {
    }

    public static UpcomingCache getInstance() {
        if (instance == null) {
            instance = new UpcomingCache();
        }
        return instance;
    }

    @Override
    public boolean put(String key, Object obj) {
        boolean result = false;
        synchronized (this) {
            if (TextUtils.isEmpty(key) && obj != null) {
                return result;
            }

            // Non-list objects are ignored: put returns false and leaves any existing entry
            // unchanged.
            if (obj instanceof List) {
                List<DoctorUpcomingEntiry> list = null;
                if (cache.containsKey(key)) {
                    list = cache.remove(key);
                }
                // The list is stored by reference, so later changes the caller makes to it show up
                // in the cache.
                list = (List<DoctorUpcomingEntiry>) obj;
                cache.put(key, list);
                result = true;
            }
            return result;
        }
    }

    @Override
    public Object get(String key) {
        return getUpcomingList(key);
    }

    public List<DoctorUpcomingEntiry> getUpcomingList(String key) {
        List<DoctorUpcomingEntiry> list = null;
        synchronized (this) {
            // An empty key or an unknown key yields null.
            if (!TextUtils.isEmpty(key) && cache.containsKey(key)) {
                list = cache.get(key);
            }
            return list;
        }
    }

    public void remove(String key) {
        synchronized (this) {
            cache.remove(key);
        }
    }

    public void clearAll() {
        synchronized (this) {
            if (cache != null) {
                cache.clear();
            }
        }
    }
}
