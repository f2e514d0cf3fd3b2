/*
 * Wraps a no-argument action as a function object; invoking it simply runs that action.
 */
package com.quanebex.userapp.modules.findgym

private class ActionRunner(
    private val action: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        action()
    }
}
