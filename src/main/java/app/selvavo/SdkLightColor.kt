package app.selvavo


/**
 * Color value for the light theme of the SDK UI.
 */
class SdkLightColor(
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
     * Equal only when key and value both match. hashCode combines exactly these fields as 31 *
     * hash(key) + hash(value).
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SdkLightColor) return false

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
        return "SdkLightColor(key=$key, value=$value)"
    }
}
