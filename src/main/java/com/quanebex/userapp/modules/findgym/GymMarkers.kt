/*
 * Puts gym search results on a Compose map as clickable markers, each placed at the gym's
 * coordinates with an icon chosen from its selection and open state. The tapped gym goes back to
 * the caller, which owns the selection, so a new icon shows only when a new list arrives.
 */
package com.quanebex.userapp.modules.findgym

import androidx.compose.runtime.Composable
import app.club.ClubSearchModel
import com.quanebex.userapp.R
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState

/**
 * Draws one marker per gym; an empty list draws none.
 */
@Composable
fun GymMarkers(gyms: List<ClubSearchModel>, onGymClick: (ClubSearchModel) -> Unit) {
    gyms.forEach { gym ->
        val icon = run {
            // Selection wins over open state, so a selected closed gym still gets the selected
            // icon.
            val icon = when {
                gym.isSelected -> R.drawable.marker_selected1
                // A gym that is neither selected nor open falls through to the closed icon.
                gym.isOpen -> R.drawable.open_markers1
                else -> R.drawable.closed_markers1
            }

            // The drawable id is turned into a map bitmap descriptor each time the list is
            // composed.
            BitmapDescriptorFactory.fromResource(icon)
        }
        // Returning true from onClick consumes the click, so the map's default marker behaviour
        // does not run.
        Marker(
            state = MarkerState(position = LatLng(gym.coordinates.latitude, gym.coordinates.longitude)),
            icon = icon,
            onClick = {
                onGymClick(gym)
                true
            }
        )
    }
}
