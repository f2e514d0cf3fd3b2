/*
 * A closed hierarchy in which ExpertCoach sits directly under MemberType and the four other
 * singletons are Individual subtypes.
 */
package app.theme2

sealed class MemberType {
    /** Every member who is not an expert coach. */
    sealed class Individual : MemberType()
    object GymGuest : Individual()
    object GymStaff : Individual()
    object GymMember : Individual()
    object ExpertCoach : MemberType()
    object PlanUser : Individual()
}
