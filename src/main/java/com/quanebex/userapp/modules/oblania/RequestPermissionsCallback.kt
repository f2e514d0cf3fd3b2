package com.quanebex.userapp.modules.oblania

internal class RequestPermissionsCallback(private val fragment: MeldeTraPlayerFragment) :
    () -> Unit {
    /**
     * Pauses only when fit permissions are already granted; otherwise nothing is dispatched.
     */
    override fun invoke() {
        val presenter = fragment.presenter
        if (fragment.googleFitWrapper!!.hasFitPermissions()) {
            presenter.dispatch(MeldeTraPlayerPresenter.PresenterAction.Pause)
        }
    }
}
