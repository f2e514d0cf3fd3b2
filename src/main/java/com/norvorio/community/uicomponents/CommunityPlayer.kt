package com.norvorio.community.uicomponents

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

@SuppressLint("OpaqueUnitKey")
@Composable
fun VideoView(
    url: String?,
    modifier: Modifier,
) {
    val context = LocalContext.current
    // The player is built once and kept across recompositions; it is attached to the view
    // and released on dispose.
    val exoPlayer = remember { ExoPlayer.Builder(context).build().apply {
        // 1 is ExoPlayer's repeat-one mode, so the single item loops.
        setRepeatMode(1)
        setVideoScalingMode(1)
        setMediaItem(MediaItem.Builder().setUri(url).build())
        prepare()
    } }

    AndroidView(
        modifier = modifier,
        factory = {
            PlayerView(context, null).apply {
                player = exoPlayer
            }
        }
    )

    // Release the player when disposed.
    DisposableEffect(Unit) {
        // Releasing on dispose frees the decoder and network resources held by the player.
        onDispose {
            exoPlayer.release()
        }
    }
}
