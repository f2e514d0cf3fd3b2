/*
 * Wraps a read-only map from names to entries, each pairing a value with an optional memory cache
 * key. Equality and hash codes depend on the map alone. Iteration walks a new list of key-entry
 * pairs built from the map.
 */
package app.imageloading.request

/**
 * Immutable map of named request entries.
 */
class Parameters(private val entries: Map<String, Entry>) : Iterable<Pair<String, Parameters.Entry>> {

    constructor() : this(emptyMap())

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Parameters) return false
        if (entries != other.entries) return false
        return true
    }

    override fun hashCode(): Int {
        return entries.hashCode()
    }

    override fun iterator(): Iterator<Pair<String, Entry>> {
        // Each call allocates a fresh list of pairs in the map's own iteration order.
        return entries.map { (key, entry) -> key to entry }.iterator()
    }

    data class Entry(val value: Any?, val memoryCacheKey: String?)

    override fun toString(): String {
        return "Parameters(entries=$entries)"
    }

    companion object {
        /**
         * Shared instance with no entries, equal to any Parameters built from an empty map.
         */
        @JvmField val EMPTY = Parameters()
    }

    internal class ParametersBuilder(parameters: Parameters) {

        private val entries = parameters.entries.toMutableMap()
    }
}
