package com.quanebex.userapp.modules.coaching.classdetails

internal class OnEmailClick(
    private val viewModel: ClassDetailsViewModel,
) : () -> Unit {
    override fun invoke() {
        // A null address becomes empty and is then dropped by the blank check below.
        val email = viewModel.club.email.orEmpty()
        if (email.isNotBlank()) {
            // Emits only for a non-blank address; the address travels inside an EmailGym event.
            viewModel.coordinate(ClassDetailsViewModel.UiEvent.EmailGym(email))
        }
    }
}
