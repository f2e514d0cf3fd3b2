/*
 * Holds one page of reels along with its page number and totals.
 */
package app.theme2

data class ReelPage(
  val page: Int,
  val total: Int,
  val totalPages: Int,
  val reels: List<Reel>
)
