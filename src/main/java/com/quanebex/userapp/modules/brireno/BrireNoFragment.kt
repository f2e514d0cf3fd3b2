/*
 * Hosts a Compose screen for connected apps and links it to Android permission and activity-result
 * callbacks. Whenever Google Fit access may have changed, it re-reads hasFitPermissions into the
 * view model: on creation, on an OK result for request code 1, and after sign-in. StateCollector
 * collects view-model events while the fragment is STARTED and drives the permission launcher,
 * whose result comes back through onPermissionsResult.
 */
package com.quanebex.userapp.modules.brireno

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import app.brireno.BrireNoFragmentBase
import com.quanebex.userapp.modules.googlefit.GoogleFitWrapper
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.components.fragmentNavBackIconWithAction
import com.quanebex.userapp.shared.theme.UserAppTheme

class BrireNoFragment : BrireNoFragmentBase() {

    val viewModel: BrireNoViewModel by viewModels()

    override fun getScreenName() = "Connected Apps"

    /**
     * Must be assigned before onCreate, which reads it straight away; StateCollector also reaches
     * it through the fragment.
     */
    lateinit var googleFit: GoogleFitWrapper

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and other request codes leave the view model's Google Fit status
        // unchanged.
        when (resultCode) {
            Activity.RESULT_OK -> when (requestCode) {
                1 -> viewModel.onGoogleFitStatusChanged(googleFit.hasFitPermissions())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.onGoogleFitStatusChanged(googleFit.hasFitPermissions())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = launchOnLifecycleState(state = Lifecycle.State.STARTED) {
        viewModel.sharedEvents.collect(StateCollector(this@BrireNoFragment))
    }.let { ComposeView(inflater.context) }.apply {
        setContent {
            UserAppTheme {
                val lifecycleOwner = LocalLifecycleOwner.current
                // Keying on lifecycleOwner re-registers the observer if the owner changes, and
                // onDispose removes it so observers do not pile up.
                DisposableEffect(key1 = lifecycleOwner) {
                    val observer = BrireNoLifecycleObserver(this@BrireNoFragment)
                    lifecycleOwner.lifecycle.addObserver(observer)

                    onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
                }

                BrireNoScreen(
                    navigationIcon = { fragmentNavBackIconWithAction(this@BrireNoFragment) },
                    viewModel = viewModel
                )
                RequestPermissionsRationaleDialogView(viewModel)
                PermissionsAccessDeniedDialogView(viewModel)
                ShowProgress(viewModel.state.value)
            }
        }
    }

    private fun onPermissionsResult(permissions: Map<String, Boolean>) {
        // Sign-in runs only when no permission was refused. For example, {A=true, B=true} signs
        // in, while {A=true, B=false} shows the denied dialog. An empty map also counts as fully
        // granted.
        if (!permissions.values.contains(false)) {
            googleFit.requestSignIn(this) {
                viewModel.onGoogleFitStatusChanged(googleFit.hasFitPermissions())
            }
        } else {
            viewModel.updateState(BrireNoViewModel.State.PERMISSIONS_ACCESS_DENIED_SHOWING)
        }
    }

    /**
     * Registered as a property initializer, so it is set up during construction, before the
     * fragment is created, as registerForActivityResult requires.
     */
    val multiplePermissions = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions: Map<String, Boolean> ->
        onPermissionsResult(permissions)
    }


}
