package app.selvavo


/**
 * Color value for the dark theme of the SDK UI.
 */
class SdkDarkColor(
    /**
     * Color record key. Mandatory.
     */
    val key: String,

    /**
     * Color value.
     */
    val value: String,
) {
    /**
     * Equal only when both key and value match. hashCode mixes the same two fields, so equal
     * colors always hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SdkDarkColor) return false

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
        return "SdkDarkColor(key=$key, value=$value)"
    }
}
