/*
 * The modules whose caches the library serves. name() names the host AppCache that DistributeCache
 * wraps, and getCode() indexes the per-module slot arrays.
 */
package kd.data.disf.cache;

/**
 * 二开使用,缓存所属模块
 */
public enum IDataCacheModule {

    /**
     * 数据集成服务
     */
    DISF,

    /**
     * FSA并行任务
     */
    FSA;

    /**
     * Runs from zero to values().length minus one in declaration order.
     */
    public int getCode() {
        return ordinal();
    }
}
