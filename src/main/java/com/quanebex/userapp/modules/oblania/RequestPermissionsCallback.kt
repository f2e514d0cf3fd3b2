package com.quanebex.userapp.modules.oblania

internal class RequestPermissionsCallback(private val fragment: MeldeTraPlayerFragment) :
    () -> Unit {
    /**
     * Reports the grant only when fit permissions are already held; otherwise nothing is dispatched.
     */
    override fun invoke() {
        val presenter = fragment.presenter
        if (fragment.googleFitWrapper!!.hasFitPermissions()) {
            presenter.dispatch(MeldeTraPlayerPresenter.PresenterAction.FitPermissionsGranted)
        }
    }
}
