/*
 * Declares one accessor for the shared media3 SimpleCache.
 */
package injection

import androidx.media3.datasource.cache.SimpleCache

/** Hilt entry point that hands the full-screen reel player its video cache. */
interface ReelPlayerEntryPoint {
    fun cache(): SimpleCache
}
