/*
 * Stand-in for the host platform's application cache interface, written from its callers here.
 */
package kd.bos.entity.cache;

public interface IAppCache {

    void put(String key, Object value);

    /**
     * @param timeout seconds after which the entry is gone
     */
    void put(String key, Object value, int timeout);

    /**
     * @return the stored value as that type, or null where there is none
     */
    <T> T get(String key, Class<T> type);

    void remove(String key);

    void clear();
}
