/*
 * The one way of reaching a cache, whichever kind it is: DistributeCache, IDataLocalCache and
 * IDataTempFileCache all offer these operations.
 */
package kd.data.disf.cache;

/**
 * 二开使用,缓存统一访问接口
 */
public interface IDataCacheEntry {

    void put(String key, Object content);

    /**
     * @param timeout 超时秒数,过后缓存项失效
     */
    void put(String key, Object content, int timeout);

    /**
     * Reads the entry as a String, the same as getString.
     */
    default String get(String key) {
        return get(key, String.class);
    }

    default String getString(String key) {
        return get(key, String.class);
    }

    /**
     * @return 缓存项,不存在或已失效时为null
     */
    <T> T get(String key, Class<T> classType);

    void remove(String key);

    void clear();
}
