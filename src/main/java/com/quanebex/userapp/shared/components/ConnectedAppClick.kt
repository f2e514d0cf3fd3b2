/*
 * Click handler that runs the app's onClick, doing nothing when the app or its onClick is null.
 */
package com.quanebex.userapp.shared.components

import com.quanebex.userapp.modules.brireno.ConnectedApp

internal class ConnectedAppClick(
    private val app: ConnectedApp?
) : Function0<Unit> {
    override fun invoke() {
        app?.onClick?.invoke()
    }
}
