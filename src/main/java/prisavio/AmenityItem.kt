/*
 * One amenity, carrying both its category id and category name.
 */
package prisavio

data class AmenityItem(
    val id: Int,
    val categoryId: Int,
    val categoryName: String,
    val name: String
)
