/*
 * Holds a map from class to tag value, compared and hashed by that map's contents only.
 */
package app.imageloading.request

class Tags(internal val tags: Map<Class<*>, Any>) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is Tags && tags == other.tags
    }

    override fun hashCode(): Int {
        return tags.hashCode()
    }

    override fun toString(): String {
        return "Tags(tags=$tags)"
    }

    companion object {
        /**
         * Shared empty instance, equal to any Tags wrapping an empty map.
         */
        @JvmField val EMPTY = Tags(emptyMap())
    }
}
