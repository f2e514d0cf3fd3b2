/*
 * Shows one agreement document in a WebView on a Compose screen, with email and print actions,
 * snackbars and a progress dialog. The stateful AgreementScreen reads the view model's uiState,
 * agreementDocument and emailSending values and passes them to the stateless overload. That
 * overload shows AgreementEmpty for EMPTY, or DocumentWebView when a document exists. The WebView
 * built there is handed back to the fragment and kept, so a Dismiss event from sharedEvents can
 * print the loaded page through PrintManager. Page callbacks and button clicks flow to the view
 * model, and its effects come back as snackbars.
 */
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
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.viewinterop.AndroidView
import app.web.LoadingWebViewClient
import com.quanebex.userapp.shared.components.ProgressDialog
import com.quanebex.userapp.shared.components.UserAppScaffold
import com.quanebex.userapp.shared.theme.LocalExtendedColors

class AgreementFragment : InjectableFragment() {
    private val viewModelLazy: AgreementViewModel by viewModels()
    /**
     * Set only by the WebView factory, so it stays null while the state is EMPTY or no document
     * has arrived. Cleared in onDestroy, not onDestroyView.
     */
    private var webView: WebView? = null

    override fun getScreenName(): String = "Agreement"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            viewModelLazy.sharedEvents.collect { event ->
                if (event == AgreementViewModel.UiEvent.Dismiss) {
                    // Only Dismiss is acted on. Printing starts only if emailSending is true when
                    // Dismiss arrives and a WebView exists; otherwise the event has no visible
                    // effect.
                    if (viewModelLazy.emailSending.value) {
                        val title = getString(R.string.agreement_document_print_name)
                        val printManager =
                            inflater.context.getSystemService(Context.PRINT_SERVICE) as PrintManager
                        // The adapter renders whatever page the WebView currently holds. The same
                        // title names both the job and the document, and empty PrintAttributes
                        // leave the choices to the print dialog.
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
            // Disposes the composition when the view tree's lifecycle owner is destroyed, not on
            // window detach.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                UserAppTheme {
                    // The callback stores the created WebView in the fragment field, which is the
                    // only path by which the print code reaches it.
                    AgreementScreen(
                        content = { fragmentNavBackIconWithAction(this@AgreementFragment) },
                        model = viewModelLazy,
                        onWebViewCreated = { webView = it },
                    )
                    // Drawn after the screen in the same content block, so the progress dialog
                    // sits above it whenever the state is BUSY.
                    ShowProgress(viewModelLazy.uiState.value)
                }
            }
        }
    }

    override fun onDestroy() {
        webView = null
        super.onDestroy()
    }
}

/**
 * Stateless overload: with every default, it shows an IDLE screen with no document, a blank body
 * and hidden actions.
 */
@Composable
fun AgreementScreen(
    snackbarHostState: SnackbarHostState = SnackbarHostState(),
    content: (@Composable () -> Unit)? = null,
    onWebViewCreated: (WebView) -> Unit = {},
    uiState: AgreementViewModel.State = AgreementViewModel.State.IDLE,
    document: Agreement.Document? = null,
    emailSending: Boolean = false,
    onEmail: () -> Unit = {},
    onPrint: () -> Unit = {},
    onPageStarted: () -> Unit = {},
    onPageFinished: () -> Unit = {},
) {
    // Binds the caller's host state to this scaffold, so snackbars the stateful overload shows
    // through that host appear here.
    val scaffoldState = rememberScaffoldState(snackbarHostState = snackbarHostState)
    val colors = LocalExtendedColors.current

    UserAppScaffold(
        scaffoldState = scaffoldState,
        topBar = {
            TopAppBar(
                title = { ComposableSingletonsAgreementFragmentKt.agreementTextLambda() },
                navigationIcon = content,
                actions = {
                    // The action buttons are only shown once the document page has finished loading
                    AnimatedVisibility(visible = emailSending) {
                        Row {
                            IconButton(
                                content = { ComposableSingletonsAgreementFragmentKt.emailIconLambda() },
                                onClick = onEmail
                            )
                            IconButton(
                                content = { ComposableSingletonsAgreementFragmentKt.printIconLambda() },
                                onClick = onPrint
                            )
                        }
                    }
                },
                backgroundColor = MaterialTheme.colors.primary
            )
        },
        backgroundColor = colors.background
    ) { _ ->
        if (uiState == AgreementViewModel.State.EMPTY) {
            AgreementEmpty()
        } else {
            // Outside EMPTY, the body stays blank until a document exists; for example, BUSY with
            // a null document draws nothing under the bar.
            document?.let {
                DocumentWebView(
                    url = it.url,
                    onWebViewCreated = onWebViewCreated,
                    onPageStarted = onPageStarted,
                    onPageFinished = onPageFinished,
                )
            }
        }
    }
}

@Composable
fun ShowProgress(
    state: AgreementViewModel.State,
) {
    // Visible for BUSY only; IDLE and EMPTY hide it.
    ProgressDialog(visible = state == AgreementViewModel.State.BUSY)
}

/**
 * Stateful overload: owns the snackbar host, turns view model effects into messages, and forwards
 * current state and callbacks.
 */
@Composable
fun AgreementScreen(
    content: (@Composable () -> Unit)? = null,
    model: AgreementViewModel,
    onWebViewCreated: (WebView) -> Unit,
) {
    val snackbarHostState = remember { SnackbarHostState() }

    val context = LocalContext.current
    LaunchedEffect(model.effects) {
        model.effects.collect { effect ->
            val resources = context.resources
            val message = when (effect) {
                is AgreementViewModel.UiEffect.ShowSnackbarEmailConfirm -> {
                    // A null or blank email gives the generic success text; otherwise the address
                    // is formatted into the recipient message.
                    if (effect.email.isNullOrBlank()) {
                        resources.getString(
                            R.string.agreement_document_email_success
                        )
                    } else {
                        resources.getString(
                            R.string.agreement_document_email_with_recipient_success,
                            effect.email
                        )
                    }
                }
                is AgreementViewModel.UiEffect.ShowSnackbarEmailFailure -> resources.getString(
                    R.string.agreement_document_email_error
                )
                is AgreementViewModel.UiEffect.ShowSnackbarError -> resources.getString(
                    R.string.error_unknown
                )
            }
            // showSnackbar suspends until the snackbar is dismissed or times out, so later effects
            // wait and appear one at a time in arrival order.
            snackbarHostState.showSnackbar(message)
        }
    }

    AgreementScreen(
        snackbarHostState = snackbarHostState,
        content = content,
        onWebViewCreated = onWebViewCreated,
        uiState = model.uiState.value,
        document = model.agreementDocument.value,
        emailSending = model.emailSending.value,
        onEmail = model::onEmailClicked,
        onPrint = model::onPrintClicked,
        onPageStarted = model::onPageStarted,
        onPageFinished = model::onPageFinished,
    )
}

@Composable
fun AgreementEmpty() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(R.string.agreement_document_empty),
            modifier = Modifier.fillMaxWidth(),
            style = MaterialTheme.typography.body1,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
fun DocumentWebView(
    url: String,
    onWebViewCreated: (WebView) -> Unit,
    onPageStarted: () -> Unit = {},
    onPageFinished: () -> Unit = {},
) {
    // Keyed on all callbacks and the url, so a new factory lambda is built whenever any of them
    // changes. The factory hands the WebView to onWebViewCreated before it applies settings or
    // loads anything.
    val webViewFactory = remember(onWebViewCreated, onPageStarted, onPageFinished, url) {
        { context: Context ->
            WebView(context).also { webView ->
                onWebViewCreated(webView)
                // Lays the page out at its wide viewport and zooms out to fit; pinch zoom stays on
                // while the on-screen zoom buttons are hidden.
                webView.settings.apply {
                    loadWithOverviewMode = true
                    useWideViewPort = true
                    setSupportZoom(true)
                    displayZoomControls = false
                    builtInZoomControls = true
                }
                // Page start and finish reach the given callbacks, which the stateful screen wires
                // to the view model's onPageStarted and onPageFinished.
                webView.webViewClient = LoadingWebViewClient(
                    pageStartedListener = onPageStarted,
                    pageFinishedListener = onPageFinished,
                )
                // Loading happens only in the factory, and AndroidView gets no update block, so
                // nothing here reloads an existing WebView.
                webView.loadUrl(url)
            }
        }
    }

    AndroidView(factory = webViewFactory)
}
