/*
 * Builds a new map camera state on each call, starting at FindGymFragment.USA_CENTER with zoom 11
 * and zero tilt and bearing.
 */
package com.quanebex.userapp.modules.findgym

import com.google.android.gms.maps.model.CameraPosition
import com.google.maps.android.compose.CameraPositionState

class CameraPositionStateFactory : () -> CameraPositionState {
    override fun invoke(): CameraPositionState = CameraPositionState().apply {
        position = CameraPosition(FindGymFragment.USA_CENTER, 11f, 0f, 0f)
    }
}
