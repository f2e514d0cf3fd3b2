package com.quanebex.userapp.modules.coaching

import android.graphics.drawable.Drawable
import com.quanebex.userapp.shared.contentstack.CSAsset
import com.quanebex.userapp.shared.contentstack.ContentStackService
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.launch

/**
 * Loads the default coach avatar from the coaching tab assets and sends it to the producer;
 * a failed load closes the channel with the error.
 */
internal class CoachingDefaultHeaderDrawable(private val model: CoachingViewModel) :
    suspend (ProducerScope<Drawable>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<Drawable>) {
        model.contentStackService.getAssets(ContentStackService.Page.CoachingTab.item) { assets ->
            val asset = assets?.get(CSAsset.DefaultCoachAvatar) ?: return@getAssets
            scope.launch {
                try {
                    val drawable = model.contentStackService.fetchAsset(asset)
                    // trySend does not suspend; if the value cannot be sent it is dropped.
                    scope.trySend(drawable)
                } catch (e: Exception) {
                    // One failed fetch closes the whole channel, so later asset updates are not
                    // delivered.
                    scope.close(e)
                }
            }
        }

        // Keeps the producer alive until the collector cancels or the channel is closed.
        scope.awaitClose { scope.close() }
    }
}
