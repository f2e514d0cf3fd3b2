package app.selvavo

/**
 * String entry for the SDK UI, as a key and its value.
 */
class SdkStrings(
    val key: String,

    val value: String,
) {
    /**
     * Two entries with the same key but different text are not equal. Both fields feed equality
     * and hashing.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SdkStrings) return false

        if (key != other.key) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + value.hashCode()
        return result
    }

    override fun toString(): String {
        return "SdkStrings(key=$key, value=$value)"
    }
}
