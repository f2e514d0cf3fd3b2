/*
 * Turns view-model side effects into snackbar messages by collecting sideEffects and showing a
 * localized string from resources for each event type.
 */
package com.quanebex.userapp.modules.gymdetails

import android.content.res.Resources
import androidx.compose.material3.SnackbarHostState
import com.quanebex.userapp.R
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun snackbarEffect(
    model: GymDetailsViewModel,
    snackbarHostState: SnackbarHostState,
    resources: Resources
) {
    // collect suspends the caller until the flow ends or the coroutine is cancelled. showSnackbar
    // suspends until the snackbar is dismissed, so events appear one after another.
    model.sideEffects.collect(object : FlowCollector<GymDetailsViewModel.SideEffect> {
        override suspend fun emit(value: GymDetailsViewModel.SideEffect) {
            when (value) {
                is GymDetailsViewModel.SideEffect.ErrorEvent -> {
                    snackbarHostState.showSnackbar(resources.getString(R.string.error_unknown))
                }
                is GymDetailsViewModel.SideEffect.MapsNeededEvent -> {
                    snackbarHostState.showSnackbar(resources.getString(R.string.gym_details_install_maps))
                }
            }
        }
    })
}
