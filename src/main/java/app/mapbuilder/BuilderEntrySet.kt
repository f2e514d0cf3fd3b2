package app.mapbuilder

import app.collections.AbstractEntrySet
import kotlin.collections.builders.a_2

internal abstract class BuilderEntrySet<E : Map.Entry<K, V>, K, V> : AbstractEntrySet<E>() {
    // Looks the key up in the backing builder and compares the value stored at that index.
    final override fun contains(element: E): Boolean {
        val map = (this as a_2<K, V>).a
        val index = map.i(element.key)
        return if (index >= 0) map.b[index] == element.value else false
    }

    /**
     * Removes only when the key is present and its stored value equals the entry's value. A
     * matching key holding another value stays.
     */
    final override fun remove(element: E): Boolean {
        val map = (this as a_2<K, V>).a
        map.c()
        val index = map.i(element.key)
        if (index >= 0) {
            if (map.b[index] == element.value) {
                map.m(index)
                return true
            }
        }
        return false
    }
}
