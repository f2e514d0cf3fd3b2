/*
 * Shows one community article and lets the user like, share, flag and comment on it. An
 * ArticleViewModel loads the article by id, and nothing is drawn until it arrives. Errors from it
 * and from LikeViewModel are passed to onError. The screen nests two modal sheets: the outer one
 * holds FlagBottomSheet, and the inner one holds the threaded responses. A PostContent bar is
 * pinned to the bottom over the scrolling body. The comment text state is shared by that bar, its
 * send handler and the confirmation dialog, which each clear it. The hasFocus and losingFocus
 * lambdas open and close the comments sheet for both the action row and the bar.
 */
package com.norvorio.community.article

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.norvorio.community.question.readUriBytes
import com.norvorio.community.author.AuthorRow
import com.norvorio.community.bottomsheet.FlagBottomSheet
import com.norvorio.community.bottomsheet.FlagBottomSheetViewModel
import com.norvorio.community.config.LocalizationKey
import com.norvorio.community.data.model.local.TrackingScreen
import com.norvorio.community.question.LikeViewModel
import com.norvorio.community.question.getFileName
import com.norvorio.community.theme.LocalSdkStrings
import com.norvorio.community.theme.sdkString
import com.norvorio.community.thread.ThreadedContent
import com.norvorio.community.uicomponents.ActionIconsRow
import com.norvorio.community.uicomponents.CommunityBottomSheet
import com.norvorio.community.uicomponents.ConfirmationDialog
import com.norvorio.community.uicomponents.MarkdownText
import com.norvorio.community.uicomponents.Pill
import com.norvorio.community.uicomponents.PostContent
import kotlinx.coroutines.launch
import designsystem.titleTextStyle
import fonts.AppFonts

/**
 * onPageSelected is passed to both the author row and the threaded responses. getShareLink is a
 * suspend call that gets the relative article path and returns the link used by the share action.
 */
@ExperimentalMaterialApi
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ArticleScreen(
    modifier: Modifier = Modifier,
    articleId: Int,
    getShareLink: suspend (String) -> String,
    onPageSelected: (page: Int) -> Unit = {},
    onTextChanged: (String) -> Unit = {},
    onSearch: (String) -> Unit = {},
    onClose: () -> Unit = {},
    onLikeChanged: ((liked: Boolean) -> Unit)? = null,
    onError: ((Throwable) -> Unit)? = null
) {
    // This may be null, so every use goes through a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current
    val localContext = LocalContext.current
    val viewModel: ArticleViewModel = hiltViewModel()
    // This stays null until loadArticle publishes a value, and everything after the article?.let
    // block waits on it.
    val article by viewModel.article.observeAsState()

    // Keyed on Unit, so the load runs once when the screen enters composition. A later call with a
    // different articleId does not reload.
    LaunchedEffect(Unit) {
        viewModel.loadArticle(articleId)
    }

    // This is nullable before the first emission, so it is compared with true when passed to
    // PostContent.
    val isPosting by viewModel.loading.observeAsState()
    val likeViewModel: LikeViewModel = hiltViewModel()
    // This runs during composition rather than in an effect. The callback therefore fires on every
    // recomposition while a liked value is held.
    likeViewModel.likedState.observeAsState().value?.let {
        onLikeChanged?.invoke(it)
    }
    // The error is reported, then the view model is asked to clear it. Otherwise the held value
    // would be reported again on each recomposition.
    viewModel.errors.observeAsState().value?.let {
        onError?.invoke(it)
        viewModel.clearError()
    }
    // Like and unlike failures follow the same report-then-clear order as the article errors
    // above.
    likeViewModel.errors.observeAsState().value?.let {
        onError?.invoke(it)
        likeViewModel.clearError()
    }

    // skipHalfExpanded makes show() go straight to Expanded. losingFocus depends on that, because
    // it only hides from Expanded.
    val trackingSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )
    val coroutineScope = rememberCoroutineScope()
    val comment = remember { mutableStateOf("") }
    // Despite its name, this works as a once-only flag for response tracking. It is remembered, so
    // tracking fires at most once for as long as this composition lives.
    var isLiked by remember { mutableStateOf(false) }
    var shareLink by remember { mutableStateOf("") }

    // The key is the article, so the link is fetched again whenever a new article value arrives.
    // The path uses only articleId, so an id of 42 asks for "community/article/42". Because the
    // launch goes into the remembered scope, an earlier fetch is not cancelled when the effect
    // restarts.
    LaunchedEffect(article) {
        coroutineScope.launch {
            shareLink = getShareLink("community/article/$articleId")
        }
    }

    // Opens the comments sheet; the first time it also tracks the response attempt
    val hasFocus: () -> Unit = {
        if (isLiked.not()) {
            // Tags are joined with joinToString's default ", " separator, so labels A and B give
            // "A, B". An empty tag list, or a missing pillar, becomes an empty string.
            isLiked = true
            article?.let {
                viewModel.trackScreen(
                    TrackingScreen.AddResponse(
                        TrackingScreen.AddResponse.Properties(
                            "Article",
                            it.pillar?.name ?: "",
                            if (it.tags.isNotEmpty()) it.tags.map { tag -> tag.label }
                                .joinToString { name -> name } else "",
                            it.id.toString()
                        )
                    )
                )
            }
        }
        coroutineScope.launch {
            // The sheet is only shown from Hidden, so repeated focus events while it is open do
            // nothing.
            if (trackingSheetState.currentValue == ModalBottomSheetValue.Hidden) {
                trackingSheetState.show()
            }
        }
    }
    // Both the comment bar and the close icon call this.
    val losingFocus: () -> Unit = {
        coroutineScope.launch {
            if (trackingSheetState.currentValue == ModalBottomSheetValue.Expanded) {
                trackingSheetState.hide()
            }
        }
    }

    // Everything below needs a loaded article. Until then the screen renders nothing.
    article?.let { article ->
        val flagViewModel: FlagBottomSheetViewModel = hiltViewModel()
        // Every transition to Hidden resets the flag reason selection. The lambda always returns
        // true, so no state change is ever blocked.
        val flagSheetState = rememberModalBottomSheetState(
            ModalBottomSheetValue.Hidden,
            confirmValueChange = {
                if (it == ModalBottomSheetValue.Hidden) flagViewModel.resetSelection()
                true
            }
        )
        // The flag sheet wraps the whole screen, including the comments sheet, so it can cover
        // both.
        CommunityBottomSheet(
            modifier = modifier,
            state = flagSheetState,
            sheetContent = {
                FlagBottomSheet(sheetState = flagSheetState, onError = { onError?.invoke(it) })
            }
        ) {
            Box {
                CommunityBottomSheet(
                    state = trackingSheetState,
                    sheetContent = {
                        Column {
                            Row(
                                modifier = Modifier.padding(12.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The count comes straight from the response list, so three
                                // responses show "3 comments".
                                Text(
                                    text = "${article.responses.size} comments",
                                    color = MaterialTheme.colors.onSurface,
                                    style = TextStyle(
                                        fontSize = 20.sp,
                                        fontWeight = FontWeight.Bold,
                                        fontStyle = FontStyle.Normal,
                                        fontFamily = AppFonts.fontFamily,
                                        letterSpacing = -0.45.sp,
                                        lineHeight = 25.sp
                                    )
                                )
                                // The weighted spacer takes the free width and pushes the close
                                // icon to the right edge.
                                Spacer(Modifier.weight(1f))
                                Icon(
                                    imageVector = Icons.Default.Close,
                                    contentDescription = sdkString(LocalSdkStrings, LocalizationKey.AdaClose),
                                    modifier = Modifier.clickable {
                                        // The keyboard is hidden before the sheet closes, so the
                                        // input does not stay raised over the collapsed content.
                                        keyboardController?.hide()
                                        losingFocus()
                                    })
                            }
                            // Selecting an answer in a thread records it as the flag reason in the
                            // flag sheet's view model. Null throwables from the thread are dropped
                            // before reaching onError.
                            ThreadedContent(
                                article.responses,
                                Modifier.padding(12.dp),
                                true,
                                true,
                                onAnswerSelected = { item -> flagViewModel.selectReason(item) },
                                onIndexClick = onPageSelected,
                                onTextChange = onTextChanged,
                                onError = { t -> t?.let { onError?.invoke(it) } }
                            )
                        }
                    }
                ) {
                    Column(
                        modifier = Modifier.verticalScroll(rememberScrollState())
                    ) {
                        Box {
                            // The back icon is placed in the same Box after the image, so it is
                            // drawn on top of the cropped, full-width poster.
                            AsyncImage(
                                model = article.posterUrl,
                                contentDescription = null,
                                modifier = Modifier.fillMaxWidth(),
                                contentScale = ContentScale.Crop
                            )
                            Icon(
                                imageVector = Icons.Default.ArrowBack,
                                contentDescription = sdkString(LocalSdkStrings, LocalizationKey.AdaBack),
                                modifier = Modifier
                                    .padding(top = 12.dp)
                                    .padding(horizontal = 12.dp)
                                    .clickable { onClose() },
                                tint = Color.White
                            )
                        }
                        Column(
                            modifier = Modifier
                                .padding(horizontal = 12.dp)
                                .padding(top = 12.dp),
                            verticalArrangement = Arrangement.spacedBy(12.dp)
                        ) {
                            Text(
                                text = article.title,
                                modifier = Modifier.semantics { heading() },
                                color = MaterialTheme.colors.onSurface,
                                style = titleTextStyle()
                            )
                            // Tapping the author reports through onPageSelected, the same callback
                            // used for thread index clicks.
                            AuthorRow(author = article.member, onClick = onPageSelected)
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                // The pill appears only when the article has a pillar, and its
                                // colours come from that pillar's label keys.
                                article.pillar?.let {
                                    Pill(
                                        textColorKey = it.labelTextColor,
                                        backgroundColorKey = it.labelBackgroundColor,
                                        value = it.name,
                                        onClick = onSearch
                                    )
                                }

                                Spacer(
                                    Modifier
                                        .weight(1f)
                                )
                            }

                            Divider()
                            // Tapping comment opens the sheet through hasFocus. Liking sends the
                            // joined tag labels, the screen name "Question Details" and the
                            // current likedCount as the position. Unliking sends only the id and
                            // count. The shown count and liked flag are read from the loaded
                            // article.
                            ActionIconsRow(
                                onComment = hasFocus,
                                onLike = { like ->
                                    if (like) {
                                        likeViewModel.likePost(
                                            article.id,
                                            "Article",
                                            article.pillar?.name ?: "",
                                            tags = article.tags.joinToString { it.label },
                                            screen = "Question Details",
                                            position = article.likedCount
                                        )
                                    } else {
                                        likeViewModel.unlikePost(article.id, article.likedCount)
                                    }
                                },
                                shareUrl = shareLink,
                                likeCount = article.likedCount,
                                commentCount = article.responses.size,
                                isLiked = article.isLiked,
                                showMoreOptions = false
                            )
                            Divider()
                            // The body is rendered as Markdown with a fixed 17sp style and the
                            // theme's onSurface colour.
                            MarkdownText(
                                article.body,
                                TextStyle(
                                    fontSize = 17.sp,
                                    fontWeight = FontWeight.Normal,
                                    letterSpacing = (-0.03).sp,
                                    lineHeight = 23.sp
                                ),
                                MaterialTheme.colors.onSurface
                            )
                        }
                        // PostContent is aligned over the bottom of the Box, so this extra scroll
                        // space lets the end of the body move clear of the bar.
                        Spacer(Modifier.height(100.dp))
                    }
                }
                // Focus changes on the bar reuse hasFocus and losingFocus, so typing opens the
                // comments sheet. The trailing lambda runs on send and gets an optional attached
                // file Uri.
                PostContent(
                    Modifier.align(Alignment.BottomStart),
                    comment,
                    sdkString(LocalSdkStrings, LocalizationKey.LeaveACommentHint),
                    sdkString(LocalSdkStrings, LocalizationKey.SendButton),
                    false,
                    isPosting == true,
                    hasFocus,
                    losingFocus
                ) { uri: Uri? ->
                    val bytes = if (uri != null) readUriBytes(localContext, uri) else null
                    // The text is read before the field is cleared below, so the submitted value
                    // is what the user typed.
                    val text = comment.value
                    // getFileName is called even when uri is null, while bytes and the MIME type
                    // are only read when a uri exists.
                    val fileName = getFileName(localContext, uri)
                    val mimeType = if (uri != null) localContext.contentResolver.getType(uri) else null
                    val category = article.pillar?.name ?: ""
                    // Tags go to the view model as a list of labels, not the joined string used
                    // for tracking and likes.
                    val tags = if (article.tags.isNotEmpty()) article.tags.map { it.label } else emptyList()
                    viewModel.answerQuestion(text, category, tags, "Article", bytes, fileName, mimeType)
                    // The field is cleared as soon as the answer is handed to the view model,
                    // without waiting for the post to finish.
                    comment.value = ""
                }
            }
        }
        // The dialog is shown while answered holds true. Confirming clears the comment field again
        // and sets mutableShowDialog to false.
        if (viewModel.answered.observeAsState().value == true) {
            ConfirmationDialog(
                title = sdkString(LocalSdkStrings, LocalizationKey.PostQuestionDialogTitle),
                message = sdkString(LocalSdkStrings, LocalizationKey.PostAnswerDialogBody),
                onConfirm = {
                    comment.value = ""
                    viewModel.mutableShowDialog.value = false
                }
            )
        }
    }
}
