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
import androidx.media3.datasource.cache.c_2
import androidx.navigation.fragment.findNavController
import app.video.hilt.HiltInjectedFragment
import bottomsheet.SheetInsetsListener
import bottomsheet.SheetLayoutChangeListener
import app.injection.ui.SheetLayoutListener
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.theme.UserAppTheme
import javax.inject.Inject

/**
 * Bottom sheet dialog that plays a video with Compose and closes on the view model's close event.
 */
class VideoBottomDialogFragment : HiltInjectedFragment() {
    override fun getStyle(): Int {
        return 3
    }

    override val isSheetCancelable: Boolean get() = true

    @Inject
    lateinit var cache: c_2

    @Inject
    lateinit var cacheFactory: androidx.media3.datasource.c_2.a_2

    private val viewModel: VideoBottomDialogViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            viewModel.sharedEvents.collect { event ->
                when (event) {
                    is VideoBottomDialogViewModel.Event.CloseEvent -> findNavController().popBackStack()
                }
            }
        }

        launchOnLifecycleState(Lifecycle.State.STARTED) {
            // Turns the Compose state into a flow so the window follows each fullscreen toggle
            // while the fragment is at least started.
            snapshotFlow {
                viewModel.isFullscreen.value
            }.collect { value ->
                applyFullscreen(value)
            }
        }

        return ComposeView(inflater.context).apply {
            // Keeps the composition alive until the view tree's lifecycle is destroyed, not just
            // detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                UserAppTheme {
                    VideoBottomDialogRoute(
                        viewModel = viewModel,
                        cache = cache,
                        cacheFactory = cacheFactory
                    )
                }
            }
        }
    }

    private fun applyFullscreen(isFullscreen: Boolean) {
        // Runs from a STARTED collector, so the dialog and its window must already exist; a
        // fullscreen change arriving before that throws instead of being dropped.
        val dialog = this.dialog ?: throw IllegalStateException("Dialog not created yet")
        val window = dialog.window ?: throw IllegalStateException("Window not attached")

        // Black behind fullscreen video, transparent otherwise so the sheet looks like a bottom
        // sheet over the screen.
        window.decorView.setBackgroundResource(
            if (isFullscreen) R.color.black else R.color.transparent
        )

        val windowInsetsControllerCompat =
            WindowInsetsControllerCompat(window, window.decorView)
        if (isFullscreen) {
            // Hidden bars can be revealed briefly by a swipe and hide again, keeping the player
            // fullscreen.
            windowInsetsControllerCompat.hide(WindowInsetsCompat.Type.systemBars())
            windowInsetsControllerCompat.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        } else {
            windowInsetsControllerCompat.show(WindowInsetsCompat.Type.systemBars())
        }

        val container: FrameLayout? = dialog.findViewById(R.id.container)
        val coordinator = dialog.findViewById<CoordinatorLayout>(R.id.coordinator)
        container?.let {
            it.fitsSystemWindows = !isFullscreen
            // Once fitsSystemWindows is off, padding from earlier insets would stay behind, so it
            // is cleared for fullscreen.
            if (isFullscreen) it.setPadding(0, 0, 0, 0)
        }
        coordinator?.fitsSystemWindows = !isFullscreen

        val sheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
            ?: throw IllegalStateException("Bottom sheet not found")

        // A sheet already laid out with no pending layout may not fire a layout-change callback
        // again, so a global layout listener is used; otherwise the next layout pass delivers the
        // change.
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
            // Light status bar icons are requested only in fullscreen, over the black background.
            isAppearanceLightStatusBars = isFullscreen
        }

        ViewCompat.setOnApplyWindowInsetsListener(
            sheet,
            SheetInsetsListener(sheet)
        )
    }
}
