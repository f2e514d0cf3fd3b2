/*
 * Starts a reservation in the view model's coroutine scope, but only when the appointment's state
 * allows it.
 */
package com.quanebex.userapp.modules.coaching.classdetails

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class OnReserve(
    private val viewModel: ClassDetailsViewModel,
) : () -> Unit {
    override fun invoke() {
        // Example: not booked with reservedCount 0 and capacity 20 does nothing; capacity 0 or
        // reservedCount 3 launches reserve.
        if (!viewModel.isBooked && (viewModel.reservedCount.value > 0 || viewModel.appointment.capacity == 0)) {
            viewModel.viewModelScope.launch {
                viewModel.reserve()
            }
        }
    }
}
