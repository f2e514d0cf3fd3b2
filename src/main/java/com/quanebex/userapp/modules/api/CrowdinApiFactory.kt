/*
 * The provider's retrofit is read only when invoke runs, so constructing this factory creates no
 * proxy.
 */
package com.quanebex.userapp.modules.api

import com.quanebex.userapp.modules.api.apiservice.ManifestService

/**
 * Each invoke asks the shared provider's Retrofit for a fresh ManifestService proxy.
 */
internal class CrowdinApiFactory(private val provider: ApiProvider) : Function0<ManifestService> {
    override fun invoke(): ManifestService = provider.retrofit.create(ManifestService::class.java)
}
