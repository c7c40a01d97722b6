/*
 * Keeps an Android LruCache with a deadline for each key. put stores an absolute expiry time in a
 * side map, get drops entries past it, and removals keep both maps in step. Mutators are
 * synchronized on the instance.
 */
package com.zyyoona7.cachemanager.cache

import android.graphics.Bitmap
import android.support.v4.util.LruCache
import java.util.concurrent.ConcurrentHashMap

open class TimedLruCache<K, V> @JvmOverloads constructor(maxSize: Int = 1024) {
    private val mLifeTimeMap: MutableMap<K, Long> = ConcurrentHashMap()

    /**
     * if lifeTime is -1, the value will be permanently saved
     */
    @Synchronized
    fun put(key: K?, value: V?, lifeTime: Long = -1): V? {
        if (key == null || value == null) return null
        val v = lruCache.put(key, value)
        // The stored value is a deadline, not a duration: lifeTime 5000 at time 1000 stores 6000.
        // -1 means the entry never expires.
        mLifeTimeMap[key] = if (lifeTime != -1L) {
            System.currentTimeMillis() + lifeTime
        } else {
            -1L
        }
        return v
    }

    @Synchronized
    fun get(key: K?): V? {
        if (key != null && mLifeTimeMap.containsKey(key)) {
            val lifeTime = mLifeTimeMap[key]
            if (lifeTime != -1L && System.currentTimeMillis() >= lifeTime!!) {
                // An expired entry is removed on read and get returns null, so an entry that is
                // never read stays until it is evicted.
                remove(key)
            } else {
                return lruCache[key]
            }
        }
        return null
    }

    @Synchronized
    fun remove(key: K?) {
        if (key != null) {
            lruCache.remove(key)
            mLifeTimeMap.remove(key)
        }
    }

    @Synchronized
    fun evictAll() {
        lruCache.evictAll()
        mLifeTimeMap.clear()
    }

    open fun entryRemoved(evicted: Boolean, key: K, oldValue: V, newValue: V?) {
        if (evicted && mLifeTimeMap.containsKey(key)) {
            mLifeTimeMap.remove(key)
        }
        // Recycling happens on eviction, removal and replacement alike.
        if (oldValue is Bitmap) {
            oldValue.recycle()
        }
    }

    fun size(): Int {
        return lruCache.size()
    }

    fun maxSize(): Int {
        return lruCache.maxSize()
    }

    open fun sizeOf(key: K, value: V): Int = 1

    /**
     * sizeOf defaults to 1, so maxSize counts entries unless a subclass weighs them.
     */
    private val lruCache: LruCache<K, V> = object : LruCache<K, V>(maxSize) {
        override fun sizeOf(key: K, value: V) =
                this@TimedLruCache.sizeOf(key, value)

        override fun entryRemoved(evicted: Boolean, key: K, oldValue: V, newValue: V?) =
                this@TimedLruCache.entryRemoved(evicted, key, oldValue, newValue)
    }
}
