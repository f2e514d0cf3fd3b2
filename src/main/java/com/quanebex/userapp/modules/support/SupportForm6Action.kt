/*
 * Callback that runs the wrapped action each time it is invoked.
 */
package com.quanebex.userapp.modules.support

class SupportForm6Action(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action()
    }
}
