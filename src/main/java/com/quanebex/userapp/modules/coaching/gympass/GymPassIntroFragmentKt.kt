/*
 * Builds a gym pass intro screen in Compose as a stack of layers inside one full-size Box.
 * GymPassIntroScreen reads image URLs, a media item and a claim action from GymPassIntroViewModel
 * and hands them to GymPassIntroContent. GymPassIntroContent keeps a single remembered flag that
 * decides whether the background image is drawn. When a full-screen URL is present,
 * VideoModalNoControls reports a Boolean state that flips this flag. Layers draw in declaration
 * order: video, background image, gradient scrim, bottom text and button panel, then a top line
 * image and the close button, which end up on top.
 */
package com.quanebex.userapp.modules.coaching.gympass

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.DataSource
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.auth.presentation.shared.regularSpacer
import com.quanebex.userapp.modules.coaching.components.VideoModalNoControls
import com.quanebex.userapp.shared.components.primaryButton
import com.quanebex.userapp.shared.components.UserAppScaffold
import com.quanebex.userapp.shared.theme.currentAppDimens
import androidx.media3.common.MediaItem

/**
 * Wraps a Material IconButton showing the Close icon; the default onClick does nothing, so a
 * caller must pass one for the button to act.
 */
@Composable
fun CloseButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    IconButton(
        onClick = onClick,
        modifier = modifier
    ) {
        Icon(imageVector = Icons.Default.Close, contentDescription = null)
    }
}

@Composable
fun GymPassIntroContent(
    backgroundImageUrl: Any? = null,
    fullScreenImageUrl: String = "",
    mediaItem: MediaItem? = null,
    cache: Cache,
    dataSourceFactory: DataSource.Factory,
    onGetPass: () -> Unit = {},
    onClose: () -> Unit = {}
) {
    // Starts true, so the background image shows before the video has reported any state; plain
    // remember keeps it across recompositions but not across configuration changes.
    val showBackground = remember { mutableStateOf(true) }
    UserAppScaffold {
        Box(Modifier.fillMaxSize()) {
            // A blank or whitespace-only URL skips the video entirely, so the flag is never
            // changed and only the background image shows; GymPassIntroScreen turns a null URL
            // into "" and lands here.
            if (fullScreenImageUrl.isNotBlank()) {
                // The video reports its state; the background image is shown for the opposite state
                val onVideoStateChanged = remember(showBackground) {
                    { state: Boolean -> showBackground.value = !state }
                }
                // Arguments are passed by position, so their order must match the parameter list
                // of VideoModalNoControls; cache and dataSourceFactory come unchanged from the
                // caller.
                VideoModalNoControls(
                    mediaItem,
                    fullScreenImageUrl,
                    true,
                    1,
                    onClose,
                    cache,
                    dataSourceFactory,
                    onVideoStateChanged
                )
            }
            // Reading the flag here makes this block recompose when the video reports a state; a
            // reported true sets the flag false and removes the image, so the video drawn beneath
            // shows through.
            if (showBackground.value) {
                // The error-colour background comes after the 200dp bottom padding in the modifier
                // chain, so it fills only the padded area behind the image and is visible while
                // the image is missing.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current).data(backgroundImageUrl).build(),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(bottom = 200.dp)
                        .background(MaterialTheme.colors.error),
                    contentScale = ContentScale.Crop
                )
            }
            // Full-screen scrim whose two stops share one RGB value and differ only in alpha,
            // fading from transparent at the top to opaque at the bottom.
            Box(
                Modifier
                    .background(
                        Brush.verticalGradient(
                            0f to Color(0x00221451),
                            1f to Color(0xFF221451)
                        )
                    )
                    .fillMaxSize()
            )
            // Arrangement.Bottom pins the text panel to the bottom edge whatever the panel's
            // height.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Bottom
            ) {
                // wrapContentHeight sizes this panel to its content, and its gradient reaches full
                // opacity at 35% of that height, so the lower text and button sit on solid colour.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .background(
                            Brush.verticalGradient(
                                0f to Color(0x00221451),
                                0.35f to Color(0xFF221451),
                                1f to Color(0xFF221451)
                            )
                        ),
                    contentAlignment = Alignment.BottomCenter
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = currentAppDimens().spacing.large),
                        verticalArrangement = Arrangement.Bottom,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The title uses a fixed 42sp size with 52sp line height instead of a
                        // theme style, so it does not follow typography changes.
                        Text(
                            text = stringResource(R.string.gym_pass_title),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = currentAppDimens().spacing.regular),
                            color = Color.White,
                            style = TextStyle(
                                fontSize = 42.sp,
                                fontWeight = FontWeight.Bold,
                                lineHeight = 52.sp
                            )
                        )
                        regularSpacer()
                        Text(
                            text = stringResource(R.string.gym_pass_description),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = currentAppDimens().spacing.regular),
                            color = Color.White,
                            style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Normal)
                        )
                        regularSpacer()
                        // Unlike the title and description, the disclaimer gets no regular
                        // horizontal padding, so it spans the full panel width.
                        Text(
                            text = stringResource(R.string.gym_pass_legal_disclaimer),
                            modifier = Modifier.fillMaxWidth(),
                            color = Color.White,
                            style = TextStyle(
                                fontSize = 10.sp,
                                fontWeight = FontWeight.Light,
                                lineHeight = 12.5.sp
                            )
                        )
                        // An empty Spacer with top padding takes up a height equal to the regular
                        // spacing.
                        Spacer(Modifier.padding(top = currentAppDimens().spacing.regular))
                        // Colours are swapped from the usual pairing: onSecondary fills the button
                        // and the theme background colour is used for its text.
                        primaryButton(
                            text = stringResource(R.string.gym_pass_claim_pass),
                            modifier = Modifier.fillMaxWidth(),
                            onClick = onGetPass,
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = MaterialTheme.colors.onSecondary,
                                contentColor = MaterialTheme.colors.background
                            )
                        )
                        regularSpacer()
                    }
                }
            }
            // Drawn after the scrims so the line image stays visible at the top centre over the
            // video and gradients.
            Image(
                painter = painterResource(R.drawable.ic_line),
                contentDescription = null,
                modifier = Modifier
                    .padding(currentAppDimens().spacing.regular)
                    .align(Alignment.TopCenter)
            )
            // Declared last, so it sits above every other layer at the top start and receives
            // touches before anything beneath it.
            CloseButton(
                modifier = Modifier
                    .padding(currentAppDimens().spacing.small)
                    .align(Alignment.TopStart),
                onClick = onClose
            )
        }
    }
}

/**
 * Connects the view model to the stateless content; closing goes to the caller's onClose, while
 * claiming goes to the model.
 */
@Composable
fun GymPassIntroScreen(
    model: GymPassIntroViewModel,
    cache: Cache,
    dataSourceFactory: DataSource.Factory,
    onClose: () -> Unit = {}
) {
    val backgroundImageUrl = model.backgroundImageUrl.value
    // May be null; it is replaced with "" below, which GymPassIntroContent treats as having no
    // video.
    val fullScreenImageUrl = model.fullScreenImageUrl.value
    val mediaItem = model.mediaItem
    // The lambda calls model.onGetPass only on click, and a new lambda is created on each
    // recomposition.
    val onGetPass = { model.onGetPass() }
    GymPassIntroContent(
        backgroundImageUrl = backgroundImageUrl,
        fullScreenImageUrl = fullScreenImageUrl ?: "",
        mediaItem = mediaItem,
        cache = cache,
        dataSourceFactory = dataSourceFactory,
        onGetPass = onGetPass,
        onClose = onClose
    )
}
