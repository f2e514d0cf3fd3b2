/*
 * Holds the map screen state as immutable data. The defaults give an empty state that is not
 * loading and is centred on US_CENTER.
 */
package app.zenmebex

import com.google.android.gms.maps.model.LatLng
import java.time.DayOfWeek
import java.time.LocalDate

data class MapUiState(
    val isLoading: Boolean = false,
    val selectedDay: DayOfWeek = LocalDate.now().dayOfWeek,
    val userLocation: LatLng? = US_CENTER,
    val searchLocation: LatLng? = null,
    val nearestGymList: List<GymInfo> = listOf(),
    val homeGym : GymInfo? = null
) {
    companion object {
        val US_CENTER = LatLng(37.0902, -95.7129)
    }
}
