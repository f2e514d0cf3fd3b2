package app.map

import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.compose.MapType
import java.util.Objects

/**
 * The configuration options that control the way the map looks.
 */
public class MapProperties(
      /** Controls whether 3D buildings are shown. */
      public val isBuildingEnabled: Boolean = false,

      /** Controls whether indoor floor plans are displayed. */
      public val isIndoorEnabled: Boolean = false,

      /** Controls whether the user's current location is displayed on the map. */
      public val isMyLocationEnabled: Boolean = false,

      /** Controls whether traffic is displayed on the map. */
      public val isTrafficEnabled: Boolean = false,

      /** Specifies the world bounds around which the map's camera target can move. */
      public val latLngBoundsForCameraTarget: LatLngBounds? = null,

      /** Configures the style of the map. */
      public val mapStyleOptions: MapStyleOptions? = null,

      /** Sets the type of map tiles. */
      public val mapType: MapType = MapType.NORMAL,

      /** Sets a preferred upper bound for camera zoom */
      public val maxZoomPreference: Float = 21.0f,

      /** Sets a preferred lower bound for camera zoom */
      public val minZoomPreference: Float = 3.0f,
) {

    /**
     * Compares every constructor property, so two instances built with the same options are equal
     * even though this is not a data class.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is MapProperties) return false
        // The is check above smart-casts other, so o reads its properties without a cast.
        val o = other
        return (
            isBuildingEnabled == o.isBuildingEnabled &&
            isIndoorEnabled == o.isIndoorEnabled &&
            isMyLocationEnabled == o.isMyLocationEnabled &&
            isTrafficEnabled == o.isTrafficEnabled &&
            latLngBoundsForCameraTarget == o.latLngBoundsForCameraTarget &&
            mapStyleOptions == o.mapStyleOptions &&
            mapType == o.mapType &&
            maxZoomPreference == o.maxZoomPreference &&
            minZoomPreference == o.minZoomPreference
        )
    }

    /**
     * Hashes the same nine properties that equals compares, keeping equal instances on equal
     * hashes; any property added to equals must be added here too.
     */
    override fun hashCode(): Int {
        return Objects.hash(
            isBuildingEnabled,
            isIndoorEnabled,
            isMyLocationEnabled,
            isTrafficEnabled,
            latLngBoundsForCameraTarget,
            mapStyleOptions,
            mapType,
            maxZoomPreference,
            minZoomPreference,
        )
    }

    /**
     * Lists every property by name; keep it in step with equals and hashCode when properties
     * change.
     */
    override fun toString(): String {
        return "MapProperties(" +
            "isBuildingEnabled=${isBuildingEnabled}, " +
            "isIndoorEnabled=${isIndoorEnabled}, " +
            "isMyLocationEnabled=${isMyLocationEnabled}, " +
            "isTrafficEnabled=${isTrafficEnabled}, " +
            "latLngBoundsForCameraTarget=${latLngBoundsForCameraTarget}, " +
            "mapStyleOptions=${mapStyleOptions}, " +
            "mapType=${mapType}, " +
            "maxZoomPreference=${maxZoomPreference}, " +
            "minZoomPreference=${minZoomPreference}" +
            ")"
    }
}
