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
import com.norvorio.programenginesdk.theme.ColorsInstance
import com.norvorio.programenginesdk.theme.SdkTheme
import com.norvorio.programenginesdk.theme.ThemesInstance
import com.norvorio.programenginesdk.theme.getColor
import com.norvorio.programenginesdk.theme.getString
import com.norvorio.programenginesdk.uicomponents.buttons.CtaButton
import com.norvorio.programenginesdk.uicomponents.buttons.PrimaryButton
import com.norvorio.programenginesdk.uicomponents.headers.TaskArticleHeader
import com.norvorio.programenginesdk.uicomponents.misc.AsyncImageView
import com.norvorio.programenginesdk.uicomponents.misc.MarkdownText
import com.norvorio.programenginesdk.uicomponents.player.VideoPlayer
import com.norvorio.programenginesdk.utils.SdkErrorHandler

import errorhandling.ErrorHandler

import palette.SdkColors

import taskmodel.TaskDetails

/**
 * Entry point that loads the task for taskId through TaskArticleViewModel and maps the view
 * model's LiveData to the caller's callbacks. It renders TaskArticleView once a task is present.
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
    val model = viewModel<TaskArticleViewModel>()
    val taskState = model.task.observeAsState()
    val loadingState = model.loading.observeAsState(false)

    val articleCompleteState = model.articleComplete.observeAsState()

    // This runs on every recomposition and not inside an effect, so onToggle can fire many times
    // with the same completion value.
    articleCompleteState.value?.let {
        onToggle?.invoke(it)
    }

    val loadError = model.error.observeAsState().value

    // The error is cleared at once only when onError is set. When the dialog handles it instead,
    // the error stays until the user chooses Close or Retry, so the dialog keeps composing until
    // then. With neither handler, the error stays set.
    if (loadError != null) {
        if (onError != null) {
            onError(loadError)
            model.clearError()
        } else if (dialog != null) {
            dialog.HandleError(
                onClose = { model.clearError(); onDone?.invoke() },
                onRetry = { model.clearError(); shouldRetry?.value = true }
            )
        }
    }

    // Keyed on Unit, so the task loads once per entry into composition. A different taskId on a
    // later recomposition does not trigger a reload; only the retry path reloads.
    LaunchedEffect(key1 = Unit) {
        model.loadTask(taskId)
    }

    val deleteTaskState = model.taskDeleted.observeAsState()

    // Keyed on the observed value, so onValue fires once each time taskDeleted turns true, not on
    // every recomposition.
    LaunchedEffect(key1 = deleteTaskState.value) {
        if (deleteTaskState.value == true) {
            onValue?.invoke(true)
        }
    }

    val viewLatestProgram = model.viewLatestProgram.observeAsState()

    LaunchedEffect(key1 = viewLatestProgram.value) {
        if (viewLatestProgram.value == true) {
            onDone?.invoke()
        }
    }

    val context = LocalContext.current
    // set when an external link cannot be opened
    var externalLinkErrorMsg = ""

    val openExternalLinkState = model.openExternalLink.observeAsState()

    // The link is read from the current task value when the flag turns true. If the task has no
    // externalLink, nothing is launched. NEW_TASK is added because the context here may not be an
    // Activity.
    LaunchedEffect(key1 = openExternalLinkState.value) {
        if (openExternalLinkState.value == true) {
            model.task.value?.externalLink?.let { link ->
                try {
                    context.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                } catch (e: ActivityNotFoundException) {
                    externalLinkErrorMsg = e.message ?: ""
                }
            }
        }
    }

    // This check runs during composition, so the flag is reset to false before the reload starts.
    // Without that reset, every recomposition would call loadTask again while the flag stays true.
    if (shouldRetry != null && shouldRetry.value) {
        shouldRetry.value = false
        model.loadTask(taskId)
    }

    // Derived state keeps the button enabled only while a task is loaded and the article is not
    // yet marked complete. Once articleComplete is true, the CTA switches to its completed state.
    val actionButtonEnabled = remember {
        derivedStateOf { taskState.value != null && articleCompleteState.value != true }
    }

    // Nothing is drawn until the first task arrives. A loading or error state with no task renders
    // an empty screen.
    taskState.value?.let { task ->
        SdkTheme {
            TaskArticleView(
                modifier = modifier,
                task = task,
                changed = !actionButtonEnabled.value,
                unchanged = loadingState.value,
                onBack = {
                    model.viewCurrentProgram()
                },
                showCta = actionButtonEnabled.value,
                onError = { error ->
                    externalLinkErrorMsg = error.message ?: ""
                },
                onComplete = {
                    model.markArticleAsCompleted()
                },
                showActions = canDelete,
            )
        }
    }
}

/**
 * Stateless layout for one task. All actions are passed in as callbacks, and the only local state
 * is the image-zoom toggle.
 */
@Composable
fun TaskArticleView(
    modifier: Modifier = Modifier,
    task: TaskDetails,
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
    // The remember block has no keys, so this value is computed for the first task passed in and
    // is not recomputed if a different task instance arrives later.
    val showCtaActions by remember {
        derivedStateOf {
            task.pdfUrl != null || (task.externalLink != null && task.externalLinkLabel != null)
        }
    }

    val uriHandler = LocalUriHandler.current

    // This flag is shared by the header image tap and the close button of the full-screen overlay.
    var isImageZoomed by remember { mutableStateOf(false) }

    Box(modifier = modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .verticalScroll(rememberScrollState()),
        ) {
            // Video takes priority over images. The header area is 208 dp tall in both branches,
            // so the content below starts at the same offset either way.
            if (task.videoUrl != null) {
                VideoPlayer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(208.dp),
                    uri = task.videoUrl,
                    autoPlay = false,
                    onThumbnailClick = onEdit
                )
            } else {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(208.dp)
                        .background(
                            color = ColorsInstance.getColor(color = task.theme.backgroundColor),
                            shape = RectangleShape
                        )
                ) {
                    // A full image fills the header and can be tapped to open zoom. An icon is the
                    // fallback, shown at 150 dp centred near the bottom. If neither is present,
                    // only the theme background colour shows.
                    if (task.imageUrl != null) {
                        AsyncImageView(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable(
                                    onClickLabel = ThemesInstance.getString(key = LocalizationKey.AdaOpenImage),
                                    onClick = {
                                        isImageZoomed = !isImageZoomed
                                    }
                                ),
                            url = task.imageUrl,
                            contentDescription =
                            task.imageDescription.ifEmpty { ThemesInstance.getString(key = LocalizationKey.AdaTipImage) },
                        )
                    } else if (task.iconUrl != null) {
                        AsyncImageView(
                            modifier = Modifier
                                .padding(bottom = 24.dp)
                                .size(150.dp)
                                .align(Alignment.BottomCenter),
                            url = task.iconUrl,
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
                color = SdkColors.divider,
                thickness = 1.dp
            )

            // This section, with its closing divider, appears only when there is a PDF, or an
            // external link that also has a label. A link without a label shows no button.
            if (showCtaActions) {
                Column(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                ) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(13.dp)
                    ) {
                        if (task.pdfUrl != null) {
                            PrimaryButton(
                                label = ThemesInstance.getString(key = LocalizationKey.OpenPdf),
                                iconDrawable = R.drawable.newspaper,
                                enabled = true,
                                trailingIcon = null,
                                onClick = {
                                    try {
                                        // Completion is reported only after openUri returns. If
                                        // openUri throws IllegalArgumentException, onComplete is
                                        // skipped and the error goes to onError.
                                        task.pdfUrl?.let { uriHandler.openUri(it) }
                                        onComplete?.invoke()
                                    } catch (e: IllegalArgumentException) {
                                        onError?.invoke(e)
                                    }
                                }
                            )
                        }
                        if (task.externalLink != null && task.externalLinkLabel != null) {
                            PrimaryButton(
                                label = task.externalLinkLabel,
                                iconDrawable = R.drawable.external_link,
                                enabled = false,
                                trailingIcon = null,
                                onClick = {
                                    try {
                                        task.externalLink?.let { uriHandler.openUri(it) }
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
                        color = SdkColors.divider,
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
                    text = task.body,
                    textStyle = MaterialTheme.typography.body1,
                    color = MaterialTheme.colors.surface,
                )
            }

            // The CTA is shown for every ctaAction except NoCtaAction. The weighted spacer pushes
            // the button to the bottom when the body is shorter than the screen.
            if (task.ctaAction !is TaskBasicResponse.NoCtaAction) {
                // Inside verticalScroll the height is unbounded, so the weight only takes effect
                // when the column has spare space.
                Spacer(modifier = Modifier.fillMaxSize().weight(1f))
                CtaButton(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    if (changed) task.ctaCompletedLabel else task.ctaLabel,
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

        // The overlay is drawn after the scrolling column inside the same Box, so it covers the
        // whole article. It requires imageUrl, which matches the only branch that can set the zoom
        // flag.
        if (task.imageUrl != null && isImageZoomed) {
            // The scale is remembered only while the overlay is composed. Closing and reopening
            // the overlay starts again at 1×.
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
                            // Each pinch multiplies the current scale, and the result is clamped
                            // to the range 0.5 to 3. For example, a scale of 2.5 pinched by 1.6
                            // gives 4.0, which is stored as 3.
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
                    url = task.imageUrl,
                    contentDescription =
                    task.imageDescription.ifEmpty { ThemesInstance.getString(key = LocalizationKey.AdaTipImage) },
                    contentScale = ContentScale.Fit,
                )
                // The close button flips the same flag as the header tap, which hides the overlay
                // and discards the zoom scale.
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
                        ThemesInstance.getString(key = LocalizationKey.AdaClose)
                    )
                }
            }
        }
    }
}
