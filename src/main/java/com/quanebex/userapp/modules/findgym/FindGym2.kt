/*
 * Moves the map camera to the view model's user location and reports that same position back to
 * the view model.
 */
package com.quanebex.userapp.modules.findgym

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState

suspend fun FindGym2(viewModel: FindGymViewModel, cameraPositionState: CameraPositionState) {
    // When userLocation is null, the camera stays put and nothing is reported.
    viewModel.userLocation.value?.let {
        val latLng = LatLng(it.latitude, it.longitude)
        cameraPositionState.move(CameraUpdateFactory.newLatLng(latLng))
        viewModel.onCameraPositionChanged(latLng)
    }
}
