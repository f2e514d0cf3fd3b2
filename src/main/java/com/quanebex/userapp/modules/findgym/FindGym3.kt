package com.quanebex.userapp.modules.findgym

import app.maps.MapsUtils
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState

/**
 * Does nothing unless a place is selected and has a location.
 */
suspend fun FindGym3(viewModel: FindGymViewModel, cameraPositionState: CameraPositionState) {
    viewModel.selectedPlace.value?.location?.let {
        val latLng = LatLng(it.latitude, it.longitude)
        // Camera jumps instantly to the place, then the view model receives that position.
        cameraPositionState.move(MapsUtils.newLatLngUpdate(latLng))
        viewModel.onCameraPositionChanged(latLng)
    } }
