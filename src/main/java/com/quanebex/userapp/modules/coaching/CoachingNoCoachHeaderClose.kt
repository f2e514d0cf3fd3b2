/*
 * Closes the given asset channel when invoked, so any later trySend on it fails.
 */
package com.quanebex.userapp.modules.coaching

import contentassets.AssetResult
import kotlinx.coroutines.channels.SendChannel

internal class CoachingNoCoachHeaderClose(
    private val channel: SendChannel<AssetResult?>,
) : () -> Unit {
    override fun invoke() {
        channel.close()
    }
}
