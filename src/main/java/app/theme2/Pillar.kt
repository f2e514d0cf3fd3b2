/*
 * Pillar record with normal and reversed label colors as strings and optional image URLs.
 */
package app.theme2

data class Pillar(
    val id: Int,
    val name: String,
    val labelBackgroundColor: String,
    val labelTextColor: String,
    val badgeUrl: String?,
    val labelReversedBackgroundColor: String,
    val labelReversedTextColor: String,
    val decorationUrl: String?
)
