/*
 * Key-value cache contract; put reports whether the object was stored.
 */
package com.peldenia.chcmu.cache;

/**
 * 缓存数据接口
 *
 */
public interface CacheStore {

    boolean put(String key, Object objct);

    Object get(String key);
}
