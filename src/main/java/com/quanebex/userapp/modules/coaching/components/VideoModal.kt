/*
 * Compose pieces for playing a network video in a modal: two white overlay icon buttons and two
 * wrappers around VideoPlayer. Both wrappers build a Player.Listener that sends STATE_ENDED to
 * onEnded and each isPlaying change to onPlayingChanged. They pass the caller's cache and data
 * source factory straight through, and they turn the player's own controller off.
 * VideoModalNoControls fills its space and repeats the video. FullscreenVideoPortrait sizes itself
 * to the video's width and stacks optional fullscreen, volume and drag-line overlays over it in
 * one Box.
 */
package com.quanebex.userapp.modules.coaching.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.cache.Cache

import com.quanebex.userapp.R
import com.quanebex.userapp.shared.theme.currentAppDimens

/**
 * The button holds no state: the caller owns muted and must flip it in onClick. The icon shows the
 * current state, while the content description names the action a tap would take. For example,
 * muted = true gives the ic_volume_mute icon with the volume_up description.
 */
@Composable
fun VolumeButton(modifier: Modifier = Modifier, onClick: () -> Unit = {}, muted: Boolean = false) {
    IconButton(onClick = onClick, modifier) {
        Icon(
            painter = painterResource(
                id = if (muted) {
                    R.drawable.ic_volume_mute
                } else {
                    R.drawable.ic_volume_up
                }
            ),
            contentDescription = stringResource(if (muted) R.string.volume_up else R.string.volume_mute),
            modifier = Modifier.padding(currentAppDimens().spacing.small),
            tint = Color.White,
        )
    }
}

/**
 * The button holds no state: the caller owns isFullscreen and flips it in onClick. The icon is
 * sized to 90.dp, and the small spacing is taken from that size, so the glyph is drawn smaller
 * than 90.dp.
 */
@Composable
fun FullScreenButton(
    modifier: Modifier = Modifier,
    isFullscreen: Boolean = false,
    onClick: () -> Unit = {},
) {
    IconButton(onClick = onClick, modifier) {
        Icon(
            painter = painterResource(
                id = if (isFullscreen) R.drawable.ic_baseline_close_fullscreen
                else R.drawable.ic_baseline_open_in_full_screen
            ),
            contentDescription = stringResource(
                if (isFullscreen) R.string.video_player_close_fullscreen
                else R.string.video_player_open_in_fullscreen
            ),
            modifier = Modifier
                .size(90.dp)
                .padding(currentAppDimens().spacing.small),
            tint = Color.White,
        )
    }
}

/**
 * Both the Box and the player fill all the available space, so the video takes up the whole modal
 * area.
 */
@Composable
fun VideoModalNoControls(
    mediaItem: MediaItem? = null,
    url: String,
    muted: Boolean,
    position: Int = 0,
    onEnded: () -> Unit = {},
    cache: Cache,
    dataSource: DataSource.Factory,
    onPlayingChanged: ((isPlaying: Boolean) -> Unit)? = null
) {
    Box(
        Modifier.fillMaxSize()
    ) {
        VideoPlayer(
            modifier = Modifier.fillMaxSize(),
            mediaItem = mediaItem,
            source = VideoSource.NetworkVideoSource(url),
            repeatMode = Player.REPEAT_MODE_ALL,
            showControls = muted,
            useController = false,
            listener = object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    // Only STATE_ENDED triggers a callback; the idle, buffering and ready states
                    // are ignored.
                    when (playbackState) {
                        Player.STATE_ENDED -> {
                            onEnded()
                        }
                    }
                }

                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    // When onPlayingChanged is null, play and pause changes are dropped without
                    // effect.
                    onPlayingChanged?.invoke(isPlaying)
                }
            },
            cache = cache,
            dataSourceFactory = dataSource,
        )
    }
}

@Composable
fun FullscreenVideoPortrait(
    mediaItem: MediaItem? = null,
    url: String,
    muted: Boolean,
    showFullscreenButton: Boolean = false,
    position: Int = 0,
    onEnded: () -> Unit = {},
    onVolumeClick: (() -> Unit)? = null,
    isFullscreen: Boolean = false,
    onFullscreenClick: () -> Unit = {},
    cache: Cache,
    dataSource: DataSource.Factory,
    onPlayingChanged: ((isPlaying: Boolean) -> Unit)? = null
) {
    // With a blank url and no mediaItem, the Box fills its parent so the overlay buttons still
    // have a full area to align against. Otherwise it wraps to the video's height. For example,
    // url = "" and mediaItem = null gives fillMaxSize and no player at all.
    val boxModifier = if (url.isBlank() && mediaItem == null) {
        Modifier.fillMaxSize()
    } else {
        Modifier.fillMaxWidth().wrapContentHeight()
    }

    Box(
        modifier = boxModifier
    ) {
        // This repeats the test at 127 so that a player is only created when there is something to
        // play.
        if (url.isNotBlank() || mediaItem != null) {
            // Unlike VideoModalNoControls, no repeatMode is passed here.
            VideoPlayer(
                modifier = Modifier.fillMaxWidth(1f).wrapContentHeight(),
                mediaItem = mediaItem,
                source = VideoSource.NetworkVideoSource(url),
                showControls = muted,
                useController = false,
                listener = object : Player.Listener {
                    override fun onPlaybackStateChanged(playbackState: Int) {
                        when (playbackState) {
                            Player.STATE_ENDED -> {
                                onEnded()
                            }
                        }
                    }

                    override fun onIsPlayingChanged(isPlaying: Boolean) {
                        onPlayingChanged?.invoke(isPlaying)
                    }
                },
                cache = cache,
                dataSourceFactory = dataSource
            )
        }

        // The drag-line handle appears only in the non-fullscreen modal. Its image has no
        // description of its own; the semantics block labels it as closing the video instead.
        if (showFullscreenButton && !isFullscreen) {
            // The label is resolved here because stringResource is composable and cannot be called
            // inside the non-composable semantics lambda.
            val closeModal = stringResource(R.string.video_player_close_video)
            Image(
                painter = painterResource(R.drawable.ic_line),
                contentDescription = null,
                modifier = Modifier
                    .padding(currentAppDimens().spacing.small)
                    .align(Alignment.TopCenter)
                    .semantics(mergeDescendants = false) {
                        contentDescription = closeModal
                    }
            )
        }

        // In fullscreen, a 24.dp top inset pushes the button down from the top edge. The volume
        // button at 187 uses the same inset, so both corner buttons stay level.
        if (showFullscreenButton) FullScreenButton(
            modifier = (if (isFullscreen) {
                Modifier.padding(top = 24.dp)
            } else {
                Modifier
            }).align(Alignment.TopStart),
            isFullscreen = isFullscreen,
            onClick = onFullscreenClick
        )

        // The volume button appears only when a handler is given. The same muted flag also drives
        // VideoPlayer's showControls.
        if (onVolumeClick != null) {
            VolumeButton(
                modifier = (if (isFullscreen) {
                    Modifier.padding(top = 24.dp)
                } else {
                    Modifier
                }).align(Alignment.TopEnd),
                onClick = onVolumeClick,
                muted = muted,
            )
        }
    }
}
