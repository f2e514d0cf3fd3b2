/*
 * Suspends until the holder's currentEnvironment flow emits, then returns that single value to the
 * caller.
 */
package com.quanebex.userapp.hilt

import app.club.ApiEnvironmentProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

internal class NetworkModuleProvideApiHeaderInterceptorCurrentEnvironment1(
    private val environmentHolder: ApiEnvironmentProvider
): suspend (CoroutineScope) -> Any? {

    /**
     * Collection stops after the first emission; a flow that completes without emitting makes
     * first() throw NoSuchElementException.
     */
    override suspend operator fun invoke(scope: CoroutineScope): Any? =
        environmentHolder.currentEnvironment.first()
}
