package com.quanebex.userapp.modules.coaching.personal

// Updates the contact-gym state only when it actually changes.
class ContactGymStateChangeHandler(
    private val viewModel: PersonalScheduleViewModel,
) : Function1<Boolean, Unit> {
    override fun invoke(isVisible: Boolean) {
        val captured = viewModel
        // Comparing first skips writing an equal value, so no redundant assignment reaches
        // observers.
        if (captured._isContactGymVisible.value != isVisible) captured._isContactGymVisible.value = isVisible
    }
}
