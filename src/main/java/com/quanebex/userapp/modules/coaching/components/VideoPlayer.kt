/*
 * Plays a VideoSource inside Compose by wrapping a Media3 ExoPlayer in a PlayerView. VideoHeader
 * fixes a full-width, 200dp, optionally clickable player that autoplays, loops and hides its
 * controls, then delegates to VideoPlayer. VideoPlayer builds the media item and a cache-aware
 * data source, creates one ExoPlayer per source, and pauses or resumes it on lifecycle stop and
 * start. VideoPlayerView hosts that player in an AndroidView and releases it on dispose. Playback
 * starts automatically only when it is requested and at least one system animation scale is
 * nonzero.
 */
package com.quanebex.userapp.modules.coaching.components

import android.content.Context
import android.provider.Settings
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.runtime.DisposableEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSink
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView

@Composable
internal fun VideoHeader(
    source: VideoSource,
    mediaItem: MediaItem? = null,
    onClick: (() -> Unit)? = null,
    cache: Cache?,
    dataSourceFactory: DataSource.Factory?
) {
    val modifier = Modifier
        .fillMaxWidth()
        .height(200.dp)
        .let {
            // The click handler is attached only when onClick is non-null; otherwise the modifier
            // is passed through unchanged.
            onClick?.let { c -> it.clickable { c() } } ?: it
        }
    VideoPlayer(
        modifier = modifier,
        source = source,
        mediaItem = mediaItem,
        playWhenReady = true,
        useController = false,
        repeatMode = Player.REPEAT_MODE_ONE,
        cache = cache,
        dataSourceFactory = dataSourceFactory
    )
}

@Composable
internal fun VideoPlayer(
    modifier: Modifier = Modifier,
    mediaItem: MediaItem? = null,
    source: VideoSource,
    playWhenReady: Boolean = false,
    showControls: Boolean = false,
    useController: Boolean = true,
    resizeMode: Int = AspectRatioFrameLayout.RESIZE_MODE_ZOOM,
    repeatMode: Int = Player.REPEAT_MODE_OFF,
    listener: Player.Listener? = null,
    cache: Cache? = null,
    dataSourceFactory: DataSource.Factory? = null
) {
    val context = LocalContext.current
    // A null uriString gives an empty media id, and the same string is the custom cache key, so
    // cached data is keyed by the source text.
    val item: MediaItem =
        mediaItem ?: MediaItem.Builder().setMediaId(source.uriString ?: "").setUri(source.getUri())
            .setCustomCacheKey(source.uriString)
            .build()
    // Cache writes are enabled only for items built from the source; otherwise the cache is read-only
    val cacheDataSourceFactory = CacheDataSource.Factory()
        .setUpstreamDataSourceFactory(dataSourceFactory)
        .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
        .apply { if (cache != null) setCache(cache) }
        .setCacheWriteDataSinkFactory(
            if (cache != null && mediaItem == null) CacheDataSink.Factory().setCache(cache) else null
        )
    val mediaSource = ProgressiveMediaSource.Factory(cacheDataSourceFactory).createMediaSource(item)
    val systemAnimationsEnabled = isEnabledAnimation(context)
    // Example: playWhenReady true with all three animation scales at 0 gives false, so the player
    // is prepared but stays paused.
    val isAnimationEnabled = playWhenReady && systemAnimationsEnabled
    // The player is keyed only on source, so later changes to mediaItem, cache, listener or
    // repeatMode do not rebuild it.
    val player = remember(source) {
        ExoPlayer.Builder(context)
            .setSeekBackIncrementMs(5000L)
            .setSeekForwardIncrementMs(5000L)
            .build().apply {
                // The cached media source is used only for network sources that have both a cache
                // and an upstream factory; every other case hands the item to ExoPlayer directly.
                if (source is VideoSource.NetworkVideoSource && cache != null && dataSourceFactory != null) {
                    setMediaSource(mediaSource)
                } else {
                    setMediaItem(item)
                }
                listener?.let { addListener(it) }
                this.playWhenReady = isAnimationEnabled
                this.repeatMode = repeatMode
                prepare()
            }
    }
    // This runs on every recomposition: showControls true mutes the player, and false sets full
    // volume.
    player.volume = if (showControls) 0f else 1f
    val lifeCycle = LocalLifecycleOwner.current
    DisposableEffect(player) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                // Resuming follows the same autoplay rule as creation, so a player created with
                // playWhenReady false stays paused after the app returns to the foreground.
                Lifecycle.Event.ON_START -> if (isAnimationEnabled) player.play()
                Lifecycle.Event.ON_STOP -> player.pause()
                else -> Unit
            }
        }
        lifeCycle.lifecycle.addObserver(observer)
        // Only the observer and the listener are detached here; the player itself is released in
        // VideoPlayerView's own DisposableEffect.
        onDispose {
            lifeCycle.lifecycle.removeObserver(observer)
            listener?.let { player.removeListener(it) }
        }
    }
    VideoPlayerView(modifier, player, useController, resizeMode, systemAnimationsEnabled)
}

/**
 * Returns true when any of the animator, transition or window scales is nonzero, and a missing
 * setting reads as 1. Example: scales of 0, 0 and 0.5 give true.
 */
private fun isEnabledAnimation(context: Context): Boolean {
    return Settings.Global.getFloat(
        context.contentResolver,
        Settings.Global.ANIMATOR_DURATION_SCALE,
        1f
    ) != 0f
            || Settings.Global.getFloat(
        context.contentResolver,
        Settings.Global.TRANSITION_ANIMATION_SCALE,
        1f
    ) != 0f
            || Settings.Global.getFloat(
        context.contentResolver,
        Settings.Global.WINDOW_ANIMATION_SCALE,
        1f
    ) != 0f
}

@Composable
private fun VideoPlayerView(
    modifier: Modifier = Modifier,
    player: ExoPlayer,
    useController: Boolean = true,
    resizeMode: Int = AspectRatioFrameLayout.RESIZE_MODE_ZOOM,
    showBuffering: Boolean = true
) {
    val context = LocalContext.current
    // The view is remembered without keys, so the controller and buffering settings apply only at
    // first composition; the update block re-applies resizeMode and the player on each
    // recomposition.
    val playerView = remember {
        PlayerView(context).apply {
            // showBuffering carries systemAnimationsEnabled from VideoPlayer, so with animations
            // off the controller is always on; otherwise it follows useController.
            this.useController = useController || !showBuffering
            setShowNextButton(false)
            setShowPreviousButton(false)
            setShowBuffering(PlayerView.SHOW_BUFFERING_ALWAYS)
            this.resizeMode = resizeMode
            // A non-positive timeout keeps the controls shown until they are hidden manually.
            controllerShowTimeoutMs = if (showBuffering) 1000 else -1
            setPlayer(player)
        }
    }
    AndroidView(
        factory = { playerView },
        modifier = modifier,
        update = {
            it.resizeMode = resizeMode
            it.player = player
        }
    )
    DisposableEffect(player) {
        onDispose {
            // Each player is released when it is replaced by a new one or the view leaves
            // composition.
            player.release()
        }
    }
}
