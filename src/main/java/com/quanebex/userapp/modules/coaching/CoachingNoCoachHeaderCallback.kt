package com.quanebex.userapp.modules.coaching

import contentassets.AssetResult
import com.quanebex.userapp.shared.contentstack.CSAsset
import kotlinx.coroutines.channels.SendChannel

/**
 * Sends the "no coach" header image from the received assets, or null when absent.
 */
internal class CoachingNoCoachHeaderCallback(
    private val channel: SendChannel<AssetResult?>,
) : (Map<CSAsset, AssetResult>?) -> Unit {
    override fun invoke(assets: Map<CSAsset, AssetResult>?) {
        val assetResult = assets?.get(CSAsset.NoCoachHeaderImage)
        // A missing map or missing image sends null, so the receiver can tell "no image" apart
        // from no update yet.
        channel.trySend(assetResult)
    }
}
