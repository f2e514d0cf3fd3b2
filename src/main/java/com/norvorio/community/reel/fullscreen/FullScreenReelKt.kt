/*
 * Shows reels from ReelViewModel's paging flow in a full-screen vertical pager. Each page has a
 * player, a bottom gradient, the author, body and link overlay, and a column of side icons, with a
 * close header drawn over the pager. FullScreenReel sets up the view model and then keeps
 * per-screen state for mute, captions, tracked ids and like callbacks, which every page shares.
 * Icon taps go up from ReelsColumnIcons through ReelInfo to a handler in FullScreenReel, and that
 * handler always acts on the pager's current reel. A top-level id list keeps "viewed" marking from
 * repeating.
 */
package com.norvorio.community.reel.fullscreen

import android.content.Intent
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.paging.compose.collectAsLazyPagingItems
import design.COLOR_GRADIENT_BOTTOM as ReelGradientBottom
import design.COLOR_GRADIENT_TOP as ReelGradientTop
import com.quanebex.userapp.R
import com.norvorio.community.author.AuthorRow
import com.norvorio.community.config.LocalizationKey
import com.norvorio.community.data.model.local.TrackingEvent
import com.norvorio.community.question.LikeViewModel
import com.norvorio.community.reel.ReelViewModel
import com.norvorio.community.theme.LocalSdkStrings
import com.norvorio.community.theme.sdkString
import com.norvorio.community.uicomponents.LinkButton
import com.norvorio.community.uicomponents.ReelPlayer
import com.norvorio.community.uicomponents.ReelPlayerBitrate
import com.norvorio.community.uicomponents.commentCountDescription
import com.norvorio.community.uicomponents.likeCountDescription
import content.LinkButtonStyle
import app.theme2.Question
import app.theme2.Reel
import dagger.hilt.android.EntryPointAccessors
import injection.ReelPlayerEntryPoint
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import playback.ReelLifecycleObserver

/**
 * File-level list, so it lives for the whole process and is shared by every FullScreenReel. This
 * file only adds to it, so once an id is marked viewed here, reopening the screen does not mark it
 * again.
 */
val viewedIds = ArrayList<Int>()

/**
 * reelId becomes the view model's category and reelIndex its cursor; reelId wins if both are
 * given. selectedReelId picks the first page by comparing it with each loaded reel's id as a
 * string. loadTranscript turns a transcript URL into caption text.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class)
@Composable
fun FullScreenReel(
    reelId: String? = null,
    selectedReelId: String? = null,
    reelIndex: Int? = null,
    loadTranscript: suspend (String) -> String,
    onCommentClick: (Int) -> Unit = {},
    onAuthorClick: (Int) -> Unit = {},
    onBack: () -> Unit = {},
    onError: ((Throwable) -> Unit)? = null,
    entry: NavBackStackEntry? = null
) {
    // With a back stack entry, the view model is scoped to that entry. Otherwise it is scoped to
    // the current owner.
    val model: ReelViewModel = if (entry != null) {
        hiltViewModel(entry)
    } else {
        hiltViewModel()
    }
    val likeModel: LikeViewModel = hiltViewModel()
    val ctx = LocalContext.current
    // Looked up once from the Hilt entry point and passed to every page's ReelPlayer.
    val cache = remember {
        EntryPointAccessors.fromApplication(ctx, ReelPlayerEntryPoint::class.java).cache()
    }
    // Ids whose ReelViewed tracking event was already sent while this screen is composed, so each
    // reel is tracked at most once per screen.
    val likes = remember { mutableListOf<Int>() }
    val lifecycleOwner = LocalLifecycleOwner.current

    // The observer is tied to this lifecycle owner, and a new one is registered if the owner
    // changes. Leaving the screen sets reloadRequested to true, and the LaunchedEffect below sets
    // it back to false when the screen is first composed.
    DisposableEffect(lifecycleOwner) {
        val observer = ReelLifecycleObserver(ctx)
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            model.reloadRequested.value = true
        }
    }

    LaunchedEffect(Unit) {
        model.reloadRequested.value = false
    }

    // These assignments and fetchReels run on every recomposition of this function, not inside an
    // effect.
    if (reelId != null) {
        model.category = reelId
        model.fetchReels()
    } else if (reelIndex != null) {
        model.cursor = reelIndex
        model.fetchReels()
    } else {
        model.fetchReels()
    }

    // If the flow is null or has no items yet, nothing is drawn, not even the close header.
    val reels = model.reelsFlow?.collectAsLazyPagingItems()
    val coroutineScope = rememberCoroutineScope()

    // One value for all pages, so muting on one reel keeps the next reel muted too.
    val sound = remember { mutableStateOf(false) } // true: muted

    // The error goes to onError and is then cleared, so the same error is not reported again on
    // the next recomposition.
    val error by likeModel.errors.observeAsState()
    if (error != null) {
        onError?.invoke(error!!)
        likeModel.clearError()
    }

    val showCaptions = remember { mutableStateOf(false) }

    // Remembered without keys, so one lambda instance is passed to all pages. A like sends the
    // fixed labels "Question" and "Question Details", the author name or an empty string, and the
    // tag labels joined with ", ". For example, tags A and B become "A, B". An unlike sends
    // likedCount as the position.
    val onLikeToggled: (Boolean, Reel) -> Unit = remember {
        { liked: Boolean, item: Reel ->
            if (liked) {
                likeModel.likePost(
                    item.id,
                    "Question",
                    item.member?.name ?: "",
                    null,
                    item.tags.joinToString { it.label },
                    "Question Details",
                    null,
                    item.likedCount
                )
            } else {
                likeModel.unlikePost(
                    postId = item.id,
                    position = item.likedCount,
                )
            }
        }
    }

    if (reels != null && reels.itemCount > 0) {
        // Only loaded items are searched. For example, with ids [5, 9, 12] and selectedReelId "9",
        // the page is 1; with "7", indexOfFirst gives -1 and the page falls back to 0.
        // rememberPagerState uses this value only when the state is first created.
        val initialPage = reels.itemSnapshotList
            .indexOfFirst { it?.id?.toString() == selectedReelId }
            .takeIf { it >= 0 } // Check if the reel exists
            ?: 0 // Default to page 0 if reel not found
        // The page count is read through a lambda, so the pager grows as more paging items load.
        val pagerState = rememberPagerState(
            initialPage = initialPage,
            pageCount = { reels?.itemCount ?: 0 }
        )

        // Settle on the current page once scrolling stops
        LaunchedEffect(pagerState) {
            // distinctUntilChanged emits once per start or stop of scrolling. On each stop, the
            // pager animates to currentPage so it rests aligned on one reel.
            snapshotFlow { pagerState.isScrollInProgress }.distinctUntilChanged().collect { scrolling ->
                if (!scrolling) {
                    pagerState.animateScrollToPage(pagerState.currentPage)
                }
            }
        }

        Box(modifier = Modifier) {

            VerticalPager(
                state = pagerState,
                pageSpacing = 10.dp,
                horizontalAlignment = Alignment.CenterHorizontally
            ) { index ->
                Box(modifier = Modifier) {
                    // derivedStateOf makes this page recompose only when its own
                    // current/not-current status flips, not on every currentPage change.
                    val isCurrentPage: State<Boolean> = remember(pagerState) {
                        derivedStateOf {
                            pagerState.currentPage == index
                        }
                    }
                    // Reading an item through LazyPagingItems.get also signals access, which can
                    // trigger loading nearby pages. A null result is a placeholder, and that page
                    // stays empty.
                    val reel = reels?.get(index)
                    if (reel != null) {
                        // This runs for every composed page, not only the current one, for example
                        // a neighbouring page composed during a swipe. The reel's isViewed flag
                        // and the global viewedIds list together limit it to one call per id.
                        if (!reel.isViewed && !viewedIds.contains(reel.id)) {
                            // The reel is visible in the viewport and has not been marked as viewed yet.
                            model.markReelViewed(reelId = reel.id.toString())
                            viewedIds.add(reel.id)
                        }
                        // Track the view of the playing reel once per screen.
                        if (isCurrentPage.value && !likes.contains(reel.id)) {
                            model.trackEvent(
                                TrackingEvent.ReelViewed(
                                    TrackingEvent.ReelViewed.Properties(
                                        questionCategory = reel.parent?.pillar?.name ?: "",
                                        isAnswered = reel.parent?.isAnswered ?: false,
                                        isFeatured = reel.parent?.isFeatured ?: false,
                                        isTrending = reel.parent?.isTrending ?: false,
                                        askedBy = reel.parent?.member?.name ?: "",
                                        questionTitle = reel.parent?.title ?: "",
                                        questionId = reel.parent?.id ?: 0,
                                        answersCount = reel.parent?.responsesCount ?: 0,
                                        likesCount = reel.likedCount,
                                        postedBy = reel.member?.name,
                                        reelId = reel.id,
                                        hasReelCta = reel.linkUrl != null
                                    )
                                )
                            )
                            likes.add(reel.id)
                        }
                        // The like callback reads reels.get(index) again at tap time, so it acts
                        // on the latest loaded version of the reel, not the one captured when the
                        // page was composed.
                        ReelPlayer(
                            item = reel,
                            shouldPlay = isCurrentPage.value,
                            isMuted = sound.value,
                            showCaptions = showCaptions.value,
                            onVolumeToggled = { muted -> sound.value = muted },
                            onLikeToggled = { liked -> reels?.get(index)?.let { onLikeToggled(liked, it) } },
                            isScrolling = pagerState.isScrollInProgress,
                            showLikedCount = true,
                            cache = cache,
                            preferredBitrate = ReelPlayerBitrate.HD
                        )
                        // An 80dp gradient strip along the bottom, drawn above the player and
                        // below the info overlay.
                        Box(modifier = Modifier
                            .fillMaxWidth().height(80.dp)
                            .align(Alignment.BottomCenter)
                            .background(Brush.verticalGradient(listOf(ReelGradientTop, ReelGradientBottom))))
                        // Each page holds its own transcript, which stays empty until loading
                        // finishes. The load is started once per page composition in the screen's
                        // coroutine scope. If the URL is null or empty, nothing is loaded and the
                        // captions toggle below does nothing.
                        val transcript = remember { mutableStateOf("") }
                        LaunchedEffect(Unit) {
                            coroutineScope.launch {
                                val url = reel.transcriptUrl
                                if (!url.isNullOrEmpty()) {
                                    transcript.value = loadTranscript(url)
                                }
                            }
                        }
                        // The icon handler looks up the reel at pagerState.currentPage, not this
                        // page's index. A tap is ignored if that reel is not loaded.
                        ReelInfo(
                            modifier = Modifier,
                            item = reel,
                            muted = sound.value,
                            onError = onError,
                            captionsOn = showCaptions.value,
                            onIconClick = { icon ->
                                val current = reels?.get(pagerState.currentPage)
                                if (current != null) {
                                    when (icon) {
                                        // Captions toggle only once this page's transcript text is
                                        // non-empty. The flag is shared, so captions stay on or
                                        // off across pages.
                                        Icon.CLOSED_CAPTIONS -> if (transcript.value.isNotEmpty()) {
                                            showCaptions.value = !showCaptions.value
                                        }
                                        // Shares the reel's link URL as plain text through the
                                        // system chooser, with no chooser title.
                                        Icon.SHARE -> ctx.startActivity(
                                            Intent.createChooser(
                                                Intent(Intent.ACTION_SEND)
                                                    .setType("text/plain")
                                                    .putExtra(Intent.EXTRA_TEXT, current.linkUrl),
                                                null
                                            )
                                        )
                                        // Sends the opposite of the reel's current liked flag, so
                                        // the same icon both likes and unlikes.
                                        Icon.LIKE -> onLikeToggled(!current.isLiked, current)
                                        Icon.COMMENT -> onCommentClick(current.id)
                                    }
                                }
                            },
                            onAuthorClick = onAuthorClick
                        )
                    }
                }
            }
            // Placed after the pager in the same Box, so it is drawn on top of all pages.
            ReelHeader(modifier = Modifier.fillMaxWidth().align(Alignment.TopCenter), onBack = onBack)
        }
    }
}

/**
 * Full screen reel header with close button.
 */
@Composable
fun ReelHeader(modifier: Modifier = Modifier, onBack: () -> Unit = {}) {
    // The localized close text is used both as the button's description and as its click label for
    // accessibility services.
    val closeDesc = sdkString(LocalSdkStrings, LocalizationKey.AdaClose)
    Box(modifier = modifier.padding(horizontal = 8.dp, vertical = 16.dp)) {
        IconButton(onClick = onBack,
            modifier = Modifier.align(Alignment.CenterEnd).semantics {
                contentDescription = closeDesc
                // Only a label is given here; the action is null.
                onClick(label = closeDesc, action = null)
                role = Role.Button
            }) {
            // No description on the icon itself, since the button's semantics already carry it.
            Icon(Icons.Default.Close, contentDescription = null)
        }
    }

}

/**
 * Author row, expandable body text and link button of a reel.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ReelsBottomItems(modifier: Modifier = Modifier, item: Reel, onError: ((Throwable) -> Unit)? = null,
onAuthorClick: (Int) -> Unit = {}) {
    // Body text starts collapsed; a tap toggles it with no ripple.
    val expanded = remember { mutableStateOf(false) }
    val scroll = rememberScrollState()
    Column(modifier = modifier, horizontalAlignment = Alignment.Start) {
        Spacer(Modifier.height(4.dp))
        // The scroll state lets an expanded body taller than the space still be read.
        Column(modifier = Modifier.verticalScroll(scroll), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Author row
            AuthorRow(Modifier, item.member, onAuthorClick)
            // Without a body, only the author row and link button appear.
            if (item.body != null) {
                // Collapsed, the body is one line cut with an ellipsis; expanded, there is no line
                // limit. animateContentSize animates the height change between the two.
                Text(
                    item.body, modifier = Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { expanded.value = !expanded.value },
                    ).animateContentSize(),
                    color = Color.White,
                    fontSize = 10.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = if (expanded.value) Int.MAX_VALUE else 1
                )
            }
            // The reel's link text and URL are passed as they are, and onError is called if
            // opening the link fails.
            LinkButton(
                text = item.linkText,
                url = item.linkUrl,
                modifier = Modifier,
                style = LinkButtonStyle.Reel,
                onError = onError
            )
        }
        Spacer(Modifier.height(8.dp))
    }
}

/**
 * Column of icons at the side of the reel player.
 * @param captionsOn true: closed captions shown
 * @param onIconClick called when an icon is clicked.
 */
@Composable
fun ReelsColumnIcons(item: Reel, captionsOn: Boolean, onIconClick: (Icon) -> Unit) {
    // Built as a space, the localized button word, a period and a space. It sits between the
    // share, like and comment labels and the counts that follow; the captions description does not
    // use it.
    val appendedClosedCaptionString = " " + sdkString(LocalSdkStrings, LocalizationKey.AdaButton) + "." + " "
    // Closed Captions
    if (item.transcriptUrl != null && item.transcriptUrl.isNotEmpty()) {
        // The description says whether captions are on now, and the click label names the action a
        // tap will take.
        val label = if (captionsOn) sdkString(LocalSdkStrings, LocalizationKey.AdaClosedCaptionsOn) else sdkString(LocalSdkStrings, LocalizationKey.AdaClosedCaptionsOff)
        val action = if (captionsOn) sdkString(LocalSdkStrings, LocalizationKey.AdaActionDisableCloseCaptions) else sdkString(LocalSdkStrings, LocalizationKey.AdaActionEnableCloseCaptions)
        TextedIcon(
            icon = if (captionsOn) R.drawable.ic_closed_caption else R.drawable.ic_closed_caption_off,
            contentDescription = label, onClick = { onIconClick(Icon.CLOSED_CAPTIONS) }, label = action)
    }
    // Share
    val shareString = sdkString(LocalSdkStrings, LocalizationKey.AdaShare)
    TextedIcon(
        icon = R.drawable.ic_square_and_arrow_up,
        contentDescription = shareString + appendedClosedCaptionString, onClick = { onIconClick(Icon.SHARE) },
        label = shareString)
    // Like
    val isLiked = item.isLiked
    // Liked reels show the filled icon in the theme's primary colour and the "unlike" label.
    // Otherwise the outline icon shows in white with the "like" label.
    val likeString = if (isLiked) sdkString(LocalSdkStrings, LocalizationKey.AdaUnlike) else sdkString(LocalSdkStrings, LocalizationKey.AdaLike)
    val likeStringWithCount = likeString + appendedClosedCaptionString + likeCountDescription(count = item.likedCount, liked = isLiked)
    TextedIcon(icon = if (isLiked) R.drawable.ic_hand_thumbsup_fill else R.drawable.ic_hand_thumbsup, text = item.likedCount.toString(),
        tint = if (isLiked) MaterialTheme.colors.primary else Color.White,
        contentDescription = likeStringWithCount,
        onClick = { onIconClick(Icon.LIKE) },
        label = likeString)
    // Comment
    val commentString = sdkString(LocalSdkStrings, LocalizationKey.AdaComment)
    // The description is the comment label, the appended button string, then the comment count
    // description.
    val commentStringWithCount = commentString + appendedClosedCaptionString + commentCountDescription(item.commentCount)
    TextedIcon(
        icon = R.drawable.ic_bubble_left, text = item.commentCount.toString(),
        contentDescription = commentStringWithCount, onClick = { onIconClick(Icon.COMMENT) },
        label = commentString)
}

/**
 * Standard icon followed by an optional count as text
 */
@Composable
fun TextedIcon(
    modifier: Modifier = Modifier, icon: Int, text: String? = null, tint: Color = Color.White,
    contentDescription: String = "", onClick: () -> Unit,
    label: String = ""
) {
    // onClickLabel names the tap action for accessibility services. contentDescription on the
    // Column describes the whole icon and count as one item.
    Column(
        modifier = modifier
            .clickable(onClickLabel = label, onClick = onClick)
            .semantics { this.contentDescription = contentDescription },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon has no description of its own, since the Column already carries it.
        Icon(
            painterResource(icon), null, modifier = Modifier
                .size(30.dp), tint = tint
        )
        // Icons with no count, such as share and captions, get an 8dp spacer instead, so their
        // spacing is closer to icons that show a count.
        if (text != null) {
            Text(text = text, color = Color.White)
        }
        else Spacer(modifier = Modifier.height(8.dp))
    }
}

/**
 * Reel details overlay at bottom.
 * Shown on top of reel player.
 * @param item Reel to be shown.
 * @param muted true: sound off, false: sound on
 * @param onError called when opening the reel's link fails.
 * @param captionsOn true: closed captions shown
 * @param onIconClick called when an icon is clicked.
 * @param onAuthorClick called from the author row.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ReelInfo(
    modifier: Modifier = Modifier, item: Reel, muted: Boolean, onError: ((Throwable) -> Unit)? = null,
    captionsOn: Boolean, onIconClick: (Icon) -> Unit, onAuthorClick: (Int) -> Unit = {}
) {
    // The overlay's description says whether the reel is muted, so the mute state is announced
    // with the reel.
    val description = if (muted) sdkString(LocalSdkStrings, LocalizationKey.AdaFullScreenReelMuted) else sdkString(LocalSdkStrings, LocalizationKey.AdaFullScreenReel)
    // mergeDescendants is false, so the bottom items and icons keep their own accessibility nodes
    // instead of being merged into this description.
    Box(modifier = modifier.fillMaxSize()
        .padding(start = 16.dp, end = 16.dp, bottom = 20.dp)
        .semantics(mergeDescendants = false) { contentDescription = description }
        ) {
        // Reel title and body
        ReelsBottomItems(
            modifier = Modifier.align(Alignment.BottomStart).fillMaxWidth(0.8f),
            item = item, onError = onError, onAuthorClick = onAuthorClick
        )
        // Icons on the side
        Column(
            modifier = Modifier.align(Alignment.BottomEnd),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The icons sit at the bottom end, next to the bottom items, which take 80% of the
            // width at the bottom start.
            ReelsColumnIcons(item = item, captionsOn = captionsOn, onIconClick = onIconClick)
        }
    }
}
