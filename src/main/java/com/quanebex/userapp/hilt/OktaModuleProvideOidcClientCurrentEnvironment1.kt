/*
 * Gets the current API environment for an OIDC client by reading one value from the holder's flow.
 */
package com.quanebex.userapp.hilt

import app.club.ApiEnvironmentProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

internal class OktaModuleProvideOidcClientCurrentEnvironment1(
    private val environmentHolder: ApiEnvironmentProvider
): suspend (CoroutineScope) -> Any? {

    /**
     * Suspends until the flow emits; later emissions are ignored, and an empty flow makes first()
     * throw.
     */
    override suspend operator fun invoke(scope: CoroutineScope): Any? =
        environmentHolder.currentEnvironment.first()
}
