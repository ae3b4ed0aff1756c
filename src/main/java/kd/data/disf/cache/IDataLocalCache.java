/*
 * Holds one cache per IDataCacheModule in the memory of this process, built when the class loads
 * and served from a static array indexed by module code, as DistributeCache does. An entry put
 * with a timeout carries its expiry time and is dropped when it is read after that time.
 */
package kd.data.disf.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.sdk.annotation.SdkDeprecated;

/**
 * 二开使用,进程内本地缓存
 */
@SdkDeprecated
public class IDataLocalCache implements IDataCacheEntry {

    private static IDataLocalCache[] moduleLocalCaches = new IDataLocalCache[IDataCacheModule.values().length];

    static {
        for (IDataCacheModule module : IDataCacheModule.values()) {
            moduleLocalCaches[module.getCode()] = new IDataLocalCache();
        }
    }

    @SdkDeprecated
    public static IDataLocalCache getCache(IDataCacheModule module) {
        return module != null ? moduleLocalCaches[module.getCode()] : null;
    }

    private final Map<String, Object> contents = new ConcurrentHashMap<>();

    /**
     * 缓存项的失效时间(毫秒),未设超时的缓存项不在其中
     */
    private final Map<String, Long> expireTimes = new ConcurrentHashMap<>();

    @Override
    @SdkDeprecated
    public void put(String key, Object content) {
        expireTimes.remove(key);
        contents.put(key, content);
    }

    @Override
    @SdkDeprecated
    public void put(String key, Object content, int timeout) {
        contents.put(key, content);
        expireTimes.put(key, System.currentTimeMillis() + timeout * 1000L);
    }

    @Override
    @SdkDeprecated
    public <T> T get(String key, Class<T> classType) {
        Long expireTime = expireTimes.get(key);
        if (expireTime != null && expireTime <= System.currentTimeMillis()) {
            remove(key);
        }
        return classType.cast(contents.get(key));
    }

    @Override
    @SdkDeprecated
    public void remove(String key) {
        contents.remove(key);
        expireTimes.remove(key);
    }

    @Override
    @SdkDeprecated
    public void clear() {
        contents.clear();
        expireTimes.clear();
    }
}
