package com.quanebex.userapp.modules.coaching.personal

// Emits an event with the club's phone number when one is set.
class CallClickHandler(
    private val viewModel: PersonalScheduleViewModel,
) : Function0<Unit> {
    override fun invoke() {
        run {
            val captured = viewModel
            // An empty phone number emits nothing; getClub is read twice, so both reads must
            // return the same club.
            if (captured.getClub().phoneNumber.isNotEmpty()) {
                captured.coordinate(PersonalScheduleViewModel.ScheduleViewModelEvent.ShowError(captured.getClub().phoneNumber))
            }
        }
    }
}
