/*
 * Moves the map camera to the selected place's coordinates and reports that same position to the
 * view model.
 */
package com.quanebex.userapp.modules.findgym

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState

suspend fun FindGym3(viewModel: FindGymViewModel, cameraPositionState: CameraPositionState) {
    // Skipped when no place is selected or the selected place has no latLng.
    viewModel.selectedPlace.value?.latLng?.let {
        val latLng = LatLng(it.latitude, it.longitude)
        cameraPositionState.move(CameraUpdateFactory.newLatLng(latLng))
        viewModel.onCameraPositionChanged(latLng)
    } }
