package com.quanebex.userapp.modules.coaching.classdetails

internal class OnCallClick(
    private val viewModel: ClassDetailsViewModel,
) : () -> Unit {
    override fun invoke() {
        // A null number becomes empty and is then dropped by the blank check below.
        val phone = viewModel.club.phoneNumber.orEmpty()
        if (phone.isNotBlank()) {
            // Emits only for a non-blank phone number, inside a CallGym event.
            viewModel.coordinate(ClassDetailsViewModel.UiEvent.CallGym(phone))
        }
    }
}
