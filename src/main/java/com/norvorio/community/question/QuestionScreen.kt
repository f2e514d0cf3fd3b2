/*
 * Shows a single question thread as a Compose screen, plus two helpers that read a content URI's
 * display name and bytes. QuestionScreen gets its thread, like and flag view models from Hilt and
 * asks the thread model to load the question whenever a non-null questionId arrives. It observes
 * that model's LiveData (loading, errors, question, current member, submitted state) and reports
 * to the caller's callbacks. The thread is drawn as a LazyColumn with an answer input over it,
 * inside a bottom sheet that hosts the flag sheet. A confirmation dialog appears while the
 * submitted state is true.
 */
package com.norvorio.community.question

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.OpenableColumns
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import com.norvorio.community.bottomsheet.FlagBottomSheet
import com.norvorio.community.bottomsheet.FlagBottomSheetViewModel
import com.norvorio.community.config.LocalizationKey
import com.norvorio.community.data.model.local.TrackingScreen
import com.norvorio.community.theme.LocalSdkStrings
import com.norvorio.community.theme.sdkString
import com.norvorio.community.uicomponents.CommunityBottomSheet
import com.norvorio.community.uicomponents.ConfirmationDialog
import com.norvorio.community.uicomponents.PostContent
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun QuestionScreen(
    modifier: Modifier = Modifier,
    questionId: Int?,
    onLoadQuestion: suspend (String) -> String,
    onBack: () -> Unit = {},
    onLoading: ((Boolean) -> Unit)? = null,
    onError: ((Throwable) -> Unit)? = null,
    onPageSelected: (Int) -> Unit = {},
    onTagClick: (String) -> Unit = {},
    onReport: (String) -> Unit = {},
    onSearch: (String, String) -> Unit = { _, _ -> },
    onSubmit: () -> Unit = {}
) {

    val questionThreadViewModel: QuestionThreadViewModel = hiltViewModel()
    val viewModel: LikeViewModel = hiltViewModel()

    val context = LocalContext.current

    val loading by questionThreadViewModel.loading.observeAsState()
    // This runs on every recomposition while loading holds a value, not only when it changes, so
    // onLoading may receive the same value several times.
    loading?.let {
        onLoading?.invoke(it)
    }

    // Errors from both view models are forwarded and then cleared
    val error by questionThreadViewModel.errors.observeAsState()
    error?.let {
        onError?.invoke(it)
        // The error goes out first and clearError is called only after that, on the view model
        // that produced it. The like model's errors below follow the same rule.
        questionThreadViewModel.clearError()
    }
    val viewModelError by viewModel.errors.observeAsState()
    viewModelError?.let {
        onError?.invoke(it)
        viewModel.clearError()
    }

    val answerText = remember {
        mutableStateOf("")
    }

    val flagBottomSheetViewModel: FlagBottomSheetViewModel = hiltViewModel()

    // The sheet starts hidden. Any change toward Hidden clears the flag sheet's selection first,
    // so reopening it starts empty. The lambda always returns true, so no state change is ever
    // refused.
    val modalBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = {
            if (it == ModalBottomSheetValue.Hidden) flagBottomSheetViewModel.resetSelection()
            return@rememberModalBottomSheetState true
        }
    )

    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    var submitted by remember {
        mutableStateOf(false)
    }
    // This is a function from a Boolean to a no-argument action. The action calls onSubmit only
    // when it was built with true. It is remembered per onSubmit, so a new onSubmit gives a new
    // function.
    val isThisMyQuestion = remember(onSubmit) {
        { isMine: Boolean ->
            { if (isMine) onSubmit() }
        }
    }


    val question by questionThreadViewModel.question.observeAsState()
    val currentMember by questionThreadViewModel.me.observeAsState()

    // Whenever question is loaded, track event
    LaunchedEffect(question) {
        // The effect runs again each time the observed question changes. A null question records
        // nothing. A question without a member is tracked with an empty askedBy, and isFeatured is
        // always sent as false.
        question?.let {
            questionThreadViewModel.trackScreen(
                TrackingScreen.QuestionDetails(
                    TrackingScreen.QuestionDetails.Properties(
                        isAnswered = it.isAnswered,
                        isTrending = it.isTrending,
                        isFeatured = false,
                        askedBy = it.member?.name ?: "",
                        questionTitle = it.title,
                        questionId = it.id,
                        answersCount = it.commentCount,
                        likesCount = it.likedCount
                    )
                )
            )
        }
    }

    val focusRequester = remember { FocusRequester() }

    CommunityBottomSheet(
        state = modalBottomSheetState,
        sheetContent = {
            FlagBottomSheet(
                sheetState = modalBottomSheetState,
                onError = { onError?.invoke(it) }
            )
        },
        content = {
            var loadedText by remember {
                // The list gets an empty string until onLoadQuestion returns for the current
                // title.
                mutableStateOf("")
            }
            LaunchedEffect(question) {
                question?.let {
                    // The call is launched on the screen's coroutine scope, not in the effect's
                    // own coroutine. If question changes, a load that is still running is not
                    // cancelled, and its result still overwrites loadedText when it finishes.
                    scope.launch {
                        loadedText = onLoadQuestion(it.title)
                    }
                }
            }
            question?.let { thread ->
                Box(modifier = modifier.fillMaxSize()) {
                    // The same focusRequester goes to the thread items and to PostContent below,
                    // which ties the list to the answer input's focus.
                    LazyColumn {
                        questionThreadItems(
                            question = thread,
                            onBack = onBack,
                            focusRequester = focusRequester,
                            onReport = onReport,
                            loadedText = loadedText,
                            likeViewModel = viewModel,
                            flagBottomSheetViewModel = flagBottomSheetViewModel,
                            onSearch = onSearch,
                            onPageSelected = onPageSelected,
                            onTagClick = onTagClick,
                            onError = onError,
                            isThisMyQuestion = isThisMyQuestion,
                            currentMember = currentMember
                        )
                    }
                    // It sits over the list at the bottom start of the Box. A null loading value
                    // counts as not loading.
                    PostContent(
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .focusRequester(focusRequester),
                        text = answerText,
                        isLoading = loading == true,
                        onSubmit = {
                            submitted = true
                            AnswerWithAttachment(context, questionThreadViewModel, answerText, thread)(null)
                        },
                        onImageSelected = AnswerWithAttachment(context, questionThreadViewModel, answerText, thread)
                    )
                }
            }
        }
    )

    questionId?.let {
        LaunchedEffect(it) {
            // Only a non-null id triggers a load, and a new id starts it again. With a null id the
            // question stays unloaded and the sheet content shows nothing.
            questionThreadViewModel.loadQuestion(questionId)
        }
    }
    val showDialog by questionThreadViewModel.submittedState.observeAsState()
    val locale = LocalSdkStrings
    if (showDialog == true) {
        ConfirmationDialog(
            title = sdkString(locale, LocalizationKey.PostQuestionDialogTitle),
            message = sdkString(locale, LocalizationKey.PostAnswerDialogBody),
            onConfirm = {
                answerText.value = ""
                questionThreadViewModel.submitted.value = false
                scope.launch {
                    // When the dialog is confirmed, the draft is cleared and submitted is reset
                    // before this scroll to the first item.
                    listState.scrollToItem(0)
                }
            }
        )
    }
}

fun getFileName(context: Context, uri: Uri?): String? {
    if (uri == null) return null

    // A null projection asks for all columns. Only the first row's DISPLAY_NAME is read.
    val cursor: Cursor? = context.contentResolver.query(uri, null, null, null, null)
    var fileName: String? = null
    // use closes the cursor even if reading throws.
    cursor?.use { c ->
        if (c.moveToFirst()) {
            val columnIndex = c.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            if (columnIndex >= 0) {
                fileName = c.getString(columnIndex)
            }
        }
    }
    // The result is null when the query returns no cursor, the cursor has no rows, or the provider
    // has no DISPLAY_NAME column. For example, a row whose name column holds "photo.jpg" returns
    // "photo.jpg".
    return fileName
}

/** The bytes of the picked file, or null when there is none. */
fun readUriBytes(context: Context, uri: Uri?): ByteArray? =
    uri?.let { context.contentResolver.openInputStream(it)?.use { stream -> stream.readBytes() } }
