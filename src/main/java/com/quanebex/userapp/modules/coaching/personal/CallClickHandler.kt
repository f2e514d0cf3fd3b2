package com.quanebex.userapp.modules.coaching.personal

// Emits an event with the club's phone number when one is set.
class CallClickHandler(
    private val viewModel: PersonalScheduleViewModel,
) : Function0<Unit> {
    override fun invoke() {
        run {
            val captured = viewModel
            // An empty phone number emits nothing; currentClub() is read twice, so both reads must
            // return the same club.
            if (captured.currentClub().phoneNumber.isNotEmpty()) {
                captured.coordinate(PersonalScheduleViewModel.ScheduleViewModelEvent.CallGym(captured.currentClub().phoneNumber))
            }
        }
    }
}
