/*
 * Renders one featured community question as a Compose card: its title, an author row, then either
 * the first response (with an optional poster image) or an answer field, a category pill, and a
 * like, comment and share row. The like state and count live in local state seeded from the
 * question. Each toggle updates them at once and also calls LikeViewModel. The text returned by
 * translate for the question's key is reused as the share text, and an Android chooser opens it
 * through an activity-result launcher. For accessibility, the card clears its children's semantics
 * and exposes one description plus custom actions for the same operations.
 */
package com.norvorio.community.question

import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.norvorio.community.author.AuthorRow
import com.norvorio.community.bottomsheet.FlagBottomSheetViewModel
import com.norvorio.community.config.LocalizationKey
import com.norvorio.community.data.model.local.TrackingScreen
import com.norvorio.community.theme.LocalSdkStrings
import com.norvorio.community.theme.sdkString
import com.norvorio.community.uicomponents.LikeAndComment
import com.norvorio.community.uicomponents.MarkdownText
import com.norvorio.community.uicomponents.Pill
import com.norvorio.community.uicomponents.PostTextField
import com.norvorio.community.uicomponents.ShareAndContextual
import com.norvorio.community.uicomponents.commentCountDescription
import com.norvorio.community.uicomponents.likeCountDescription
import kotlinx.coroutines.launch
import app.theme2.Member
import app.theme2.MemberType
import app.theme2.Question
import designsystem.titleTextStyle

/**
 * When member is null, the author row falls back to question.member. The enabled flag is shown
 * inverted as the answer field's loading state. hideAnswerField only matters when the question has
 * no responses.
 */
@Composable
internal fun FeaturedQuestion(
    modifier: Modifier = Modifier,
    question: Question,
    member: Member? = null,
    showImage: Boolean,
    enabled: Boolean,
    hideAnswerField: Boolean = false,
    translate: suspend (String) -> String,
    onTagClick: (String) -> Unit = {},
    onQuestionClick: (Int) -> Unit = {},
    onReelsCountClick: ((Int) -> Unit)? = null,
    onPillarClick: (String?) -> Unit = {},
    onError: ((Throwable) -> Unit)? = null,
    onContextualMenuClick: () -> Unit = {},
) {
    val likeViewModel = hiltViewModel<LikeViewModel>()
    // This block runs during composition, so it would run again on every recomposition while an
    // error is set. For that reason clearError is called straight after the error is handed to
    // onError.
    val error by likeViewModel.errors.observeAsState()
    error?.let {
        onError?.invoke(it)
        likeViewModel.clearError()
    }

    // It is used only by the more-options button, to select a flag reason for this question's id.
    val flagViewModel = hiltViewModel<FlagBottomSheetViewModel>()

    // Guards the AddResponse tracking so it fires once while this composable stays in composition.
    // Unlike the like state, it is not keyed on question.
    var liked by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // Starts empty, so a share made before translate returns carries an empty text.
    var translatedText by remember { mutableStateOf("") }
    // Keyed on question, so a different question triggers a new translate call with its own id in
    // the key.
    LaunchedEffect(question) {
        scope.launch {
            translatedText = translate("community/question/${question.id}")
        }
    }
    // Local copies let the like state and count update immediately without waiting for a new
    // question. Being keyed on question, they reset if a different question arrives at this
    // position.
    var isLiked by remember(question) { mutableStateOf(question.isLiked) }
    var likesCount by remember(question) { mutableIntStateOf(question.likedCount) }
    // Both strings feed the card's spoken description, and likedText reads the local count so the
    // description follows each toggle.
    val commentsCountText = commentCountDescription(question.commentCount)
    val likedText = likeCountDescription(likesCount, isLiked)
    var share by remember { mutableStateOf(false) }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        share = false
    }
    // The chooser is launched once when share becomes true. The result callback resets share to
    // false, so one request opens one chooser.
    if (share) {
        // A plain-text ACTION_SEND carrying translatedText, wrapped in a chooser with no title.
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, translatedText)
            type = "text/plain"
        }
        val shareIntent = Intent.createChooser(sendIntent, null)
        // The effect sits inside the if, so it leaves composition when share goes back to false,
        // and the next request starts a fresh effect.
        LaunchedEffect(Unit) {
            launcher.launch(shareIntent)
        }
    }
    val likeDescription = sdkString(LocalSdkStrings, LocalizationKey.AdaLike)
    val unlikeDescription = sdkString(LocalSdkStrings, LocalizationKey.AdaUnlike)
    val openCoachDetailsDescription = sdkString(LocalSdkStrings, LocalizationKey.AdaOpenCoachDetails)
    val openCategoryQuestionsDescription = sdkString(LocalSdkStrings, LocalizationKey.AdaOpenCategoryQuestions)
    val shareDescription = sdkString(LocalSdkStrings, LocalizationKey.AdaShare)
    // The list is rebuilt on every recomposition, so the first action's label always matches the
    // current isLiked.
    val customActionList = mutableListOf(
        CustomAccessibilityAction(if (isLiked) unlikeDescription else likeDescription) {
            if (isLiked) {
                likeViewModel.unlikePost(question.id, question.likedCount)
            } else {
                likeViewModel.likePost(
                    postId = question.id,
                    contentId = "Question",
                    contentCategory = question.pillar?.name.orEmpty(),
                    tags = question.tags.joinToString { it.label },
                    screen = "Community Home",
                    position = question.likedCount,
                )
            }
            // The flip happens after the call, and the count follows the new state: from 10 and
            // not liked it becomes liked with 11, and a second use returns it to 10. Returning
            // true reports the action as handled.
            isLiked = !isLiked
            likesCount = if (isLiked) likesCount + 1 else likesCount - 1
            true
        },
        CustomAccessibilityAction(openCategoryQuestionsDescription) {
            // With no pillar nothing is opened, but the action still reports success.
            question.pillar?.name?.let { onPillarClick(it) }
            true
        },
        CustomAccessibilityAction(shareDescription) {
            // Setting share triggers the chooser block above on the next composition.
            onContextualMenuClick()
            share = true
            true
        },
    )
    // When member is null, member?.memberType is null and the is-check fails, so inside the block
    // member is smart-cast to non-null and member.id needs no null check.
    if (onReelsCountClick != null && member?.memberType is MemberType.ExpertCoach) {
        customActionList.add(
            CustomAccessibilityAction(openCoachDetailsDescription) {
                onReelsCountClick(member.id)
                true
            },
        )
    }
    Column(
        modifier = modifier
            // The whole card is read as one element with its own actions
            .clearAndSetSemantics {
                // The title, member name and the two count texts are joined with line breaks into
                // one spoken label.
                contentDescription =
                    "${question.title} \n ${member?.name} \n $commentsCountText \n $likedText"
                customActions = customActionList
                // The clickable below has its semantics cleared, so the card's click is set here.
                onClick { onQuestionClick(question.id); true }
            }
            .clickable { onQuestionClick(question.id) },
    ) {
            Text(
                text = question.title,
                modifier = Modifier.padding(horizontal = 16.dp),
                color = MaterialTheme.colors.onSurface,
                style = titleTextStyle(),
            )
            AuthorRow(
                modifier = Modifier.padding(20.dp),
                author = member ?: question.member,
                onClick = onReelsCountClick,
            )
            // Only the first response is shown. With no responses and hideAnswerField set, neither
            // a response nor an answer field appears.
            if (question.responses.isNotEmpty()) {
                if (showImage) {
                    // No content description is set because the image is covered by the card's own
                    // description.
                    AsyncImage(
                        model = question.responses.first().posterUrl,
                        contentDescription = null,
                        modifier = Modifier.fillMaxWidth(),
                        contentScale = ContentScale.Crop,
                    )
                }
                Box(modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 8.dp)) {
                    MarkdownText(
                        text = question.responses.first().body,
                        style = MaterialTheme.typography.body1,
                        color = MaterialTheme.colors.onSurface,
                    )
                }
            } else if (!hideAnswerField) {
                val label = sdkString(LocalSdkStrings, LocalizationKey.BeTheFirstToAnswerWithDots)
                val buttonText = sdkString(LocalSdkStrings, LocalizationKey.PostButton)
                PostTextField(
                    hint = label,
                    buttonText = buttonText,
                    loading = !enabled,
                    onKeyboardOpened = {
                        if (!liked) {
                            liked = true
                            val id = question.id.toString()
                            var tags = ""
                            if (question.tags.isNotEmpty()) {
                                tags = question.tags.map { it.label }.joinToString(separator = ", ")
                            }
                            val category = question.pillar?.name.orEmpty()
                            likeViewModel.trackScreen(
                                TrackingScreen.AddResponse(
                                    properties = TrackingScreen.AddResponse.Properties(
                                        contentType = "Question",
                                        contentCategory = category,
                                        tags = tags,
                                        postId = id,
                                    ),
                                ),
                            )
                        }
                    },
                    onSubmit = onTagClick,
                )
            }
            // The pill is drawn only when the question has a pillar.
            question.pillar?.let {
                Pill(
                    modifier = Modifier
                        .padding(start = 16.dp, top = 12.dp),
                    textColorKey = it.labelTextColor,
                    backgroundColorKey = it.labelBackgroundColor,
                    value = it.name,
                    onClick = onPillarClick,
                )
            }
            Row(
                modifier = Modifier
                    // Read through the card's own description and actions
                    .clearAndSetSemantics { }
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The like, comment and share buttons here mirror the card's custom actions, which
                // is why this row's own semantics are cleared.
                LikeAndComment(
                    likeCount = likesCount,
                    commentCount = question.commentCount,
                    onLike = { like ->
                        if (like) {
                            likeViewModel.likePost(
                                postId = question.id,
                                contentId = "Question",
                                contentCategory = question.pillar?.name.orEmpty(),
                                tags = question.tags.joinToString { it.label },
                                screen = "Community Home",
                                position = question.likedCount,
                            )
                        } else {
                            // This passes the local count, while the accessibility unlike action
                            // passes question.likedCount.
                            likeViewModel.unlikePost(question.id, likesCount)
                        }
                        isLiked = !isLiked
                        likesCount = if (isLiked) likesCount + 1 else likesCount - 1
                    },
                    isLiked = isLiked,
                )
                // Takes the remaining width, pushing the share and contextual buttons to the row's
                // end.
                Spacer(modifier = Modifier.weight(1f))
                // The translated text serves as the share target. More options marks this question
                // in the flag view model rather than opening the chooser.
                ShareAndContextual(
                    shareUrl = translatedText,
                    onMoreOptions = { flagViewModel.selectReason(question.id) },
                    onShare = onContextualMenuClick,
                )
            }
    }
}
