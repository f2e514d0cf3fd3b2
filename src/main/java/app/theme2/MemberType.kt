package app.theme2

sealed class MemberType {
    object GymGuest : MemberType()
    object GymStaff : MemberType()
    object GymMember : MemberType()
    object ExpertCoach : MemberType()
    object PlanUser : MemberType()
}
