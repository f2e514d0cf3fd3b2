package com.quanebex.userapp.modules.oblania

/**
 * Manages the permission request results
 */
internal class MultiplePermissionsCallback(
    private val fragment: MeldeTraPlayerFragment,
) : () -> Unit {
    /**
     * Runs after a permission request; only when Fit permissions are held is FitPermissionsGranted sent, and it
     * shows the granted message.
     */
    override fun invoke() {
        val permissionsGranted = fragment.googleFitWrapper!!.hasFitPermissions()
        if (permissionsGranted) {
            // Permissions are granted and we can save the results
            fragment.presenter.dispatch(MeldeTraPlayerPresenter.PresenterAction.FitPermissionsGranted)
        }
    }
}
