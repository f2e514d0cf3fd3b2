/*
 * Immutable page of members plus page, total and totalPages counters.
 */
package app.theme2

data class MemberPage(
    val page: Int,
    val total: Int,
    val totalPages: Int,
    val members: List<Member>
)
