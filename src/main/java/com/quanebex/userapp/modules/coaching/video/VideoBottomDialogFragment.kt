/*
 * Shows a video player inside a bottom sheet dialog and switches the dialog window between a
 * normal sheet and a fullscreen layout. While the fragment is STARTED, it collects two things from
 * the view model: close events, which pop the navigation back stack, and the fullscreen flag,
 * which goes to applyFullscreen to change the window background, system bars, insets and sheet
 * layout listeners. The Compose content reads playback and fullscreen state from the view model
 * through the wrapper overload of VideoBottomDialogScreen, which feeds the stateless overload and
 * FullscreenVideoPortrait. Tapping the mute or fullscreen button flips a view model value, which
 * recomposes the screen and, through snapshotFlow, reapplies the window settings.
 */
package com.quanebex.userapp.modules.coaching.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.cache.Cache
import androidx.navigation.fragment.findNavController
import app.video.hilt.HiltInjectedFragment
import bottomsheet.SheetInsetsListener
import bottomsheet.SheetLayoutChangeListener
import app.injection.ui.SheetLayoutListener
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.theme.UserAppTheme
import javax.inject.Inject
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
import com.quanebex.userapp.modules.coaching.components.FullscreenVideoPortrait
import app.colors.AppColors
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.media3.common.MediaItem

class VideoBottomDialogFragment : HiltInjectedFragment() {
    override fun getState(): Int {
        return 3
    }

    override fun isHideable(): Boolean = true

    /**
     * The cache and data source factory are handed unchanged to the composable, which reads them
     * when it first composes.
     */
    @Inject
    lateinit var mediaCache: Cache

    @Inject
    lateinit var dataSourceFactory: DataSource.Factory

    /**
     * viewModels() scopes this view model to the fragment, so the flags survive recomposition and
     * configuration changes.
     */
    private val viewModel: VideoBottomDialogViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            // The when has only the CloseEvent branch, so every event from this flow pops the back
            // stack.
            viewModel.sharedEvents.collect { event ->
                when (event) {
                    is VideoBottomDialogViewModel.Event.CloseEvent -> findNavController().popBackStack()
                }
            }
        }

        launchOnLifecycleState(Lifecycle.State.STARTED) {
            // snapshotFlow turns reads of the Compose state isFullscreen into a flow. It emits the
            // current value when collection starts and afterwards only when the value changes, so
            // applyFullscreen also runs once with false on the first start.
            snapshotFlow {
                viewModel.isFullscreen.value
            }.collect { value ->
                applyFullscreen(value)
            }
        }

        return ComposeView(inflater.context).apply {
            // Ties disposal of the composition, and the player composables inside it, to the
            // lifecycle of the view tree rather than to detachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                UserAppTheme {
                    VideoBottomDialogScreen(
                        viewModel = viewModel,
                        cache = mediaCache,
                        dataSourceFactory = dataSourceFactory
                    )
                }
            }
        }
    }

    private fun applyFullscreen(isFullscreen: Boolean) {
        // Fails if this runs before the dialog and its window exist. It relies on both being
        // present once the fragment reaches STARTED.
        val dialog = this.dialog ?: throw IllegalStateException("Dialog not created yet")
        val window = dialog.window ?: throw IllegalStateException("Window not attached")

        // Uses a black backdrop in fullscreen and a transparent one otherwise, so the normal mode
        // still shows what is behind the sheet.
        window.decorView.setBackgroundResource(
            if (isFullscreen) R.color.black else R.color.transparent
        )

        val windowInsetsControllerCompat =
            WindowInsetsControllerCompat(window, window.decorView)
        if (isFullscreen) {
            windowInsetsControllerCompat.hide(WindowInsetsCompat.Type.systemBars())
            // While the bars are hidden, a swipe shows them only briefly instead of leaving
            // fullscreen.
            windowInsetsControllerCompat.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        } else {
            windowInsetsControllerCompat.show(WindowInsetsCompat.Type.systemBars())
        }

        // Both lookups are nullable, so a missing container or coordinator is skipped. Setting
        // fitsSystemWindows to false lets content draw under the bars, and zeroing the padding
        // clears any inset padding left over from the earlier mode.
        val container: FrameLayout? = dialog.findViewById(R.id.container)
        val coordinator = dialog.findViewById<CoordinatorLayout>(R.id.coordinator)
        container?.let {
            it.fitsSystemWindows = !isFullscreen
            if (isFullscreen) it.setPadding(0, 0, 0, 0)
        }
        coordinator?.fitsSystemWindows = !isFullscreen

        // Unlike container and coordinator, the sheet view is required, and a missing one throws.
        val sheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
            ?: throw IllegalStateException("Bottom sheet not found")

        // If the sheet is already laid out with no layout pending, a global layout listener is
        // registered. Otherwise a layout change listener waits for the next layout pass. Each call
        // adds a new listener.
        if (sheet.isLaidOut && !sheet.isLayoutRequested) {
            sheet.viewTreeObserver.addOnGlobalLayoutListener(
                SheetLayoutListener(sheet, isFullscreen)
            )
        } else {
            sheet.addOnLayoutChangeListener(
                SheetLayoutChangeListener(sheet, isFullscreen)
            )
        }

        sheet.fitsSystemWindows = !isFullscreen

        val sheetInsetsCompat =
            WindowInsetsControllerCompat(window, sheet)
        sheetInsetsCompat.run {
            // Light status bar appearance is switched on only in fullscreen.
            isAppearanceLightStatusBars = isFullscreen
        }

        // Replaces any earlier insets listener on the sheet with a new SheetInsetsListener.
        ViewCompat.setOnApplyWindowInsetsListener(
            sheet,
            SheetInsetsListener(sheet)
        )
    }
}

/**
 * Stateless overload: all state arrives as parameters, with defaults of an empty source, no
 * downloaded item, unmuted and not fullscreen. The enter spec starts content at its own height
 * plus the screen height below. For example, 800dp at density 2 gives 1600px, so a 400px column
 * starts 2000px down and takes 600ms to arrive.
 */
@Composable
fun VideoBottomDialogScreen(
    source: String = "",
    downloadedVideo: MediaItem? = null,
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
    val screenHeightPx = with(LocalDensity.current) { screenHeightDp.toPx().toInt() }
    AnimatedVisibility(
        visible = true,
        enter = fadeIn() +
                slideInVertically(
                    animationSpec = androidx.compose.animation.core.tween(
                        durationMillis = 600,
                        easing = FastOutSlowInEasing
                    ),
                    initialOffsetY = { it + screenHeightPx }
                ),
        ) {
        val contentModifier = Modifier
            .background(AppColors.videoBackground)
            .fillMaxWidth()

        // Fullscreen fills the whole screen, while normal mode wraps the column to the player's
        // height. animateContentSize animates the jump between the two sizes.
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
                mediaItem = downloadedVideo,
                url = source,
                muted = isMuted,
                showFullscreenButton = true,
                position = 0,
                onEnded = onClose,
                onVolumeClick = onVolumeClick,
                isFullscreen = isFullscreen,
                onFullscreenClick = onFullscreenClick,
                cache = cache,
                dataSource = dataSourceFactory
            )
        }
    }
}
/**
 * Reading each .value during composition subscribes this composable, so any change to the view
 * model's state recomposes the player. The toggle lambdas write back the inverse of the current
 * value, for example isMuted false becomes true.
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
