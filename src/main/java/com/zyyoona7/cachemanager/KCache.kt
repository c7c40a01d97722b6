package com.zyyoona7.cachemanager

import com.zyyoona7.cachemanager.cache.CacheManager
import java.io.File

/**
 * Holds the default [CacheManager]. [init] must run first (the Application does it); calling it
 * again closes the old cache and opens the one under the new path.
 */
class KCache private constructor() {

    companion object {
        private var sCache: CacheManager? = null

        /**
         * @param cachePath   directory of the disk tier
         * @param appVersion  a disk cache written by another version is discarded
         * @param diskMaxSize bytes the disk tier may hold before the least recently used entries go
         */
        @JvmStatic
        @Synchronized
        fun init(cachePath: String, appVersion: Int, diskMaxSize: Long) {
            sCache?.close()
            sCache = CacheManager(File(cachePath), appVersion, diskMaxSize)
        }

        @JvmStatic
        @Synchronized
        fun getCache(): CacheManager {
            return sCache ?: throw IllegalStateException("KCache.init has not been called")
        }
    }
}
