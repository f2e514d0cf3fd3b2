package com.quanebex.userapp.modules.coaching.personal

// Turns the contact-gym state on if it is not on already.
class ContactGymClickHandler(
    private val viewModel: PersonalScheduleViewModel,
) : Function0<Unit> {
    override fun invoke() {
        run {
            val captured = viewModel
            // Repeated clicks leave a true state unchanged; this handler never sets it back to
            // false.
            if (!captured._isContactGymVisible.value) captured._isContactGymVisible.value = true
        }
    }
}
