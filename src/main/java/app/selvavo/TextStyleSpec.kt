package app.selvavo

/**
 * Font settings of one text style for the SDK UI.
 */
data class TextStyleSpec(

    /**
     * the Text style key.
     */
    val key: String,

    /**
     * Font name.
     */
    val font: String,

    /**
     * Font style, if any.
     */
    val style: String?,

    val size: Int,

    /**
     * Font weight.
     */
    val weight: Int,

    val lineHeight: Float?,

    val letter: Float?,
) {
    /**
     * As a data class, equality and hashing cover all seven fields. Only toString is written by
     * hand.
     */
    override fun toString(): String {
        return "SdkFonts(key=$key, font=$font, style=$style, size=$size, weight=$weight, lineHeight=$lineHeight, letter=$letter)"
    }
}
