package com.quanebex.userapp.shared.datastore

import cache.ClubCache
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * A memory datastore that tracks changes.
 * When the cache is cleared, the emitted value is null.
 * The flow is hot, because it is a shared flow. It replays one.
 */
open class TrackedMemoryDataStore<TKey, TData>(
    maxSize: Int = 50,
    override val timeToLive: Long = 10L,
) : ClubCache<TKey, TData>(maxSize, timeToLive) {

    /**
     * Replay of one lets late collectors get the latest value; dropping the oldest means emit
     * never suspends.
     */
    protected val mutableChanges = MutableSharedFlow<TData?>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val changes: SharedFlow<TData?> = mutableChanges.asSharedFlow()

    override suspend fun clear() {
        cache.evictAll()
        // Null tells collectors the cache was emptied.
        mutableChanges.emit(null)
    }

    override suspend fun set(key: TKey, value: TData): TData {
        // Emission follows the write, so collectors reading the cache see the new value.
        super.set(key, value)
        mutableChanges.emit(value)
        return value
    }
}
