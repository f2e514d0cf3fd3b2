/*
 * Turns each one-off UiEvent from BrireNoViewModel into an action on its fragment: starting the
 * Google Fit permission flow, launching the Android permission request, navigating to a connect or
 * manage destination, or opening system settings. It uses the fragment's public googleFit,
 * viewModel and multiplePermissions, so googleFit must be assigned before any event arrives.
 */
package com.quanebex.userapp.modules.brireno

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.navigation.ActionOnlyNavDirections
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.android.navigateToWithOptions
import kotlinx.coroutines.flow.FlowCollector

class StateCollector(private val fragment: BrireNoFragment) :
    FlowCollector<BrireNoViewModel.UiEvent> {
    override suspend fun emit(value: BrireNoViewModel.UiEvent) {
        when (value) {
            is BrireNoViewModel.UiEvent.NavigateToGoogleFitSettings -> {
                // The wrapper reports back through callbacks: the rationale case switches the view
                // model to its rationale dialog state, while isLoggedIn refreshes the stored
                // Google Fit status.
                fragment.googleFit.requestPermissions(
                    fragment = fragment,
                    launchPermissions = fragment.multiplePermissions,
                    onRequestPermissionsRationale = {
                        fragment.viewModel.updateState(BrireNoViewModel.State.REQUEST_PERMISSIONS_RATIONALE_SHOWING)
                    },
                    isLoggedIn = {
                        fragment.viewModel.onGoogleFitStatusChanged(
                            fragment.googleFit.hasFitPermissions()
                        )
                    }
                )
            }
            is BrireNoViewModel.UiEvent.RequestPermissions -> {
                // The grant map from this launch is delivered to the fragment's
                // onPermissionsResult.
                fragment.multiplePermissions.launch(fragment.googleFit.androidPermissions.value)
            }
            is BrireNoViewModel.UiEvent.NavigateToEvoltConnect -> {
                fragment.navigateToWithOptions(
                    ActionOnlyNavDirections(R.id.action_brireNoFragment_to_connectEvoltAccountFragment),
                    null
                )
            }
            is BrireNoViewModel.UiEvent.NavigateToEvoltManage -> {
                fragment.navigateToWithOptions(
                    ActionOnlyNavDirections(R.id.action_brireNoFragment_to_evoltScanResultListFragment),
                    null
                )
            }
            is BrireNoViewModel.UiEvent.ShowPermissionsDenied -> {
                // Opens this app's own system details page, built from its package name, so that
                // permissions refused earlier can be granted by hand.
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.fromParts("package", fragment.requireContext().packageName, null)
                    addCategory(Intent.CATEGORY_DEFAULT)
                }.also {
                    fragment.startActivity(it)
                }
            }
        }
    }
}
