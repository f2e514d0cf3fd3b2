/*
 * Hosts the gym details Compose screen in a sheet fragment and routes the view model's events to
 * GymDetailsEventHandler. It also keeps a live distance from the device to the gym. The location
 * client and callback are created in onCreateView, requested in onResume and removed in onPause,
 * so fixes arrive only while the fragment is resumed.
 */
package com.quanebex.userapp.modules.gymdetails

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.components.arrowBackIconM3
import com.quanebex.userapp.shared.components.navBackIconM3
import com.quanebex.userapp.shared.theme.ThemeM3
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import app.injection.ui.InjectableSheetFragment

class GymDetailsFragment : InjectableSheetFragment() {

    val viewModel: GymDetailsViewModel by viewModels()

    override fun getScreenName() = if (viewModel.isMyGym) "Home Gym" else "Gym Details"

    private var fusedLocationClient: FusedLocationProviderClient? = null

    private var locationCallback: LocationCallback? = null

    /**
     * High accuracy with a desired interval of 1000 ms; the 5000 ms minimum update interval means
     * fixes are delivered no more often than every five seconds.
     */
    private val locationRequest: LocationRequest = LocationRequest.Builder(
        Priority.PRIORITY_HIGH_ACCURACY,
        1000
    ).apply {
        setMinUpdateIntervalMillis(5000)
    }.build()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        this.fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireContext())
        this.locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                // Each fix in a batch overwrites distanceToClubInMeters, so the last one in the
                // list remains; with no distanceUserEnteredLocation set, nothing is written.
                for (location in locationResult.locations) {
                    if (location != null) {
                        val geoPoint = viewModel.distanceUserEnteredLocation
                        if (geoPoint != null) {
                            // This Location only carries the gym coordinates so distanceTo can
                            // return meters as a Float, widened to Double.
                            val locationGym = Location("").apply {
                                latitude = geoPoint.latitude
                                longitude = geoPoint.longitude
                            }
                            viewModel.distanceToClubInMeters = location.distanceTo(locationGym).toDouble()
                        }
                    }
                }
            }
        }
        // Each event is handed to a new GymDetailsEventHandler bound to this fragment.
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            viewModel.sharedEvents.collect(GymDetailsEventHandler(this@GymDetailsFragment))
        }
        return ComposeView(inflater.context).apply {
            setContent {
                ThemeM3 {
                    ShowGetPassErrorDialog(viewModel)
                    // The back icon shows for the user's own gym or whenever the close icon is
                    // hidden; tapping it calls onClose.
                    GymDetailsScreen(
                        content = {
                            navBackIconM3(
                                showIcon = {
                                    viewModel.isMyGym || !viewModel.showCloseIcon
                                }, viewModel::onClose, {
                                    arrowBackIconM3()
                                })
                        }, model = viewModel
                    )
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // This pairs with the request in onResume, so the callback does not fire while paused.
        locationCallback?.let {
            fusedLocationClient?.removeLocationUpdates(it)
        }
    }

    override fun onResume() {
        super.onResume()
        locationCallback?.let {
            // Requesting without fine location permission throws SecurityException, so the request
            // is skipped and the distance never updates. The main looper keeps view model writes
            // on the main thread.
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                fusedLocationClient?.requestLocationUpdates(
                    locationRequest, it, Looper.getMainLooper()
                )
            }
        }
    }
}
