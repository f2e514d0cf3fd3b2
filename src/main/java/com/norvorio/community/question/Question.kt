/*
 * Renders one community question as a card with a bold title, an author row and a like-and-comment
 * row, and tapping anywhere on the card passes the question id to onCommentClick. The like state
 * lives in this composable as two remembered values, seeded once from initiallyLiked and
 * likeCount. The on-screen like control and a custom accessibility action both go through the same
 * steps: they call LikeViewModel with the count as it stands, then update the flag and move the
 * count by one. Errors from the view model are passed to onError during composition. The author
 * can be opened only when onAuthorClick is set and the member is an Individual.
 */
package com.norvorio.community.question

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.livedata.observeAsState
import androidx.hilt.navigation.compose.hiltViewModel
import com.norvorio.community.author.AuthorRow
import com.norvorio.community.config.LocalizationKey
import com.norvorio.community.theme.LocalSdkStrings
import com.norvorio.community.theme.sdkString
import com.norvorio.community.uicomponents.LikeAndComment
import com.norvorio.community.uicomponents.commentCountDescription
import com.norvorio.community.uicomponents.likeCountDescription
import app.theme2.Member
import app.theme2.MemberType

@Composable
fun Question(
    modifier: Modifier = Modifier,
    questionId: Int,
    title: String,
    member: Member?,
    initiallyLiked: Boolean,
    likeCount: Int,
    commentCount: Int,
    link: String,
    topics: List<String>,
    onAuthorClick: ((Int) -> Unit)? = null,
    onCommentClick: ((Int) -> Unit)? = null,
    onError: ((Throwable) -> Unit)? = null
) {
    // hiltViewModel with no key returns the instance held by the nearest ViewModelStoreOwner, so
    // cards under the same owner share one LikeViewModel and its errors.
    val viewModel: LikeViewModel = hiltViewModel()
    val error by viewModel.errors.observeAsState()
    // The error is passed to onError while composing, and clearError is called straight after on
    // the shared view model.
    if (error != null) {
        onError?.invoke(error!!)
        viewModel.clearError()
    }
    // remember has no keys, so initiallyLiked and likeCount are read only on first composition.
    // New argument values are ignored while this card stays composed.
    val isLiked = remember { mutableStateOf(initiallyLiked) }
    val likes = remember { mutableIntStateOf(likeCount) }

    val commentCountDescription = commentCountDescription(commentCount)
    // This is built from the local state, so the spoken description changes right after a toggle
    // without waiting for new arguments.
    val likeCountDescription = likeCountDescription(count = likes.intValue, liked = isLiked.value)
    val strings = LocalSdkStrings
    val likeCD = sdkString(strings, LocalizationKey.AdaLike)
    val unlikeCD = sdkString(strings, LocalizationKey.AdaUnlike)
    val authorCD = sdkString(strings, LocalizationKey.AdaOpenAuthorDetails)

    // Accessibility actions: toggle the like and, for individual members, open the author
    val actions = mutableListOf(
        CustomAccessibilityAction(if (!isLiked.value) likeCD else unlikeCD) {
            // The action's label and this branch both read isLiked when they run. After a toggle
            // the recomposed list carries the opposite label.
            if (isLiked.value) {
                viewModel.unlikePost(questionId, likes.intValue)
            } else {
                // The identity lambda with the default separator joins the topics with ", ", so
                // ["Diet", "Sleep"] becomes "Diet, Sleep".
                val joinedTopics = topics.joinToString { it }
                // The view model gets the count from before the change. With 5 likes it receives
                // 5, and the card then shows 6.
                viewModel.likePost(
                    questionId,
                    "Question",
                    link,
                    null,
                    joinedTopics,
                    "Community Home",
                    "Nutrition Questions",
                    likes.intValue
                )
            }
            // The local state changes whether or not the view model call later fails. A failure
            // reaches onError only through the errors stream.
            isLiked.value = !isLiked.value
            if (isLiked.value) {
                ++likes.intValue
            } else {
                --likes.intValue
            }
            // Returning true reports the action as handled to accessibility services.
            true
        })
    if (onAuthorClick != null) {
        // The `is` check also rules out a null member, so member.id needs no null handling inside
        // the lambda.
        if (member?.memberType is MemberType.Individual) {
            actions.add(
                CustomAccessibilityAction(authorCD) {
                    onAuthorClick(member.id)
                    true
                }
            )
        }
    }
    Column(
        modifier = modifier
            .padding(start = 12.dp, top = 12.dp, end = 12.dp)
            .clickable { onCommentClick?.invoke(questionId) }
            .semantics {
                // If there is no member, the name part is empty and the title is followed by two
                // spaces.
                this.contentDescription = "$title ${member?.name ?: ""} \n $commentCountDescription \n $likeCountDescription"
                this.customActions = actions
            }
    ) {
        Text(
            text = title,
            modifier = Modifier.padding(horizontal = 8.dp),
            color = MaterialTheme.colors.surface,
            style = TextStyle(
                fontWeight = (FontWeight.Bold),
                fontSize = 18.sp,
                lineHeight = 20.81.sp
            )
        )
        // This uses the same two conditions as the accessibility action, so tapping and the action
        // can open the author in exactly the same cases.
        Row(
            modifier = if (onAuthorClick != null) {
                if (member?.memberType is MemberType.Individual) {
                    Modifier.clickable { onAuthorClick(member.id) }
                } else {
                    Modifier
                }
            } else {
                Modifier
            },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weights give about 70% of the row to the author and 30% to the counts.
            // wrapContentWidth pins each child to its own edge inside that share.
            AuthorRow(
                modifier = Modifier
                    .padding(12.dp)
                    .weight(0.7f)
                    .wrapContentWidth(Alignment.Start),
                author = member,
                onClick = onAuthorClick
            )
            // Unlike the accessibility action, onLike receives the new state and assigns it
            // instead of flipping. The count still moves by one, in the direction of the given
            // value.
            LikeAndComment(
                modifier = Modifier
                    .padding(end = 16.dp)
                    .weight(0.3f)
                    .wrapContentWidth(Alignment.End),
                likeCount = likes.intValue,
                commentCount = commentCount,
                onLike = { liked ->
                    if (liked) {
                        val joinedTopics = topics.joinToString { it }
                        viewModel.likePost(
                            questionId,
                            "Question",
                            link,
                            null,
                            joinedTopics,
                            "Community Home",
                            "Nutrition Questions",
                            likes.intValue
                        )
                    } else {
                        // As with liking, the view model receives the count from before it is
                        // decremented.
                        viewModel.unlikePost(questionId, likes.intValue)
                    }
                    isLiked.value = liked
                    if (liked) {
                        ++likes.intValue
                    } else {
                        --likes.intValue
                    }
                },
                isLiked = isLiked.value,
            )
        }
    }
}
