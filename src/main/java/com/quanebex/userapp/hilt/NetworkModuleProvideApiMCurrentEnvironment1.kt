/*
 * Returns the current API environment by taking only the first value from the holder's flow.
 */
package com.quanebex.userapp.hilt

import app.club.ApiEnvironmentProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

internal class NetworkModuleProvideApiMCurrentEnvironment1(
    private val environmentHolder: ApiEnvironmentProvider
): suspend (CoroutineScope) -> Any? {

    /**
     * first() waits for one emission and then cancels; an empty flow ends with
     * NoSuchElementException instead of null.
     */
    override suspend operator fun invoke(scope: CoroutineScope): Any? =
        environmentHolder.currentEnvironment.first()
}
