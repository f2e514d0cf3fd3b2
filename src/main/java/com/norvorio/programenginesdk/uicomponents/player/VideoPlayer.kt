/*
 * Plays a single URL with an ExoPlayer shown through a media3 PlayerView. The player is created
 * once per context and configured from the parameters at that time. An optional listener reports
 * the end of playback, and the player is released when the composable leaves composition.
 */
package com.norvorio.programenginesdk.uicomponents.player

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView

@SuppressLint("OpaqueUnitKey")
@Composable
fun VideoPlayer(
    modifier: Modifier = Modifier,
    url: String?,
    playWhenReady: Boolean = false,
    muted: Boolean = false,
    loop: Boolean = false,
    onEnded: (() -> Unit)? = null
) {
    val ctx = LocalContext.current

    // The player is keyed only on the context, so later changes to url, loop, muted or
    // playWhenReady do not reach an existing player. Seek back and forward both move by 5000 ms.
    val player = remember(ctx) {
        ExoPlayer.Builder(ctx)
            .setSeekBackIncrementMs(5000)
            .setSeekForwardIncrementMs(5000)
            .build().apply {
                setMediaItem(
                    MediaItem.Builder()
                        .setUri(url)
                        .build()
                )
                repeatMode =
                    if (loop) Player.REPEAT_MODE_ALL else Player.REPEAT_MODE_OFF
                this.playWhenReady = playWhenReady
                volume = if (muted) 0f else 1f
                shuffleModeEnabled = loop
                prepare()
            }
    }

    if (onEnded != null) {
        // Re-keyed on player and onEnded, so a new callback gets a fresh listener whose flag
        // starts at false. The old listener is removed on dispose.
        DisposableEffect(player, onEnded) {
            val listener = object : Player.Listener {
                var _ended = false
                override fun onPlaybackStateChanged(playbackState: Int) {
                    // Fires the callback only once
                    if (playbackState == Player.STATE_ENDED && !_ended) {
                        _ended = true
                        onEnded()
                    }
                }
            }
            player.addListener(listener)
            onDispose { player.removeListener(listener) }
        }
    }

    AndroidView(
        factory = { ctx ->
            PlayerView(ctx).apply {
                // Next and previous buttons are hidden, and the controls auto-hide after 1000 ms.
                // RESIZE_MODE_FILL stretches the video to the view's bounds.
                controllerAutoShow = true
                setShowNextButton(false)
                setShowPreviousButton(false)
                controllerShowTimeoutMs = 1000
                this.player = player
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
            }
        },
        modifier = modifier
    )

    // The Unit key runs this effect once, so the player is released only when the composable
    // leaves composition, not on recomposition.
    DisposableEffect(Unit) {
        onDispose {
            player.release()
        }
    }
}
