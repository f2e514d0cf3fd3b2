/*
 * Runs a Compose flow for the fine and coarse location permissions. It reads the grant state once
 * into a remembered state holder, and the caller's slot composables and the permission launcher
 * move that state on. A lifecycle observer acts on the state at each ON_START: it calls onGranted,
 * launches the system request when the state is Requesting, or calls onDenied for a denial that
 * shows no rationale. The composable body then picks the partial, rationale or denied slot from
 * the current state.
 */
package com.quanebex.userapp.shared.permission

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

@Composable
fun LocationPermissions(
    onGranted: () -> Unit,
    onDenied: () -> Unit,
    partialContent: @Composable (onRequest: () -> Unit, onCancel: () -> Unit) -> Unit,
    rationaleContent: @Composable (onRequest: () -> Unit, onCancel: () -> Unit) -> Unit,
    deniedContent: @Composable (onRequest: () -> Unit) -> Unit,
) {
    val locationPermissions = arrayOf(
        "android.permission.ACCESS_FINE_LOCATION",
        "android.permission.ACCESS_COARSE_LOCATION"
    )
    val context = LocalContext.current
    val activity = context.findActivity()

    // Initial state: granted, rationale needed, partly granted (denied), or nothing granted yet (request)
    val permissionState = remember {
        // This check runs only at first composition because it sits inside remember, so grants
        // changed outside the app are not re-read here.
        val permissionResults = locationPermissions.associateWith {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
        mutableStateOf(
            if (!permissionResults.allPermissionsGranted()) {
                // With no Activity in the context chain, the rationale check counts as false for
                // every permission.
                if (locationPermissions.any {
                        activity != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, it)
                    }) {
                    PermissionState.Denied(true)
                } else if (permissionResults.revokedPermissions().size !=
                    permissionResults.size
                ) {
                    PermissionState.Denied(false)
                } else {
                    // Nothing is granted and no rationale is due, so the observer launches the
                    // request on the next ON_START.
                    PermissionState.Requesting
                }
            } else {
                PermissionState.Granted
            }
        )
    }

    // Lets a partial grant show partialContent once only; later partial results fall through to a
    // Denied state.
    val multiplePermissionsRequested = remember { mutableStateOf(false) }

    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        val allPermissionsGranted by derivedStateOf { it.allPermissionsGranted() }
        val revokedPermissionList by derivedStateOf {
            it.revokedPermissions()
        }
        permissionState.value = when {
            allPermissionsGranted -> PermissionState.Granted
            // If only coarse comes back granted, the revoked list has 1 entry against 2
            // permissions, so the first such result gives NotAllRevoked.
            locationPermissions.size != revokedPermissionList.size &&
                !multiplePermissionsRequested.value -> {
                multiplePermissionsRequested.value = true
                PermissionState.NotAllRevoked
            }
            else -> {
                val showRationale = locationPermissions.any {
                    activity != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, it)
                }
                PermissionState.Denied(showRationale)
            }
        }
    }

    val observer = remember(locationPermissions) {
        LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_START) {
                when {
                    permissionState.value == PermissionState.Granted -> onGranted()
                    permissionState.value == PermissionState.Requesting -> {
                        launcher.launch(locationPermissions)
                    }

                    permissionState.value is PermissionState.Denied -> {
                        val current = permissionState.value
                        // A denial with a rationale does nothing here and leaves the rationale
                        // slot on screen for the user.
                        if (current !is PermissionState.Denied || current.shouldShowRationale.not()) {
                            onDenied()
                        }
                    }
                }
            }
        }
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // A lifecycle that is already started sends ON_START to a newly added observer at once. The
    // state is therefore acted on each time the observer is registered, as well as on each return
    // to the foreground.
    DisposableEffect(lifecycle, observer) {
        lifecycle.addObserver(observer)
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }

    when (permissionState.value) {
        // onRequest sets Requesting so the request is launched again, and onCancel turns the
        // partial grant into a plain denial.
        PermissionState.NotAllRevoked -> {
            partialContent(
                remember(permissionState) {
                    {
                        permissionState.value = PermissionState.Requesting
                    }
                },
                remember(permissionState) {
                    {
                        permissionState.value = PermissionState.Denied(false)
                    }
                }
            )
        }

        is PermissionState.Denied -> {
            val current = permissionState.value
            if (current is PermissionState.Denied && current.shouldShowRationale) {
                rationaleContent(
                    remember(permissionState) {
                        {
                            permissionState.value = PermissionState.Requesting
                        }
                    },
                    remember(permissionState) {
                        {
                            permissionState.value = PermissionState.Denied(false)
                        }
                    }
                )
            } else {
                deniedContent(
                    remember(permissionState) {
                        {
                            // Unspecified matches no branch below, so no slot is shown and the
                            // observer takes no action for it.
                            permissionState.value = PermissionState.Unspecified
                        }
                    }
                )
            }
        }

        else -> Unit
    }
}


/**
 * An empty result map counts as not granted.
 */
private fun Map<String, Boolean>.allPermissionsGranted() =
    this.isNotEmpty() && this.all { it.value }

private fun Map<String, Boolean>.revokedPermissions() = filterNot { it.value }

/**
 * Walks down the ContextWrapper chain until it reaches an Activity, and returns null if the chain
 * ends without one.
 */
private tailrec fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
