/*
 * Immutable member record holding profile, pillar and reel count fields.
 */
package app.theme2

data class Member(
    val id: Int,
    val name: String,
    val role: String,
    val memberType: MemberType?,
    val avatarUrl: String,
    val thumbnailUrl: String,
    val pillar: Pillar?,
    val reelsCount: Int
)
{
    /**
     * Builds a new instance and leaves the original unchanged, the same as copy(name = name).
     */
    fun withName(name: String) = Member(
        id, name, role, memberType, avatarUrl, thumbnailUrl, pillar, reelsCount
    )
}
