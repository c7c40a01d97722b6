package com.zyyoona7.cachemanager.cache

import com.bumptech.glide.disklrucache.DiskLruCache
import java.io.*
import java.math.BigInteger
import java.security.MessageDigest

/**
 * Two-tier cache: a TimedLruCache in memory over a DiskLruCache in [cacheDir], so values outlive
 * the process. Each disk entry holds the deadline (index 0, absolute ms or -1) and the serialized
 * value (index 1), so a lifetime holds after a restart as well.
 *
 * lifeTime is in milliseconds; -1 keeps the value for good, and any other negative value (a
 * deadline already past) stores an entry that reads as absent.
 */
class CacheManager(cacheDir: File, appVersion: Int, diskMaxSize: Long) {

    private val memoryCache = TimedLruCache<String, Any>()

    // Without a usable directory the cache still works, in memory only.
    private val diskCache: DiskLruCache? = try {
        DiskLruCache.open(cacheDir, appVersion, 2, diskMaxSize)
    } catch (e: IOException) {
        null
    }

    @JvmOverloads
    fun putString(key: String, value: String?, lifeTime: Long = -1) {
        put(key, value, lifeTime)
    }

    @JvmOverloads
    fun getString(key: String, defaultValue: String? = null): String? {
        return get(key) as? String ?: defaultValue
    }

    @JvmOverloads
    fun putSerializable(key: String, value: Serializable?, lifeTime: Long = -1) {
        put(key, value, lifeTime)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Serializable> getSerializable(key: String): T? {
        return get(key) as? T
    }

    @Synchronized
    fun remove(key: String) {
        memoryCache.remove(key)
        try {
            diskCache?.remove(diskKey(key))
        } catch (ignore: IOException) {
        }
    }

    @Synchronized
    fun close() {
        memoryCache.evictAll()
        try {
            diskCache?.close()
        } catch (ignore: IOException) {
        }
    }

    /**
     * A null value removes the key, so an older value can't outlive it.
     */
    @Synchronized
    private fun put(key: String, value: Serializable?, lifeTime: Long) {
        if (value == null) {
            remove(key)
            return
        }
        memoryCache.put(key, value, lifeTime)
        val deadline = if (lifeTime == -1L) -1L else System.currentTimeMillis() + lifeTime
        val editor = try {
            diskCache?.edit(diskKey(key))
        } catch (e: IOException) {
            null
        } ?: return
        try {
            editor.set(0, deadline.toString())
            ObjectOutputStream(FileOutputStream(editor.getFile(1))).use { it.writeObject(value) }
            editor.commit()
        } catch (e: IOException) {
            editor.abortUnlessCommitted()
        }
    }

    /**
     * Memory first; on a miss the disk entry is read, dropped if its deadline has passed, and
     * otherwise put back in memory with what is left of its lifetime.
     */
    @Synchronized
    private fun get(key: String): Any? {
        memoryCache.get(key)?.let { return it }
        val disk = diskCache ?: return null
        try {
            val snapshot = disk.get(diskKey(key)) ?: return null
            val deadline = snapshot.getString(0).toLong()
            val now = System.currentTimeMillis()
            if (deadline != -1L && now >= deadline) {
                disk.remove(diskKey(key))
                return null
            }
            val value = ObjectInputStream(FileInputStream(snapshot.getFile(1))).use { it.readObject() }
            memoryCache.put(key, value, if (deadline == -1L) -1L else deadline - now)
            return value
        } catch (e: Exception) {
            // An unreadable entry (IO error, a class that changed) counts as absent and is dropped.
            try {
                disk.remove(diskKey(key))
            } catch (ignore: IOException) {
            }
            return null
        }
    }

    // DiskLruCache keys must match [a-z0-9_-]{1,120}, so the key is stored as its MD5 in hex.
    private fun diskKey(key: String): String {
        val md5 = MessageDigest.getInstance("MD5").digest(key.toByteArray(Charsets.UTF_8))
        return String.format("%032x", BigInteger(1, md5))
    }
}
