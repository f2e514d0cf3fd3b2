/*
 * Builds one ExoPlayer per reel, reading video through a cache with an HTTP fallback. Playback,
 * volume and captions are applied from the parameters on every recomposition. The liked flag and
 * the like overlay are local state that is reset when the reel id changes.
 */
package com.norvorio.community.uicomponents

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.PlayerView
import app.theme2.Reel
import kotlinx.coroutines.delay

/**
 * Loops a reel's video through the shared cache, capped at the preferred bitrate. It plays while
 * shouldPlay holds and no scroll is running; a tap toggles the sound and a double tap toggles the
 * like, showing a thumbs-up when animations are on.
 */
@Composable
fun ReelPlayer(
    modifier: Modifier = Modifier,
    item: Reel,
    isAnimationEnabled: Boolean = true,
    shouldPlay: Boolean,
    isMuted: Boolean = false,
    onVolumeToggled: (Boolean) -> Unit = {},
    onLikeToggled: (Boolean) -> Unit = {},
    isScrolling: Boolean = false,
    showLikedCount: Boolean = false,
    cache: SimpleCache,
    preferredBitrate: ReelPlayerBitrate,
    showCaptions: Boolean = false,
) {
    val context = LocalContext.current
    // Keyed on the reel id, so a new reel starts from its own isLiked instead of the previous
    // reel's toggle.
    var liked by remember(item.id) { mutableStateOf(item.isLiked) }
    var showLike by remember { mutableStateOf(false) }
    // Keyed only on the reel id: later changes to the bitrate or cache do not rebuild the player.
    val player = remember(item.id) {
        val trackSelector = DefaultTrackSelector(context).apply {
            // The cap comes from preferredBitrate.bitrate converted to Int.
            setParameters(buildUponParameters().setMaxVideoBitrate(preferredBitrate.bitrate.toInt()))
        }
        // Reads are served from the cache and fall back to HTTP, which may follow redirects
        // between HTTP and HTTPS.
        val dataSource = CacheDataSource.Factory().setCache(cache)
            .setUpstreamDataSourceFactory(DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true))
        ExoPlayer.Builder(context)
            .setTrackSelector(trackSelector)
            .setMediaSourceFactory(DefaultMediaSourceFactory(dataSource))
            .build().apply {
                repeatMode = Player.REPEAT_MODE_ALL
                // A reel without a video URL gets no media item, though prepare still runs.
                item.videoUrl?.let { setMediaItem(MediaItem.fromUri(it)) }
                prepare()
            }
    }
    // This is reassigned on every recomposition, so scrolling pauses playback and it resumes once
    // scrolling stops while shouldPlay holds.
    player.playWhenReady = shouldPlay && !isScrolling
    player.volume = if (isMuted) 0f else 1f
    // The player is released when the reel id changes, because a new player replaces it, and when
    // this leaves the composition.
    DisposableEffect(player) { onDispose { player.release() } }
    LaunchedEffect(showLike) {
        if (showLike) {
            // The overlay hides after 800 ms; a new double tap restarts the timer because the
            // effect is keyed on showLike.
            delay(800)
            showLike = false
        }
    }

    Box(
        modifier = modifier.pointerInput(item.id, isMuted) {
            detectTapGestures(
                onTap = { onVolumeToggled(!isMuted) },
                onDoubleTap = {
                    liked = !liked
                    showLike = liked && isAnimationEnabled
                    onLikeToggled(liked)
                },
            )
        },
        contentAlignment = Alignment.Center,
    ) {
        AndroidView(
            factory = { PlayerView(it).apply { useController = false } },
            update = {
                it.player = player
                it.subtitleView?.visibility = if (showCaptions) android.view.View.VISIBLE else android.view.View.GONE
            },
        )
        AnimatedVisibility(visible = showLike, content = reelPlayerLambda)
        if (showLikedCount && showLike) {
            // The overlay only shows after a like, so one is added when the server count did not
            // include it: likedCount 10 with isLiked false shows 11, and with isLiked true shows
            // 10.
            val count = item.likedCount + (if (item.isLiked) 0 else 1)
            Text(count.toString(), Modifier.padding(top = 140.dp), color = Color.White)
        }
    }
}
