/*
 * Stores each value with its write time; get checks the age on read and removes stale entries, set
 * stamps the current time, and clear empties the cache.
 */
package cache

import android.util.LruCache
import java.util.concurrent.TimeUnit

/**
 * An in-memory cache of at most maxSize entries, least recently used dropped first; an entry older
 * than timeToLive minutes reads as absent.
 */
abstract class ClubCache<TKey, TData>(maxSize: Int, open val timeToLive: Long) {
    class Entry<TData>(val value: TData, val storedAt: Long)

    protected val cache = LruCache<TKey, Entry<TData>>(maxSize)

    fun get(key: TKey): TData? {
        val entry = cache.get(key) ?: return null
        /**
         * A timeToLive of 10 gives 600000 ms: an entry 600001 ms old is removed and null returned,
         * while one exactly 600000 ms old is still served.
         */
        if (System.currentTimeMillis() - entry.storedAt > TimeUnit.MINUTES.toMillis(timeToLive)) {
            cache.remove(key)
            return null
        }
        return entry.value
    }

    open suspend fun set(key: TKey, value: TData): TData {
        cache.put(key, Entry(value, System.currentTimeMillis()))
        return value
    }

    open suspend fun clear() {
        cache.evictAll()
    }
}
