package com.quanebex.userapp.modules.gymmembership.agreement

import android.content.Context
import android.os.Bundle
import android.print.PrintAttributes
import android.print.PrintManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import app.injection.ui.InjectableFragment
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.components.fragmentNavBackIconWithAction
import com.quanebex.userapp.shared.theme.UserAppTheme

class AgreementFragment : InjectableFragment() {
    private val viewModelLazy: AgreementViewModel by viewModels()
    private var webView: WebView? = null

    override val title: String
        get() = "Agreement"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Events are collected only while the fragment is at least STARTED, so a Dismiss arriving
        // earlier waits or is missed, depending on how sharedEvents buffers.
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            viewModelLazy.sharedEvents.collect { event ->
                if (event == AgreementViewModel.UiEvent.Dismiss) {
                    // Dismiss opens the print dialog only when emailSending is true; otherwise the
                    // event does nothing here.
                    if (viewModelLazy.emailSending.value) {
                        val title = getString(R.string.agreement_document_print_name)
                        val printManager =
                            inflater.context.getSystemService(Context.PRINT_SERVICE) as PrintManager
                        // If no WebView has been attached yet, the safe call skips printing
                        // entirely.
                        webView?.createPrintDocumentAdapter(title)
                            ?.let { documentAdapter ->
                                printManager.print(
                                    title,
                                    documentAdapter,
                                    PrintAttributes.Builder().build()
                                )
                            }
                    }
                }
            }
        }
        return ComposeView(inflater.context).apply {
            // Composition is disposed with the view tree's lifecycle, so it is torn down with the
            // fragment's view, not the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                UserAppTheme {
                    // The screen hands back its WebView through onAttachWebView, and the print
                    // step uses that reference.
                    AgreementScreen(
                        prevDescription = { fragmentNavBackIconWithAction(this@AgreementFragment) },
                        viewModel = viewModelLazy,
                        onAttachWebView = { webView = it },
                    )
                    viewModelLazy.uiState.value.ShowProgress()
                }
            }
        }
    }

    override fun onDestroy() {
        // Dropping the reference keeps the fragment from holding the WebView after destruction.
        webView = null
        super.onDestroy()
    }
}
