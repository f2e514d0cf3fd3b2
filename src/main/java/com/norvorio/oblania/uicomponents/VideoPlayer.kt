/*
 * Plays a muted, endlessly looping MP4 from a URL in Compose, using an ExoPlayer that reads
 * through a shared disk cache and is shown in a PlayerView. The `playing` state decides on each
 * recomposition whether the player runs or pauses. When it is false, a play overlay is shown; with
 * autoPlay, a tap shows a pause overlay for a few seconds. A cover hides the view until the first
 * frame renders. Host pause and resume events are passed to the player, and the player is released
 * when the composable leaves composition.
 */
package com.norvorio.oblania.uicomponents

import android.net.Uri
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.common.C
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.quanebex.userapp.R
import com.norvorio.coresdk.WorkoutState
import com.norvorio.oblania.config.LocalizationKey
import com.norvorio.oblania.theme.getLocalizedString
import com.norvorio.oblania.theme.SdkStrings
import dagger.hilt.android.EntryPointAccessors
import di.VideoCacheEntryPoint
import kotlinx.coroutines.delay
import palette.AppColors.overlayBackground as ControlColor
import androidx.compose.ui.graphics.Color.Companion.Black as OverlayColor
import kotlin.time.Duration.Companion.seconds

/**
 * With autoPlay, playback follows `state` and a tap reveals the pause control. Without it, only
 * the play overlay's tap changes playback. onClick fires from the play overlay, onOverlayClick
 * from the pause overlay.
 */
@Composable
fun VideoView(
    modifier: Modifier,
    url: String,
    autoPlay: Boolean = false,
    state: WorkoutState = WorkoutState.STARTED,
    onClick: () -> Unit = {},
    onOverlayClick: () -> Unit = {},
) {
    val context = LocalContext.current

    // Looked up once through the Hilt application entry point and remembered, so every media
    // source built below shares this Cache.
    val cache: Cache = remember {
        EntryPointAccessors.fromApplication(
            context,
            VideoCacheEntryPoint::class.java,
        ).videoCache()
    }
    // Without autoPlay this starts true, so the video plays at once. With autoPlay it is true only
    // when state is STARTED, so any other state starts with the play overlay.
    var playing by remember { mutableStateOf(!autoPlay || state == WorkoutState.STARTED) }


    // Re-runs whenever state changes. A change to STARTED with autoPlay sets playing true again,
    // even after the user paused.
    LaunchedEffect(state) {
        if (autoPlay) {
            playing = state == WorkoutState.STARTED
        }
    }
    val showControls = remember { mutableStateOf(value = false) }
    val loading = remember { mutableStateOf(true) }
    // Built once for the composable's lifetime. It is prepared before any media source is set, and
    // playWhenReady lets it start once a source arrives and playing has not paused it.
    val player: ExoPlayer = remember {
        ExoPlayer.Builder(context)
            .build().apply {
                repeatMode = Player.REPEAT_MODE_ALL
                volume = 0f
                videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT
                addListener(
                    object : Player.Listener {
                        // The cover is only ever cleared here and never set back to true, so a
                        // later url change shows no cover.
                        override fun onRenderedFirstFrame() {
                            loading.value = false
                        }
                    },
                )
                playWhenReady = true
                prepare()
            }
    }
    // Remembered, so the same function object captures player and cache across recompositions.
    // Each call builds a fresh cache-backed factory and replaces the player's media source; a null
    // url gives MediaItem.EMPTY.
    val refreshExoPlayer = remember {
        fun(url: String?) {
            val cacheDataSourceFactory = CacheDataSource.Factory()
                .setCache(cache)
                .setUpstreamDataSourceFactory(
                    DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true),
                )
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)

            player.setMediaSource(
                ProgressiveMediaSource.Factory(cacheDataSourceFactory)
                    .createMediaSource(
                        if (url == null) {
                            MediaItem.EMPTY
                        } else {
                            MediaItem.Builder()
                                .setUri(Uri.parse(url))
                                .setMimeType(MimeTypes.APPLICATION_MP4)
                                .build()
                        },
                    ),
            )
        }
    }
    // Keeps the latest owner, but the effect below reads it only once, when it registers its
    // observer.
    val lifecycleOwner = rememberUpdatedState(LocalLifecycleOwner.current)
    // In autoPlay mode, a tap anywhere on the outer box reveals the pause controls. Otherwise the
    // outer box takes no clicks, and playback changes only through the play overlay.
    val _modifier = if (autoPlay) {
        Modifier.clickable {
            showControls.value = true
        }
    } else {
        Modifier
    }
    Box(modifier = _modifier) {
        // factory creates the view once. update re-applies url, so a new url swaps the media
        // source on the same player.
        AndroidView(
            factory = {
                PlayerView(context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    )
                    // The built-in controller and buffering spinner are turned off because the
                    // play and pause controls and the loading cover are drawn in Compose.
                    useController = false
                    // FILL stretches the video to the view bounds without keeping the aspect
                    // ratio.
                    resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
                    setShowBuffering(PlayerView.SHOW_BUFFERING_NEVER)
                    setPlayer(player)
                }
            },
            modifier = modifier,
            update = { refreshExoPlayer(url) },
        )
        // Keyed on Unit, so the observer is registered once for the composable's lifetime. Pause
        // of the host follows the lifecycle; resume restarts the player only while playing is true.
        DisposableEffect(Unit) {
            val lifecycleObserver = LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_PAUSE -> player.pause()
                    Lifecycle.Event.ON_RESUME -> if (playing) player.play()
                    else -> {}
                }
            }
            val observedLifecycle = lifecycleOwner.value.lifecycle
            observedLifecycle.addObserver(lifecycleObserver)

            // The observer is removed before release, so a lifecycle event that arrives late
            // cannot reach a released player.
            onDispose {
                observedLifecycle.removeObserver(lifecycleObserver)
                player.release()
            }
        }
        // An opaque box in the theme background colour covers the empty surface until
        // onRenderedFirstFrame fires.
        if (loading.value) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colors.background),
            )
        }
        if (showControls.value) {
            // visible is fixed to true, so the enter slide from above (150 ms) plays when this
            // branch enters composition. The branch leaves composition when showControls turns
            // false.
            AnimatedVisibility(
                visible = true,
                enter = slideInVertically(
                    animationSpec = tween(
                        durationMillis = 150,
                        easing = LinearOutSlowInEasing,
                    ),
                    initialOffsetY = { -it },
                ),
                exit = slideOutVertically(
                    animationSpec = tween(
                        durationMillis = 250,
                        easing = FastOutLinearInEasing,
                    ),
                    targetOffsetY = { -it },
                ),
            ) {
                val pauseLabel = getLocalizedString(
                    SdkStrings,
                    LocalizationKey.PauseLabel,
                )
                val footerDescriptionTemplate = getLocalizedString(
                    SdkStrings,
                    LocalizationKey.AdaListFooterDescription,
                )
                val pauseActionDescription = getLocalizedString(
                    SdkStrings,
                    LocalizationKey.AdaPause,
                )
                // String.format uses the default locale to put the pause action text into the
                // shared template's placeholder.
                val pauseDescription = String.format(
                    footerDescriptionTemplate,
                    pauseActionDescription,
                )

                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(OverlayColor.copy(alpha = .25f))
                        .clickable {
                            // Pausing goes through state: playing false makes the code at the end
                            // of this block pause the player, and the controls hide at once.
                            onOverlayClick()
                            playing = false
                            showControls.value = false
                        },
                ) {
                    Box(
                        modifier = Modifier
                            .size(size = 100.dp)
                            .align(Alignment.Center)
                            .background(color = ControlColor, shape = CircleShape)
                            .semantics(mergeDescendants = true) {
                                // The merged semantics make a screen reader announce one button
                                // with the formatted description instead of the inner icon's
                                // label.
                                role = Role.Button
                                contentDescription = pauseDescription
                            },
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_pause),
                            contentDescription = pauseLabel,
                            modifier = Modifier
                                .align(Alignment.Center)
                                .size(50.dp),
                            tint = Color.White,
                        )
                    }
                }
                val currentContext = LocalContext.current
                // Keyed on Unit inside the branch, so the timer restarts each time the controls
                // reappear. It is cancelled if a tap hides them first.
                LaunchedEffect(Unit) {
                    // Keep the controls visible longer while accessibility services are on
                    val a11yManager = currentContext.getSystemService(AccessibilityManager::class.java)
                    val i: Int = when {
                        // For example, with an accessibility service enabled the delay is 10
                        // seconds, otherwise 2. A null manager counts as disabled.
                        a11yManager?.isEnabled == true -> 10
                        else -> 2
                    }
                    delay(i.seconds)
                    showControls.value = false
                }
            }
        }
        // Playback is driven directly during composition: every recomposition while playing is
        // true sets playWhenReady and calls play again.
        if (playing) {
            player.playWhenReady = true
            player.play()
        } else {
            // Unlike the pause controls, this overlay has no timer and stays until tapped.
            val playLabel = getLocalizedString(
                SdkStrings,
                LocalizationKey.PlayLabel,
            )
            val footerDescriptionTemplate = getLocalizedString(
                SdkStrings,
                LocalizationKey.AdaListFooterDescription,
            )
            val resumeActionDescription = getLocalizedString(
                SdkStrings,
                LocalizationKey.AdaResume,
            )
            val resumeDescription = String.format(
                footerDescriptionTemplate,
                resumeActionDescription,
            )
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(OverlayColor.copy(alpha = .25f))
                    .clickable {
                        onClick()
                        // The recomposition that follows removes this overlay and takes the play
                        // branch above.
                        playing = true
                    },
            ) {
                Box(
                    modifier = Modifier
                        .size(size = 100.dp)
                        .align(Alignment.Center)
                        .background(color = ControlColor, shape = CircleShape)
                        .semantics(mergeDescendants = true) {
                            contentDescription = resumeDescription
                        },
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_play),
                        contentDescription = playLabel,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(50.dp),
                        tint = Color.White,
                    )
                }
            }
            // This repeats on every recomposition while paused. The ON_RESUME handler checks
            // playing, so returning to the app does not restart a paused video.
            player.playWhenReady = false
            player.pause()
        }
    }
}
