/*
 * Callers get the SimpleCache through videoCache instead of constructor injection.
 */
package di

import androidx.media3.datasource.cache.SimpleCache

/** Hilt entry point that hands the workout player videos their video cache. */
interface VideoCacheEntryPoint {
    fun videoCache(): SimpleCache
}
