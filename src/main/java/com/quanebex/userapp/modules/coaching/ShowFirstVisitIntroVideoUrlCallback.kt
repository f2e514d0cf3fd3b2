/*
 * Adapts an asset-lookup callback to a coroutine continuation, resuming it with the full-screen
 * asset's URL, or with null when the map or that entry is missing.
 */
package com.quanebex.userapp.modules.coaching

import contentassets.AssetResult
import com.quanebex.userapp.shared.contentstack.CSAsset
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ShowFirstVisitIntroVideoUrlCallback(
    private val continuation: Continuation<String?>,
) : (Map<CSAsset, AssetResult>?) -> Unit {
    override fun invoke(map: Map<CSAsset, AssetResult>?) {
        val url = map?.get(CSAsset.FullScreenAsset)?.url

        continuation.resume(url)
    }
}
