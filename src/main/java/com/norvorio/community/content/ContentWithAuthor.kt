/*
 * Renders a clickable card that stacks a cropped background image under an optional pillar pill,
 * the question text, an author row and, optionally, a like and comment bar. The local like state
 * and count start from the liked and likeCount parameters. Changes to them are sent to
 * LikeViewModel, whose errors go to onError and are then cleared. The card's accessibility tree is
 * reduced to one description plus custom actions. These actions repeat the clicks of the hidden
 * children: open the author, open the pillar link, and like or unlike.
 */
package com.norvorio.community.content

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import com.norvorio.community.author.AuthorRow
import com.norvorio.community.config.LocalizationKey
import com.norvorio.community.question.LikeViewModel
import com.norvorio.community.theme.LocalSdkStrings
import com.norvorio.community.theme.sdkString
import com.norvorio.community.uicomponents.LikeAndComment
import com.norvorio.community.uicomponents.Pill
import app.theme2.Member
import app.theme2.Pillar
import app.theme2.Tags
import text.scaledStyle as scaledTextStyle
import typography.sdkTextStyleOff

/**
 * categoryId is used as the post id for both clicks and like calls; questionId is only shown as
 * text and read in the description.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
@Composable
fun ContentWithAuthor(
    modifier: Modifier = Modifier,
    showHorizontalScrollView: Boolean = false,
    questionId: String,
    textColor: Color,
    pillar: Pillar? = null,
    categoryId: Int,
    imageUrl: String,
    onClick: ((Int) -> Unit)? = null,
    onAuthorClick: ((Int) -> Unit)? = null,
    author: Member?,
    categories: List<Tags>,
    likeCount: Int = 0,
    liked: Boolean = false,
    commentCount: Int = 0,
    onLinkClick: ((String) -> Unit)? = null,
    onError: ((Throwable) -> Unit)? = null
) {
    val likeViewModel: LikeViewModel = hiltViewModel()
    val error = likeViewModel.errors.observeAsState().value
    // This check runs in the composition body, so it fires on every composition in which the
    // observed error is still non-null.
    if (error != null) {
        onError?.invoke(error)
        likeViewModel.clearError() // Clear the error after handling it
    }
    // remember has no key, so like and likeCountX are seeded only on first composition; later
    // changes to liked or likeCount do not reset them.
    var like by remember { mutableStateOf(liked) }
    var likeCountX by remember { mutableIntStateOf(likeCount) }
    val strAdaLike = sdkString(LocalSdkStrings, LocalizationKey.AdaLike)
    val strAdaUnlike = sdkString(LocalSdkStrings, LocalizationKey.AdaUnlike)
    val strAdaOpenAuthorDetails = sdkString(LocalSdkStrings, LocalizationKey.AdaOpenAuthorDetails)
    val strAdaOpenCategoryQuestions = sdkString(LocalSdkStrings, LocalizationKey.AdaOpenCategoryQuestions)
    val strBy = sdkString(LocalSdkStrings, LocalizationKey.By)
    // A null value inside a string template prints as "null", while a missing author name becomes
    // an empty string; with pillar "Health", questionId "q1", strBy "by" and no author the text is
    // "Health, q1 by ".
    val contentDescription =
        "${pillar?.name}, $questionId $strBy " + "${author?.name ?: ""}"
    val context = LocalContext.current
    Card(
        onClick = { onClick?.invoke(categoryId) },
        modifier = modifier
            .fillMaxSize()
            .clearAndSetSemantics {
                this.contentDescription = contentDescription
                // The Card's own click semantics are cleared, so its click is set here.
                this.onClick { onClick?.invoke(categoryId); true }
                customActions = listOf(
                    CustomAccessibilityAction(strAdaOpenAuthorDetails) {
                        // With no author the action does nothing but still returns true, reporting
                        // it as handled.
                        if (author != null) {
                            onAuthorClick?.invoke(author.id)
                        }
                        true
                    },
                    CustomAccessibilityAction(strAdaOpenCategoryQuestions) {
                        // This calls the same onLinkClick that the visible Pill receives, passing
                        // the pillar name; nothing happens when pillar is null.
                        pillar?.name?.let { onLinkClick?.invoke(it) }
                        true
                    },
                    CustomAccessibilityAction(if (like) strAdaUnlike else strAdaLike) {
                        // Worked case: like false and likeCountX 5 calls likePost, then like
                        // becomes true and likeCountX 6; position is always the original likeCount
                        // parameter, not the local count.
                        if (like) {
                            likeViewModel.unlikePost(postId = categoryId, position = likeCount)
                        } else {
                            // Unlike the on-screen like bar, this call passes no contentId or
                            // contentCategory.
                            likeViewModel.likePost(
                                postId = categoryId,
                                tags = categories.joinToString { it.label },
                                screen = "Community Home",
                                position = likeCount
                            )
                        }
                        like = !like
                        likeCountX = if (like) likeCountX + 1 else likeCountX - 1
                        true
                    }
                )
            },
        shape = RoundedCornerShape(12.dp),
        elevation = 4.dp
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            // Size.ORIGINAL asks Coil for the full-size image and ContentScale.Crop fills the
            // card; the null description keeps the image decorative.
            Image(
                painter = rememberAsyncImagePainter(
                    model = ImageRequest.Builder(context)
                        .data(imageUrl)
                        .crossfade(true)
                        .size(Size.ORIGINAL)
                        .build()
                ),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )

            // SpaceBetween together with two Spacers of equal weight 1f splits the leftover height
            // evenly, so the text sits midway between the pill and the bottom row.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                if (pillar != null) {
                    Pill(
                        modifier = Modifier
                            .padding(start = 12.dp, top = 12.dp),
                        value = pillar.name,
                        backgroundColorKey = pillar.labelBackgroundColor,
                        textColorKey = pillar.labelTextColor,
                        onClick = onLinkClick
                    )
                }

                Spacer(Modifier.weight(1f))
                Text(
                    text = questionId.replace("-", "\u2011"),
                    modifier = Modifier
                        .padding(start = 12.dp)
                        .semantics { invisibleToUser() }
                        .fillMaxWidth(0.7f),
                    color = textColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 5,
                    style = if (showHorizontalScrollView) {
                        // The scroll-view variant uses a fixed 34sp bold style, while the other
                        // variant uses sdkTextStyleOff; both pass through scaledTextStyle.
                        scaledTextStyle(
                            TextStyle(
                                fontSize = 34.sp,
                                fontWeight = FontWeight.Bold,
                                letterSpacing = 0.04.sp,
                                lineHeight = 41.sp
                            )
                        )
                    } else {
                        scaledTextStyle(sdkTextStyleOff())
                    }
                )
                Spacer(Modifier.weight(1f))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives the author row all width not used by the like bar, and
                    // wrapContentWidth keeps its content at the start.
                    AuthorRow(
                        modifier = Modifier
                            .semantics { invisibleToUser() }
                            .padding(12.dp)
                            .weight(1f)
                            .wrapContentWidth(Alignment.Start),
                        author = author,
                        onClick = onAuthorClick
                    )
                    // The like and comment bar appears only in the scroll-view variant; otherwise
                    // liking is possible only through the accessibility action.
                    if (showHorizontalScrollView) {
                        // likeCountX is passed as the shown count, but this callback only calls
                        // the view model and never changes like or likeCountX.
                        LikeAndComment(
                            Modifier
                                .padding(end = 16.dp)
                                .wrapContentWidth(Alignment.End),
                            likeCountX,
                            commentCount,
                            { isLiked: Boolean ->
                                if (isLiked) {
                                    // The visible like path also sends contentId "Article" and the
                                    // pillar name as contentCategory, or an empty string when
                                    // pillar is null.
                                    likeViewModel.likePost(
                                        postId = categoryId,
                                        contentId = "Article",
                                        contentCategory = pillar?.name ?: "",
                                        tags = categories.joinToString { it.label },
                                        screen = "Community Home",
                                        position = likeCount
                                    )
                                } else {
                                    likeViewModel.unlikePost(postId = categoryId, position = likeCount)
                                }
                            },
                            like,
                            true
                        )
                    }
                }
            }
        }
    }
}
