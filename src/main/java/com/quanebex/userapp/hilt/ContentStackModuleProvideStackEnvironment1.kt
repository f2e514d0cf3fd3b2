/*
 * Supplies the current API environment by suspending for one value from the holder's
 * currentEnvironment flow.
 */
package com.quanebex.userapp.hilt

import app.club.ApiEnvironmentProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

internal class ContentStackModuleProvideStackEnvironment1(
    private val environmentHolder: ApiEnvironmentProvider
): suspend (CoroutineScope) -> Any? {

    /**
     * first() suspends until the flow emits, returns that value and cancels collection; an empty
     * flow throws NoSuchElementException.
     */
    override suspend operator fun invoke(scope: CoroutineScope): Any? =
        environmentHolder.currentEnvironment.first()
}
