/*
 * Subclasses supply a title, a view model and the composable body. The base owns the permission
 * launcher and writes its results into that view model's mutable flows, so getViewModel should
 * return the same instance each time. Each view creation starts the permission request, and a
 * grant leads to one last-location read.
 */
package com.quanebex.userapp.modules.gymbusymeter.base

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import app.injection.ui.InjectableFragment
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.quanebex.userapp.shared.theme.ThemeM3

/**
 * Busy meter screens: asks for the location permission, hands the last known location to the view
 * model (distances and the nearby search use it) and renders the subclass's content.
 */
abstract class BaseBusyMeterFragment : InjectableFragment() {

    abstract fun getTitle(): String

    abstract fun getViewModel(): BaseZenmeBexMeterViewModel

    @Composable
    abstract fun renderContent()

    /** With the header, content sits below the status bar; without it (the map) it fills the screen. */
    open val isBusyMeterHeaderVisible: Boolean
        get() = true

    override fun getScreenName() = getTitle()

    /**
     * Registered as a property initializer, so it exists before the fragment is created, as the
     * activity result API requires.
     */
    private val permissionRequest = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        val granted = result.values.any { it }
        // Either permission counts as a grant, so coarse alone proceeds; otherwise the request
        // flag is set, so a denial of both gives (false, true).
        getViewModel().mutablePermissionState.value = BaseZenmeBexMeterViewModel.PermissionState(granted, !granted)
        if (granted) requestLocation()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setContent {
                ThemeM3 {
                    Box(if (isBusyMeterHeaderVisible) Modifier.statusBarsPadding() else Modifier) { renderContent() }
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Asks on every view creation, so a view rebuilt from the back stack asks again;
        // permissions already granted return at once without a prompt.
        permissionRequest.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
    }

    @SuppressLint("MissingPermission")
    private fun requestLocation() {
        // A null last location, which the provider returns when none is cached, leaves the
        // previous value in the flow.
        LocationServices.getFusedLocationProviderClient(requireContext()).lastLocation.addOnSuccessListener { location ->
            location?.let { getViewModel().mutableLocationServiceRequest.value = LatLng(it.latitude, it.longitude) }
        }
    }
}
