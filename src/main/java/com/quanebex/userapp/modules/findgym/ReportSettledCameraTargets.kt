/*
 * Forwards the map camera's target to the view model once it settles, and suspends until its
 * coroutine is cancelled.
 */
package com.quanebex.userapp.modules.findgym

import androidx.compose.runtime.snapshotFlow
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import kotlin.math.abs
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * Suspends until cancelled, reporting settled camera targets to the view model.
 */
@OptIn(FlowPreview::class)
suspend fun reportSettledCameraTargets(viewModel: FindGymViewModel, cameraPositionState: CameraPositionState) {
    // Emits whenever the camera position snapshot changes, including during gestures.
    snapshotFlow { cameraPositionState.position }
        .map {
            // Only the target is compared, and it is compared against the last value let through,
            // so a move under 0.001 degrees on both axes is dropped: from 10.0000, 10.0004 is
            // dropped and 10.0012 passes.
            val v: LatLng = it.target
            v
        }.distinctUntilChanged { old, new ->
        abs(old.latitude - new.latitude) < 0.001 && abs(old.longitude - new.longitude) < 0.001
    }
        .debounce(500L)
        .onEach {
            // Runs only after 500 ms with no newer target.
            viewModel.onCameraPositionChanged(it)
        }.collect()
}
