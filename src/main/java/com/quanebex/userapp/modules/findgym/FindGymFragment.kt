/*
 * Shows a gym finder screen in Compose and supplies it with the device's location and with
 * navigation. onCreateView builds a fused location client and a callback that stores the first
 * non-null fix in the view model's userLocation and then unsubscribes. onResume subscribes that
 * callback only when fine location permission is granted, and onPause unsubscribes it. The view
 * model talks back through sharedEvents, which the fragment turns into a settings screen or a
 * navigation. Permission state and a location-services error flag go the other way, written into
 * the view model from the Compose permission callbacks.
 */
package com.quanebex.userapp.modules.findgym

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import app.injection.ui.InjectableFragment
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.findgym.FindGymViewModel.Event
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.android.navigateToWithOptions
import com.quanebex.userapp.shared.components.fragmentNavBackIconWithAction
import com.quanebex.userapp.shared.permission.LocationPermissions
import com.quanebex.userapp.shared.theme.UserAppTheme
import androidx.navigation.ActionOnlyNavDirections
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.model.LatLng
import app.navargs.ActionTodayToGymDetailsFragment

class FindGymFragment : InjectableFragment() {

    private val viewModel: FindGymViewModel by viewModels()
    override fun getScreenName(): String = "Gym Finder"
    private var locationCallback: LocationCallback? = null

    private var fusedLocationClient: FusedLocationProviderClient? = null
    /**
     * Asks for high-accuracy fixes about every 1000 ms, never faster than 1000 ms, with at most
     * 1000 ms of batching delay, and waits for an accurate fix before the first delivery.
     */
    private val locationRequest: LocationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 1000L)
        .setMinUpdateIntervalMillis(1000L)
        .setMaxUpdateDelayMillis(1000L)
        .setWaitForAccurateLocation(true)
        .build()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(inflater.context).apply {
        // Client and callback are created here, before onResume runs, so onResume finds both
        // non-null.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireContext())

        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                // A batch may hold several locations, but only the first non-null one is kept,
                // because userLocation is written only while it is still null.
                locationResult.locations.forEach { location ->
                    if (location != null) {
                        // Handle location received
                        if (viewModel.userLocation.value == null) {
                            viewModel.userLocation.value = location
                        }
                        // Stop listening once a location has arrived
                        fusedLocationClient?.removeLocationUpdates(this)
                    }
                }
            }
        }

        launchOnLifecycleState(Lifecycle.State.STARTED) {
            // Events are handled one at a time in the order sharedEvents emits them, and each of
            // the three branches either opens a system screen or navigates.
            viewModel.sharedEvents.collect {
                when (it) {
                    is Event.OpenAppSettings -> {
                        //Open Android settings
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        // The "package" scheme with this app's own package name makes the details
                        // screen open on this app, where its permissions can be changed.
                        val uri = Uri.fromParts(
                            "package",
                            requireContext().packageName,
                            null
                        )
                        intent.data = uri
                        startActivity(intent)
                    }

                    is Event.TourUnavailable -> {
                        navigateToWithOptions(
                            ActionOnlyNavDirections(R.id.action_findGymFragment_to_tourUnavailableFragment),
                            null
                        )
                    }

                    is Event.ShowGymDetails -> {
                        // The gym details carried by the event are passed on as the navigation
                        // argument.
                        navigateToWithOptions(ActionTodayToGymDetailsFragment(it.gymDetails), null)
                    }
                }
            }
        }

        // Disposes the composition when the view tree's lifecycle is destroyed rather than when
        // the view detaches, so a temporary detach does not drop its state.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            UserAppTheme {
                // onGranted sets the permission flag and then sets the services error only when
                // both the GPS and network providers are off; if either is on, the error flag is
                // left as it was.
                LocationPermissions(
                    onGranted = {
                        viewModel.hasLocationPermission.value = true
                        // Check whether location services are enabled
                        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

                        val isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                        val isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

                        if (!isGpsEnabled && !isNetworkEnabled) {
                            // Location services are disabled
                            viewModel.hasLocationServicesError.value = true
                        }
                    },
                    onDenied = viewModel::onPermissionsDenied,
                    partialContent = { onRequest, onCancel -> ShowAskFineLocationPermissionDialogContent(onRequest, onCancel)() },
                    rationaleContent = { onRequest, onCancel -> ShowAskLocationPermissionRationaleDialogContent(onRequest, onCancel)() },
                    deniedContent = { goToSettings ->
                        ShowAskLocationPermissionExplanationDialogContent(viewModel, goToSettings)()
                    }
                )

                // This dialog and the one below take the same view model whose flags the
                // permission callbacks above write.
                ShowEnableLocationServicesDialog(viewModel)

                ShowGetPassErrorDialog(viewModel)

                FindGym(viewModel = viewModel) {
                    // The back icon gets an empty action, so tapping it adds no work beyond what
                    // fragmentNavBackIconWithAction does itself.
                    this@FindGymFragment.fragmentNavBackIconWithAction {}
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Copied into a local val so the mutable property can be smart-cast to non-null for the
        // call below.
        val locationCallback = this.locationCallback
        if (locationCallback != null) {
            // Updates are requested only if fine location is granted at the moment of resume;
            // otherwise nothing is requested until a later onResume finds it granted.
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // Results arrive on the main looper, so the callback writes userLocation on the
                // main thread. Each resume registers again, but a new fix is stored only if
                // userLocation is still null.
                fusedLocationClient?.requestLocationUpdates(
                    locationRequest,
                    locationCallback,
                    Looper.getMainLooper()
                )
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the request in onResume, so no updates are delivered while the fragment is
        // paused.
        locationCallback?.let { fusedLocationClient?.removeLocationUpdates(it) }
    }

    companion object {
        /**
         * Kept in the companion so other code can reach it as FindGymFragment.USA_CENTER without a
         * fragment instance.
         */
        val USA_CENTER = LatLng(37.0902, -95.7129)
    }
}
