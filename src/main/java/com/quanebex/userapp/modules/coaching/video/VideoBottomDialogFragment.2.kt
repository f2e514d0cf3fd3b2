package com.quanebex.userapp.modules.coaching.video

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.cache.Cache
import com.quanebex.userapp.modules.coaching.components.FullscreenVideoPortrait
import app.bridge.AnimationSpecs
import app.colors.AppColors
import app.media.DownloadedVideo

/**
 * Stateless player sheet. The caller owns every value and callback, so this screen keeps no state
 * of its own.
 */
@Composable
fun VideoBottomDialogScreen(
    source: String = "",
    downloadedVideo: DownloadedVideo? = null,
    isMuted: Boolean = false,
    onClose: () -> Unit = {},
    onVolumeClick: () -> Unit = {},
    isFullscreen: Boolean = false,
    onFullscreenClick: () -> Unit = {},
    cache: Cache,
    dataSourceFactory: DataSource.Factory,
    onDismiss: ((isTimeout:Boolean) -> Unit)? = null
) {
    val configuration = LocalConfiguration.current
    val screenHeightDp = configuration.screenHeightDp.dp
    // Pixels are needed because slideInVertically takes its offset in pixels, not dp.
    val screenHeightPx = with(LocalDensity.current) { screenHeightDp.toPx().toInt() }
    // visible is always true, so the enter animation plays only when this first enters composition
    // and never plays as an exit.
    AnimatedVisibility(
        visible = true,
        enter = fadeIn() +
                slideInVertically(
                    animationSpec = androidx.compose.animation.core.tween(
                        durationMillis = 600,
                        easing = AnimationSpecs.defaultEasing
                    ),
                    initialOffsetY = { it + screenHeightPx }
                ),
        ) {
        val contentModifier = Modifier
            .background(AppColors.videoBackground)
            .fillMaxWidth()

        // Fullscreen fills the available space. Otherwise the column shrinks to the player's
        // height, and animateContentSize smooths the change between the two sizes.
        val columnModifier = if (isFullscreen) {
            contentModifier
                .fillMaxSize()
                .animateContentSize()
        } else {
            contentModifier
                .wrapContentHeight(align = Alignment.CenterVertically)
                .animateContentSize()
        }

        Column(
            modifier = columnModifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Fullscreen Video Player
            FullscreenVideoPortrait(
                item = downloadedVideo,
                source = source,
                isMuted = isMuted,
                showVolume = true,
                currentPosition = 0,
                onClose = onClose,
                onVolumeClick = onVolumeClick,
                isFullscreen = isFullscreen,
                onFullscreenClick = onFullscreenClick,
                onDismiss=onDismiss,
                cache=cache,
                dataSourceFactory=dataSourceFactory
            )
        }
    }
}
/**
 * Binds the stateless screen to the ViewModel's state holders.
 */
@OptIn(UnstableApi::class)
@Composable
fun VideoBottomDialogScreen(
    viewModel: VideoBottomDialogViewModel,
    cache: Cache,
    dataSourceFactory: DataSource.Factory,
    onDismiss: ((isTimeout:Boolean) -> Unit)? = null
) {
    VideoBottomDialogScreen(
        source = viewModel.source.value,
        downloadedVideo = viewModel.downloadedVideo.value,
        isMuted = viewModel.isMuted.value,
        onClose = { viewModel.onClose() },
        onVolumeClick = { viewModel.isMuted.value = !viewModel.isMuted.value },
        isFullscreen = viewModel.isFullscreen.value,
        onFullscreenClick = { viewModel.isFullscreen.value = !viewModel.isFullscreen.value },
        cache=cache,
        dataSourceFactory = dataSourceFactory,
        onDismiss = onDismiss
    )
}
