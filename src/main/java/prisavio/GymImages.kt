/*
 * A gym image, given by an id and its image URL.
 */
package prisavio

data class GymImages(
    val id: Int,
    val imageUrl: String
)
