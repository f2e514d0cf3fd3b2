/*
 * Shows one task article screen in Compose and connects it to TaskArticleViewModel. TaskArticle
 * observes the model's LiveData for the task, loading, completion, toggle, error, delete and
 * delete-failure state, starts the load once and turns state changes into effects and caller
 * callbacks. It passes small action objects built around the model down as lambdas.
 * TaskArticleView holds no state except the image-zoom flag: it lays out a media header, the task
 * header, optional document and link buttons, Markdown content and a completion button, and
 * overlays a pinch-zoomable poster when the poster is tapped.
 */
package com.norvorio.programenginesdk.taskarticle

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.quanebex.userapp.R
import com.norvorio.programenginesdk.config.LocalizationKey
import com.norvorio.programenginesdk.data.model.remote.TaskBasicResponse
import com.norvorio.programenginesdk.theme.SdkColors
import com.norvorio.programenginesdk.theme.SdkStrings
import com.norvorio.programenginesdk.theme.SdkTheme
import com.norvorio.programenginesdk.theme.localizedString
import com.norvorio.programenginesdk.theme.themeColor
import com.norvorio.programenginesdk.uicomponents.buttons.CompleteButton as CtaButton
import com.norvorio.programenginesdk.uicomponents.buttons.PrimaryButton
import com.norvorio.programenginesdk.uicomponents.headers.TaskArticleHeader
import com.norvorio.programenginesdk.uicomponents.misc.AsyncImageView
import com.norvorio.community.uicomponents.MarkdownText
import com.norvorio.programenginesdk.uicomponents.player.VideoPlayer
import com.norvorio.programenginesdk.utils.SdkErrorHandler

import privevio.ErrorDialogProvider as ErrorHandler

import icons.ThemeColors

import app.workout2.Task
import kotlin.jvm.internal.Ref

/**
 * Screen entry point: it looks up the view model, owns every side effect and draws nothing until
 * the model's task is non-null. A caller may pass onError to take over load errors; otherwise the
 * dialog shows them. Setting shouldRetry to true asks for a reload.
 */
@Composable
fun TaskArticle(
    modifier: Modifier = Modifier,
    taskId: Int,
    canDelete: Boolean = true,
    onToggle: ((Boolean) -> Unit)? = null,
    onError: ((Throwable) -> Unit)? = null,
    shouldRetry: MutableState<Boolean>? = null,
    errorMessage: String? = null,
    onValue: ((Boolean) -> Unit)? = null,
    onDone: (() -> Unit)? = null,
    dialog: ErrorHandler? = SdkErrorHandler()
) {
    // viewModel() scopes the model to the current ViewModelStoreOwner, so the model and its loaded
    // task survive recomposition for as long as that owner lives.
    val model = viewModel<TaskArticleViewModel>()
    val taskState = model.task.observeAsState()
    // Defaults to false, so the loading flag handed to the completion button has a value before
    // the model first emits.
    val loadingState = model.loading.observeAsState(false)

    // Null and false both count as not completed when the action button state is derived below.
    val articleCompleteState = model.completed.observeAsState()

    // Forwarded once for each toggle by the member (not for the completion as loaded).
    val toggledState = model.toggled.observeAsState()
    LaunchedEffect(key1 = toggledState.value) {
        TaskArticleFlagValueEffect(toggledState, onToggle).run()
    }

    // Read during composition, so the error branch below is evaluated again on every recomposition
    // while the model still holds an error.
    val loadError = model.error.observeAsState().value

    if (loadError != null) {
        // A caller-supplied handler takes priority over the dialog, and clearError is called right
        // after the error is handed over. On the dialog path, the error is left for the dialog's
        // actions to handle.
        if (onError != null) {
            onError(loadError)
            model.clearError()
        } else if (dialog != null) {
            // Dismissing runs TaskArticleDoneAction and confirming runs TaskArticleDismissAction,
            // which receives shouldRetry. The title stays null and the body is the caller's
            // errorMessage.
            dialog.ErrorDialog(
                title = null,
                body = errorMessage,
                onDismiss = TaskArticleDoneAction(model, onDone),
                onConfirm = TaskArticleDismissAction(model, shouldRetry)
            )
        }
    }

    // Keyed on Unit, so the load starts once when this composable enters composition and does not
    // repeat on recomposition. Later reloads go through shouldRetry.
    LaunchedEffect(key1 = Unit) {
        TaskArticleLoadEffect(model, taskId).run()
    }

    val deleteTaskState = model.deleted.observeAsState()

    // Keyed on the observed value, so onValue fires once each time the task is deleted; the
    // screen is then left through onDone.
    LaunchedEffect(key1 = deleteTaskState.value) {
        // Only an explicit true triggers onValue. A null value from before the first emission, or
        // false, leaves it silent, while the flag effect below still runs for every value.
        if (deleteTaskState.value == true) {
            onValue?.invoke(true)
        }
        TaskArticleFlagTrueEffect(deleteTaskState, onDone).run()
    }

    val context = LocalContext.current
    // set when an external link cannot be opened
    var externalLinkErrorMsg = ""

    // The delete-failed toast reads its message from here; it is set inside SdkTheme below.
    val deleteFailedMessage = remember { Ref.ObjectRef<String>().apply { element = "" } }
    val deleteFailedState = model.deleteFailed.observeAsState()
    // Keyed on the observed value, so the toast effect runs again only when deleteFailed emits a
    // different value. It is handed the model, the context and the message holder that is filled
    // in during composition.
    LaunchedEffect(key1 = deleteFailedState.value) {
        TaskArticleErrorToastEffect(deleteFailedState, context, deleteFailedMessage, model).run()
    }

    // Checked during composition. The flag is reset before loadTask is called, so the
    // recomposition caused by that write does not start a second load.
    if (shouldRetry != null && shouldRetry.value) {
        shouldRetry.value = false
        model.loadTask(taskId)
    }

    // True only while a task is loaded and completion is not reported. For example, a task with
    // completed null or false gives true, and completed true gives false. The same value drives
    // showCta and, negated, the changed flag.
    val actionButtonEnabled = remember {
        derivedStateOf { taskState.value != null && articleCompleteState.value != true }
    }

    // Nothing is drawn while the task is null, which covers both the first load and a failed load.
    taskState.value?.let { task ->
        SdkTheme {
            // Refreshed on every composition of this branch because localizedString is read inside
            // the SdkTheme scope. Until a task has been shown, the holder keeps its initial value.
            deleteFailedMessage.element = localizedString(SdkStrings, LocalizationKey.DeleteFailedErrorMessage)
            // The view's generic callback slots are filled with model-bound action objects. onBack
            // toggles completion, onEdit fires when the video ends, and onComplete and onShare
            // fire after the document or link has been opened.
            TaskArticleView(
                modifier = modifier,
                task = task,
                changed = !actionButtonEnabled.value,
                unchanged = loadingState.value,
                onBack = TaskArticleToggleCompleted(model, task),
                onEdit = TaskArticleTrackVideoPlayed(model),
                showCta = actionButtonEnabled.value,
                onError = { error ->
                    externalLinkErrorMsg = error.message ?: ""
                },
                onComplete = TaskArticleTrackDocumentOpened(model),
                onShare = TaskArticleTrackLinkOpened(model),
                showActions = canDelete,
                onDelete = TaskArticleDeleteTask(model),
            )
        }
    }
}

/**
 * Renders one task and leaves everything except poster zooming to the callbacks. changed selects
 * the alternate button text and is forwarded to the completion button with showCta and unchanged,
 * which carries the loading flag.
 */
@Composable
fun TaskArticleView(
    modifier: Modifier = Modifier,
    task: Task,
    changed: Boolean = false,
    unchanged: Boolean = false,
    onBack: (() -> Unit)? = null,
    onEdit: (() -> Unit)? = null,
    showCta: Boolean = true,
    onError: ((Throwable) -> Unit)? = null,
    onComplete: (() -> Unit)? = null,
    onShare: (() -> Unit)? = null,
    showActions: Boolean = false,
    onDelete: (() -> Unit)? = null
) {
    // True when there is a document, or a link with both a URL and text. A link URL without text
    // does not show the button row.
    val showCtaActions by remember {
        derivedStateOf {
            task.documentUrl != null || (task.linkUrl != null && task.linkText != null)
        }
    }

    val uriHandler = LocalUriHandler.current

    // Toggled by tapping the poster and by the overlay's close button. Because it uses plain
    // remember, it resets when the view leaves composition.
    var isImageZoomed by remember { mutableStateOf(false) }

    Box(modifier = modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .verticalScroll(rememberScrollState()),
        ) {
            // A video takes precedence over the poster and the graphic. The fixed 208dp height
            // keeps the header the same size in every branch.
            if (task.videoUri != null) {
                VideoPlayer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(208.dp),
                    url = task.videoUri,
                    playWhenReady = false,
                    onEnded = onEdit
                )
            } else {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(208.dp)
                        .background(
                            color = themeColor(SdkColors, task.pillar.detailsHeaderBackgroundColor),
                            shape = RectangleShape
                        )
                ) {
                    // The poster fills the header and is the only image that can open the zoom
                    // overlay. An empty posterDescription falls back to a localized generic image
                    // description.
                    if (task.posterUrl != null) {
                        AsyncImageView(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable(
                                    onClickLabel = localizedString(SdkStrings, LocalizationKey.AdaOpenImage),
                                    onClick = {
                                        isImageZoomed = !isImageZoomed
                                    }
                                ),
                            data = task.posterUrl,
                            contentDescription =
                            task.posterDescription.ifEmpty { localizedString(SdkStrings, LocalizationKey.AdaTipImage) },
                        )
                    } else if (task.graphicUrlDetails != null) {
                        // Fallback when there is no poster: a 150dp graphic anchored to the bottom
                        // centre that does not respond to taps.
                        AsyncImageView(
                            modifier = Modifier
                                .padding(bottom = 24.dp)
                                .size(150.dp)
                                .align(Alignment.BottomCenter),
                            data = task.graphicUrlDetails,
                            contentScale = ContentScale.Fit
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            TaskArticleHeader(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                task,
                null,
                null,
                showActions,
                onBack,
                onDelete
            )

            Divider(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                color = ThemeColors.border,
                thickness = 1.dp
            )

            if (showCtaActions) {
                Column(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                ) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(13.dp)
                    ) {
                        if (task.documentUrl != null) {
                            PrimaryButton(
                                text = localizedString(SdkStrings, LocalizationKey.OpenPdf),
                                iconRes = R.drawable.newspaper,
                                enabled = true,
                                onClick = {
                                    try {
                                        // openUri runs before the tracking callback, so onComplete
                                        // is reported only when opening did not throw. Compose's
                                        // platform UriHandler reports a URI it cannot open as
                                        // IllegalArgumentException, which goes to onError; other
                                        // exceptions are not caught here.
                                        task.documentUrl?.let { uriHandler.openUri(it) }
                                        onComplete?.invoke()
                                    } catch (e: IllegalArgumentException) {
                                        onError?.invoke(e)
                                    }
                                }
                            )
                        }
                        if (task.linkUrl != null && task.linkText != null) {
                            PrimaryButton(
                                text = task.linkText,
                                iconRes = R.drawable.external_link,
                                enabled = true,
                                onClick = {
                                    try {
                                        // Same order as the document button: the link is opened
                                        // first, then onShare runs, and an
                                        // IllegalArgumentException goes to onError instead.
                                        task.linkUrl?.let { uriHandler.openUri(it) }
                                        onShare?.invoke()
                                    } catch (e: IllegalArgumentException) {
                                        onError?.invoke(e)
                                    }
                                }
                            )
                        }
                    }
                    Divider(
                        modifier = Modifier.padding(vertical = 8.dp),
                        color = ThemeColors.border,
                        thickness = 1.dp
                    )
                }
            }

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
            ) {
                MarkdownText(
                    text = task.content,
                    style = MaterialTheme.typography.body1,
                    color = MaterialTheme.colors.onSurface,
                )
            }

            // The completion button is shown for every action type other than NoCtaAction. Its
            // click reuses the onBack callback that the header also receives.
            if (task.action !is TaskBasicResponse.NoCtaAction) {
                Spacer(modifier = Modifier.fillMaxSize().weight(1f))
                // Arguments are positional: modifier, label, changed, click, showCta, then the
                // loading flag. Once completion is reported, the label switches to buttonTextAlt.
                CtaButton(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    if (changed) task.buttonTextAlt else task.buttonText,
                    changed,
                    {
                        onBack?.invoke()
                    },
                    showCta,
                    unchanged
                )
            }

            Spacer(modifier = Modifier.height(16.dp))
        }

        // Drawn after the scrolling column inside the same Box, so it covers the whole article
        // while zoomed. It needs a poster URL as well as the flag.
        if (task.posterUrl != null && isImageZoomed) {
            // Remembered inside the overlay branch, so every time the overlay opens the scale
            // starts again at 1.
            val conversionFactor = remember { mutableFloatStateOf(1f) }

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Color.White,
                        shape = RectangleShape
                    )
            ) {
                AsyncImageView(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .pointerInput(Unit) {
                            // Each pinch multiplies the current scale by the gesture's zoom and
                            // clamps the result to 0.5..3, ignoring pan and rotation. For example,
                            // 2.5 × 1.5 = 3.75 becomes 3, and 0.6 × 0.5 = 0.3 becomes 0.5.
                            detectTransformGestures { _, _, zoom, _ ->
                                conversionFactor.floatValue =
                                    (conversionFactor.floatValue * zoom)
                                        .coerceAtLeast(0.5f)
                                        .coerceAtMost(3f)
                            }
                        }
                        .graphicsLayer(
                            scaleX = conversionFactor.floatValue
                                .coerceAtMost(3f)
                                .coerceAtLeast(0.5f),
                            scaleY = conversionFactor.floatValue
                                .coerceAtMost(3f)
                                .coerceAtLeast(0.5f)
                        )
                        .fillMaxSize(),
                    data = task.posterUrl,
                    contentDescription =
                    task.posterDescription.ifEmpty { localizedString(SdkStrings, LocalizationKey.AdaTipImage) },
                    contentScale = ContentScale.Fit,
                )
                // Closing flips the flag back to false, which removes the overlay and discards its
                // scale state.
                IconButton(
                    onClick = {
                        isImageZoomed = !isImageZoomed
                    },
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.icon_close),
                        contentDescription =
                        localizedString(SdkStrings, LocalizationKey.AdaClose)
                    )
                }
            }
        }
    }
}
