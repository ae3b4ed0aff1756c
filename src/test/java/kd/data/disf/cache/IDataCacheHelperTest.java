/*
 * Runs one fixed sequence of IDataCacheEntry operations against the distributed, local and
 * temp-file caches that IDataCacheHelper hands out, then checks timeout expiry, the separation of
 * the two modules' entries, and null for a null module. The caches outlive each test, so
 * checkOperations clears first and each test uses its own keys.
 */
package kd.data.disf.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class IDataCacheHelperTest {

    /**
     * Clearing first matters: the local caches are static per module, and the temp-file cache's
     * files stay on disk between runs.
     */
    private static void checkOperations(IDataCacheEntry cache) {
        cache.clear();
        cache.put("name", "disf");
        cache.put("count", 42);
        cache.put("other", "x");
        // get(key) goes through get(key, String.class), so it must give the same value as
        // getString.
        assertEquals("disf", cache.get("name"));
        assertEquals("disf", cache.getString("name"));
        assertEquals(Integer.valueOf(42), cache.get("count", Integer.class));
        assertNull(cache.get("missing"));
        // Removing "name" must leave "other" in place, so remove drops just its own key.
        cache.remove("name");
        assertNull(cache.get("name"));
        assertEquals("x", cache.get("other"));
        cache.clear();
        assertNull(cache.get("other"));
        assertNull(cache.get("count", Integer.class));
    }

    @Test
    public void distributeCacheOfModule() {
        assertSame(DistributeCache.getCache(IDataCacheModule.DISF), IDataCacheHelper.getDistributeCache(IDataCacheModule.DISF));
        checkOperations(IDataCacheHelper.getDistributeCache(IDataCacheModule.DISF));
    }

    @Test
    public void localCacheOfModule() {
        checkOperations(IDataCacheHelper.getLocalCache(IDataCacheModule.DISF));
    }

    @Test
    public void tempFileCache() {
        checkOperations(IDataCacheHelper.getTempFileCache());
    }

    @Test
    public void timeoutExpiresEntry() throws InterruptedException {
        IDataCacheEntry[] caches = {IDataCacheHelper.getDistributeCache(IDataCacheModule.FSA),
                IDataCacheHelper.getLocalCache(IDataCacheModule.FSA), IDataCacheHelper.getTempFileCache()};
        for (IDataCacheEntry cache : caches) {
            cache.put("short", "v", 1);
            cache.put("long", "v", 60);
            assertEquals("v", cache.get("short"));
        }
        // At put time, "short" expires 1 * 1000 ms later and "long" 60 * 1000 ms later, so after
        // 1100 ms only "short" has passed its expiry time.
        Thread.sleep(1100);
        for (IDataCacheEntry cache : caches) {
            assertNull(cache.get("short"));
            assertEquals("v", cache.get("long"));
        }
    }

    @Test
    public void modulesKeepSeparateEntriesAndNullModuleGivesNull() {
        // Each row holds one kind of cache for DISF and for FSA. Removing the FSA entry while the
        // DISF value still reads back shows that each module keeps its own store.
        IDataCacheEntry[][] moduleCaches = {
                {IDataCacheHelper.getDistributeCache(IDataCacheModule.DISF), IDataCacheHelper.getDistributeCache(IDataCacheModule.FSA)},
                {IDataCacheHelper.getLocalCache(IDataCacheModule.DISF), IDataCacheHelper.getLocalCache(IDataCacheModule.FSA)}};
        for (IDataCacheEntry[] caches : moduleCaches) {
            caches[0].put("shared", "disf");
            caches[1].put("shared", "fsa");
            assertEquals("disf", caches[0].get("shared"));
            caches[1].remove("shared");
            assertEquals("disf", caches[0].get("shared"));
        }
        assertNull(IDataCacheHelper.getDistributeCache(null));
        assertNull(IDataCacheHelper.getLocalCache(null));
    }
}
