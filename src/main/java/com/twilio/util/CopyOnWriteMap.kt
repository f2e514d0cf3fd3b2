/*
 * Map shared across threads whose content is a read-only snapshot held in an atomic reference.
 * Each write copies the current snapshot, changes the copy and installs it with compareAndSet,
 * retrying when another thread swapped the snapshot in between. Reads use whichever snapshot is
 * current and take no lock.
 */
package com.twilio.util

import kotlinx.atomicfu.atomic

class CopyOnWriteMap<K : Any, V : Any>(
    initWith: Map<K, V> = emptyMap(),
) : Map<K, V> {

    @PublishedApi
    internal val map = atomic(initWith.toMap())

    fun put(key: K, value: V): V? =
        modify { put(key, value) }

    fun set(key: K, value: V): V? = put(key, value)

    inline fun putIfAbsent(key: K, getValue: () -> V): V? {
        var newValue: V? = null
        while (true) {
            val currentMap = map.value
            // A present key returns null and keeps the stored value, so a non-null result always
            // means this call inserted its value.
            if (key in currentMap) return null
            // the value is computed once and reused on retries
            newValue = newValue ?: getValue()
            val newMap = currentMap.toMutableMap()
            newMap[key] = newValue
            if (map.compareAndSet(currentMap, newMap)) {
                return newValue
            }
        }
    }

    fun remove(key: K): V? {
        while (true) {
            val currentMap = map.value
            // A missing key returns null without copying or swapping the snapshot.
            if (key !in currentMap) return null
            val newMap = currentMap.toMutableMap()
            val oldValue = newMap.remove(key)
            if (map.compareAndSet(currentMap, newMap)) return oldValue
        }
    }

    /** Replaces the content with an empty map and returns the previous content. */
    fun clear(): Map<K, V> = map.getAndSet(emptyMap())

    /**
     * Each view comes from the snapshot current at the call, and later writes install new maps, so
     * a view already obtained does not change.
     */
    override val entries get() = map.value.entries
    override val keys get() = map.value.keys
    override val values get() = map.value.values
    override val size get() = map.value.size
    override fun get(key: K) = map.value[key]
    override fun containsValue(value: V) = map.value.containsValue(value)
    override fun containsKey(key: K) = map.value.containsKey(key)
    override fun isEmpty() = map.value.isEmpty()

    private inline fun modify(block: MutableMap<K, V>.() -> V?): V? {
        while (true) {
            val currentMap = map.value
            val newMap = currentMap.toMutableMap()
            val oldValue = newMap.block()
            if (map.compareAndSet(currentMap, newMap)) return oldValue
        }
    }
}
