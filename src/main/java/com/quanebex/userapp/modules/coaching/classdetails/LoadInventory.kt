/*
 * Marks the model busy, asks it for inventory keyed by the first emitted user's membership
 * afNumber, then sets it idle.
 */
package com.quanebex.userapp.modules.coaching.classdetails

import com.quanebex.userapp.modules.coaching.classdetails.ClassDetailsViewModel.State
import kotlinx.coroutines.flow.first

class LoadInventory(
    private val model: ClassDetailsViewModel,
) {
    suspend operator fun invoke() {
        model.state = State.BUSY
        model.userService.userFlow.first()?.let { user ->
            user.membership?.afNumber?.let { model.getInventory(it) }
        }

        // This line is reached even when there is no user or afNumber.
        model.state = State.IDLE
    }
}
