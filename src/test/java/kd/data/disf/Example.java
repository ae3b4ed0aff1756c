/*
 * Puts the key and value given on the command line in a module's distributed cache, its local
 * cache and the temp-file cache and reads them back, then runs one Callable and one IDataWorkTask
 * through the task manager, printing each result.
 */
package kd.data.disf;

import kd.data.disf.cache.IDataCacheEntry;
import kd.data.disf.cache.IDataCacheHelper;
import kd.data.disf.cache.IDataCacheModule;
import kd.data.disf.task.IDataAbstractWorkTask;
import kd.data.disf.task.IDataWorkTaskManager;

public class Example {

    public static void main(String[] args) throws Exception {
        String key = args.length > 0 ? args[0] : "greeting";
        String value = args.length > 1 ? args[1] : "hello";
        IDataCacheEntry[] caches = {IDataCacheHelper.getDistributeCache(IDataCacheModule.DISF),
                IDataCacheHelper.getLocalCache(IDataCacheModule.DISF), IDataCacheHelper.getTempFileCache()};
        for (IDataCacheEntry cache : caches) {
            cache.put(key, value);
            System.out.println(cache.getClass().getSimpleName() + ": " + key + " = " + cache.get(key));
        }
        IDataWorkTaskManager manager = IDataWorkTaskManager.getInstance();
        System.out.println("Callable: " + manager.submit(() -> value.toUpperCase(), false).get());
        System.out.println("IDataWorkTask: " + manager.submit(new IDataAbstractWorkTask<Integer>(1L) {
            @Override
            protected Integer doTaskJob() {
                return value.length();
            }
        }).get());
    }
}
