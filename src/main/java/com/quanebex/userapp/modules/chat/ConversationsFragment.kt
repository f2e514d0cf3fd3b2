/*
 * Hosts the chat screen as Compose content inside a fragment and turns one-shot view model events
 * into navigation or system intents. While the fragment is started, it collects sharedEvents and
 * maps each one either to navigating up or to a chooser that views or shares a URI. The composed
 * UI picks its theme by whether the state is VIDEO_PLAYING, ties a ConversationLifecycleObserver
 * to the composition's lifecycle owner, and draws the screen, its dialogs and a progress overlay.
 * Both the back press and the navigation icon call resetToIdle. The debounce queue gets a
 * collector on resume and is flushed on pause.
 */
package com.quanebex.userapp.modules.chat

import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.cache.Cache
import androidx.navigation.fragment.findNavController
import app.chat.AgreementHistory
import app.chat.ConversationFlowCollector
import app.chat.ConversationLifecycleObserver
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.components.navBackIcon
import com.quanebex.userapp.shared.theme.UserAppTheme

class ConversationsFragment : AgreementHistory() {

    private val viewModel by viewModels<ConversationsViewModel>()

    override val title: String
        get() = "Chat"

    /**
     * Both lateinit fields must be assigned before the content first composes, because the screen
     * reads them there and an unassigned lateinit throws.
     */
    lateinit var dataSourceFactory: DataSource.Factory
    lateinit var mediaCache: Cache
    /**
     * A null player means no sound is played, because the callbacks below use safe calls.
     */
    var sendPlayer: MediaPlayer? = null
    var receivePlayer: MediaPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing the fragment as lifecycle owner means the callback is active only while the
        // fragment is started and is removed when the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.resetToIdle()
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The resolver is read once and shared by the screen and both file-handling dialogs.
        val cResolver = requireContext().contentResolver
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            viewModel.sharedEvents.collect { event ->
                when (event) {
                    is ConversationsViewModel.UiEvent.NavigateBack -> {
                        findNavController().navigateUp()
                    }

                    is ConversationsViewModel.UiEvent.OpenFile -> {
                        Intent(Intent.ACTION_VIEW).apply {
                            data = event.uri
                            // The flag lets the app chosen in the chooser read the content URI
                            // without holding its own permission.
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            startActivity(Intent.createChooser(this, null))
                        }
                    }

                    is ConversationsViewModel.UiEvent.ShareFile -> {
                        Intent(Intent.ACTION_SEND).apply {
                            putExtra(Intent.EXTRA_STREAM, event.uri)
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            // Setting the MIME type lets the chooser offer only apps that accept
                            // this kind of file.
                            type = event.mimeType
                            startActivity(Intent.createChooser(this, null))
                        }
                    }
                }
            }
        }

        return ComposeView(inflater.context).apply {
            setContent {
                // The state is read during composition, so a change to or from VIDEO_PLAYING
                // recomposes the content with the other theme.
                val isVideoPlaying = viewModel.getState() == ConversationsViewModel.State.VIDEO_PLAYING
                UserAppTheme(isVideoPlaying) {
                    val lifecycleOwner = LocalLifecycleOwner.current
                    // Keying the effect on the owner re-registers the observer if the owner
                    // changes and removes it when the composition leaves.
                    DisposableEffect(lifecycleOwner) {
                        val observer = ConversationLifecycleObserver(this@ConversationsFragment)
                        lifecycleOwner.lifecycle.addObserver(observer)
                        onDispose {
                            lifecycleOwner.lifecycle.removeObserver(observer)
                        }
                    }

                    ConversationsScreen(
                        navigationIcon = { navBackIcon(canNavigateBack = { findNavController().previousBackStackEntry != null }, onNavigateBack = viewModel::resetToIdle) },
                        viewModel = viewModel,
                        resolver = cResolver,
                        cache = mediaCache,
                        dataSource = dataSourceFactory,
                        onMessageReceived = { sendPlayer?.start() },
                        onMessageSent = { receivePlayer?.start() }
                    )

                    CameraDialogView(viewModel, cResolver)
                    MessageActionsDialogView(viewModel, cResolver)
                    UrlActionsAlertDialogView(viewModel)
                    ShowProgress(viewModel.getState())
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Queued items are pushed out and the queue is cancelled while the fragment is still in a
        // valid state.
        viewModel.debounceQueue.emitAllAndCancel()
    }

    override fun onResume() {
        super.onResume()
        // A new collector is installed on every resume, so items debounced after a pause are
        // delivered again.
        viewModel.debounceQueue.collector = ConversationFlowCollector(viewModel)::emit
    }
}
