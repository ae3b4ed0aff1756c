/*
 * Stand-in for the host platform's application cache, written from its callers here: each named
 * cache is held in memory in this process, and the same name gives the same cache every time.
 */
package kd.bos.entity.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppCache implements IAppCache {

    private static final Map<String, AppCache> caches = new ConcurrentHashMap<>();

    public static IAppCache get(String name) {
        return caches.computeIfAbsent(name, n -> new AppCache());
    }

    private final Map<String, Object> values = new ConcurrentHashMap<>();

    private final Map<String, Long> expireTimes = new ConcurrentHashMap<>();

    @Override
    public void put(String key, Object value) {
        expireTimes.remove(key);
        values.put(key, value);
    }

    @Override
    public void put(String key, Object value, int timeout) {
        values.put(key, value);
        expireTimes.put(key, System.currentTimeMillis() + timeout * 1000L);
    }

    @Override
    public <T> T get(String key, Class<T> type) {
        Long expireTime = expireTimes.get(key);
        if (expireTime != null && expireTime <= System.currentTimeMillis()) {
            remove(key);
        }
        return type.cast(values.get(key));
    }

    @Override
    public void remove(String key) {
        values.remove(key);
        expireTimes.remove(key);
    }

    @Override
    public void clear() {
        values.clear();
        expireTimes.clear();
    }
}
