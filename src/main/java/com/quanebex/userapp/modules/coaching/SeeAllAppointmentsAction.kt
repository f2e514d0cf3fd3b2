/*
 * Opens fitness consultation booking with the club profile and inventory. It does nothing without
 * a profile and passes an empty list when the inventory is null.
 */
package com.quanebex.userapp.modules.coaching

class SeeAllAppointmentsAction(
    private val viewModel: CoachingViewModel,
) : () -> Unit {
    override fun invoke() {
        val profile = viewModel.getClubProfile() ?: return
        viewModel.coordinate(
            CoachingViewModel.CoachingEffect.OpenFitnessConsultationBooking(
                profile,
                viewModel.getInventory() ?: emptyList(),
            ),
        )
    }
}
