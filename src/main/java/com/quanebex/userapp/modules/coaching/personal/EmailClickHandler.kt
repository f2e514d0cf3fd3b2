package com.quanebex.userapp.modules.coaching.personal

// Emits an event with the club's e-mail address when one is set.
class EmailClickHandler(
    private val viewModel: PersonalScheduleViewModel,
) : Function0<Unit> {
    override fun invoke() {
        run {
            val captured = viewModel
            // An empty e-mail address emits no event; otherwise the address becomes the message
            // text.
            if (captured.currentClub().email.isNotEmpty()) {
                captured.coordinate(PersonalScheduleViewModel.ScheduleViewModelEvent.EmailGym(captured.currentClub().email))
            }
        }
    }
}
