/*
 * A shared stateless callback, held in the companion object, that does nothing when invoked.
 */
package com.quanebex.userapp.modules.activityhistory

internal class ErrorScreen1 : () -> Unit {
    override fun invoke() {
    }
    companion object {
        val instance = ErrorScreen1()
    }
}
