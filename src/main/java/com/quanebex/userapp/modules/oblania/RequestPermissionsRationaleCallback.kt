package com.quanebex.userapp.modules.oblania

/**
 * Invoked when the permission rationale is shown; the player asks for the Fit permissions.
 */
internal class RequestPermissionsRationaleCallback(private val receiver: MeldeTraPlayerPresenter) :
    () -> Unit {
    override fun invoke() {
        receiver.dispatch(MeldeTraPlayerPresenter.PresenterAction.AskForFitPermissions)
    }
}
