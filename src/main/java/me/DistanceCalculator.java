/*
 * Computes the straight-line distance from a map position to a club coordinate and returns it in
 * miles or kilometers inside a DistanceResource. The result is null when any input is null or the
 * measured distance is zero.
 */
package me;

import android.location.Location;

import com.quanebex.userapp.modules.api.apiservice.CoordinateResource;
import com.quanebex.userapp.modules.api.apiservice.DistanceResource;
import com.quanebex.userapp.modules.api.apiservice.Units;
import com.google.android.gms.maps.model.LatLng;

import kotlin.NoWhenBranchMatchedException;

public final class DistanceCalculator {

    public static final DistanceCalculator INSTANCE = new DistanceCalculator();

    public static DistanceResource computeDistance(
            LatLng location,
            CoordinateResource clubCoordinate,
            Units units
    ) {
        DistanceResource distanceResource = null;

        if (location != null && clubCoordinate != null && units != null) {
            // Location.distanceBetween writes the distance in meters into the first slot of this
            // one-element array.
            float[] distance = new float[1];
            Location.distanceBetween(
                    location.latitude, location.longitude,
                    clubCoordinate.getLatitude(), clubCoordinate.getLongitude(),
                    distance
            );

            // A zero distance, such as identical points, returns null rather than a zero-valued
            // resource.
            if (distance[0] > 0f) {
                double distValue;
                switch (units) {
                    case MILES:
                        // Meters to miles; for example 1000 m times this factor gives about 0.62
                        // miles.
                        distValue = distance[0] * 0.0006213727366498068;
                        break;
                    case KILOMETERS:
                        // Meters to kilometers, so 2500 m becomes 2.5.
                        distValue = distance[0] * 0.001;
                        break;
                    default:
                        // Any other Units constant ends in this exception instead of a result.
                        throw new NoWhenBranchMatchedException();
                }

                distanceResource = new DistanceResource(
                        distValue,
                        units
                );
            }
        }

        return distanceResource;
    }
}
