/*
 * Pairs a tag name with the Tags.Review entries listed under it.
 */
package app.theme2

data class TagDto(val name: String, val reviews: List<Tags.Review>)
