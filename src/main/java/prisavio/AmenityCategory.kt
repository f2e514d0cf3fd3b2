/*
 * Groups a list of amenity items under a single category name.
 */
package prisavio

data class AmenityCategory(
    val categoryName: String,
    val amenities: List<AmenityItem>
)
