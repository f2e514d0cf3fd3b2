/*
 * Groups a list of Tags.Review entries under a single section name.
 */
package app.theme2

data class TagSection(
  val name: String,
  val tags: List<Tags.Review>
)
