/*
 * Gives code that cannot receive constructor injection the graph's SimpleCache.
 */
package di

import androidx.media3.datasource.cache.SimpleCache

/** Hilt entry point that hands the community reels their video cache. */
interface PlayerCacheEntryPoint {
    fun simpleCache(): SimpleCache
}
