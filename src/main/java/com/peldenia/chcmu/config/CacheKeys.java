/*
 * Holds one shared string constant used as a cache key.
 */
package com.peldenia.chcmu.config;

public final class CacheKeys {

    public static final String userInfoCacheKey = "user_info_cache_key";
    //用于用户信息缓存的key
}
