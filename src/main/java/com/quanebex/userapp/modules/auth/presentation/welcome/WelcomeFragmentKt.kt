/*
 * Builds the auth welcome screen in Jetpack Compose: a full-size background image, two vertical
 * gradients over its lower half, an optional logo, and a bottom-aligned column with description
 * text, a create button and a version line. WelcomeScreen reads values and callbacks from
 * WelcomeViewModel and hands them to WelcomeScreenContent, which takes only plain parameters and
 * so can be called on its own. The background drawable comes from a flow collected as state, and a
 * successful image load is reported back to the model. Tapping the version line a set number of
 * times triggers the developer callback.
 */
package com.quanebex.userapp.modules.auth.presentation.welcome

import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.auth.presentation.shared.regularSpacer
import com.quanebex.userapp.modules.auth.presentation.shared.smallSpacer
import com.quanebex.userapp.shared.components.UserAppScaffold
import com.quanebex.userapp.shared.components.multiTapStringText
import com.quanebex.userapp.shared.components.primaryButton
import com.quanebex.userapp.shared.data.Environment
import com.quanebex.userapp.shared.theme.currentAppDimens
import logging.AppLogger
import app.theme3.ColorPalette

@Composable
fun WelcomeScreenContent(
    environment: Environment,
    imageLoader: ImageLoader = ImageLoader.Builder(LocalContext.current).build(),
    placeholder: Drawable? = null,
    isLoading: Boolean = false,
    onCreate: () -> Unit = {},
    onDeveloperSequence: () -> Unit = {},
    onBackgroundImageLoaded: () -> Unit = {}
) {
    UserAppScaffold {
        // Box draws its children in order, so the image sits at the bottom of the stack, the
        // purple gradient is painted over the black one, and the logo and column are drawn on top
        // of both.
        Box (
            contentAlignment = Alignment.TopStart
        ) {
            BackgroundImage(imageLoader = imageLoader, placeholder = placeholder, onLoaded = onBackgroundImageLoaded)
            BlackGradient(
                modifier = Modifier.align(Alignment.BottomCenter)
            )
            PurpleGradient(
                modifier = Modifier.align(Alignment.BottomCenter)
            )
            // The logo is composed only while isLoading is true and disappears once the model
            // clears the flag.
            if (isLoading) {
                Logo(
                    scope = this
                )
            }
            // fillMaxSize with Arrangement.Bottom pushes the children to the bottom edge.
            // navigationBarsPadding keeps the button and version text above the system navigation
            // bar.
            Column (
                modifier = Modifier
                    .fillMaxSize()
                    .padding(all = currentAppDimens().spacing.large)
                    .navigationBarsPadding(),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.Start
            ) {
                Description()
                regularSpacer()
                GetStartedButton(
                    onClick = onCreate
                )
                smallSpacer()
                AppVersion(environment = environment, onClick = onDeveloperSequence)
            }
        }
    }
}

@Composable
fun AppVersion(environment: Environment, onClick: () -> Unit = {}) {
    // For PROD the text is "2.9.2 (1298) " with a trailing space; any other environment appends
    // its name, for example "2.9.2 (1298) DEV" for an environment named DEV.
    val isProd = environment == Environment.PROD
    val versionMainText = "2.9.2 (1298)"
    val versionText = "$versionMainText ${if (isProd) "" else environment.name}"
    val versionDescription = stringResource(R.string.auth_welcome_app_version_description, versionText)
    // The line's background is transparent in production and uses onSurface elsewhere, which makes
    // non-production builds visible at a glance.
    val streamSecondary = if (isProd) Color.Transparent else MaterialTheme.colors.onSurface
    // The version string is passed as the text together with a tap count of 4, and the developer
    // callback is passed as onTapCompleted. The semantics block replaces the spoken label with the
    // formatted description string.
    multiTapStringText(
        id = versionText,
        numberOfTaps = 4,
        textColor = MaterialTheme.colors.onError,
        textAlign = TextAlign.Center,
        onTapCompleted = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .background(streamSecondary)
            .padding(vertical = currentAppDimens().spacing.extraSmall)
            .semantics { contentDescription = versionDescription },
    )
}

@Composable
fun BackgroundImage(
    imageLoader: ImageLoader,
    placeholder: Drawable? = null,
    onLoaded: () -> Unit = {},
) {
    // While the flow has not yet emitted, the data is null, so Coil shows the splash_screen
    // fallback. With memory and disk caching off, the given drawable is loaded fresh and never
    // cached.
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .data(placeholder)
            .memoryCachePolicy(CachePolicy.DISABLED)
            .diskCachePolicy(CachePolicy.DISABLED)
            .fallback(R.drawable.splash_screen)
            .crossfade(true)
            .build(),
        imageLoader = imageLoader,
        contentDescription = null,
        contentScale = ContentScale.Crop,
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.onPrimary),
        onSuccess = { onLoaded.invoke() },
        onError = {
            AppLogger.error("Error loading background image. Reverting to default image.", it.result.throwable)
        },
    )
}

@Composable
fun BlackGradient(modifier: Modifier = Modifier) {
    // Color is built from the palette's packed ULong value. The gradient runs from fully
    // transparent at its top to opaque at its bottom and covers the lower half of the box.
    val backgroundBlack = Color(ColorPalette.paletteColor28.toULong())
    val gradient = Brush.verticalGradient(colors = listOf(
        backgroundBlack.copy(alpha = 0f),
        backgroundBlack
    ))
    Box(
        modifier = modifier
            .fillMaxWidth()
            .fillMaxHeight(0.5f)
            .background(gradient)
    )
}

@Composable
fun Description()
{
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = currentAppDimens().spacing.large),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // align(CenterHorizontally) overrides the column's Start alignment for each text. Because
        // the padding is only on the start side, the centre line sits half of spacing.large to the
        // right of the parent's centre.
        Text(
            text = stringResource(R.string.auth_welcome_description_1),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = MaterialTheme.colors.onError,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h4
        )
        smallSpacer()
        Text(
            text = stringResource(R.string.auth_welcome_description_2),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = MaterialTheme.colors.onError,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body2
        )
    }
}

@Composable
fun GetStartedButton(onClick: () -> Unit = {}) {
    primaryButton(
        text = stringResource(R.string.auth_welcome_button_create),
        modifier = Modifier
            .fillMaxWidth(),
        onClick = onClick
    )
}

@Composable
fun Logo(scope: BoxScope) {
    // scope.run puts the BoxScope receiver in place so that align, which exists only inside
    // BoxScope, can be used from this standalone function. ContentScale.Fit scales the drawable to
    // fit the 184×50 dp area without changing its aspect ratio.
    Image(
        // logo drawable
        painter = painterResource(id = 2131230856),
        contentDescription = stringResource(R.string.auth_welcome_logo),
        contentScale = ContentScale.Fit,
        modifier = scope.run {
            Modifier
                .padding(top = 92.dp)
                .size(width = 184.dp, height = 50.dp)
                .align(Alignment.TopCenter)
        }
    )
}

@Composable
fun PurpleGradient(modifier: Modifier = Modifier) {
    // Uses the same shape as BlackGradient but with the accent colour. It is drawn after the black
    // gradient, so it tints the lower half over it.
    val accentColor = Color(ColorPalette.paletteColor02.toULong())
    val gradient = Brush.verticalGradient(colors = listOf(
        accentColor.copy(alpha = 0f),
        accentColor
    ))
    Box(
        modifier = modifier
            .fillMaxWidth()
            .fillMaxHeight(0.5f)
            .background(gradient),
    )
}

@Composable
internal fun WelcomeScreen(model: WelcomeViewModel) {
    // collectAsState starts at null, so the first frame shows the fallback image until the flow
    // emits a drawable. The bound method references forward each user action straight to the
    // model.
    WelcomeScreenContent(
        environment = model.environment,
        imageLoader = model.imageLoaderState.value,
        placeholder = model.backgroundImageFlow.collectAsState(initial = null).value,
        isLoading = model.isLoading,
        onCreate = model::onCreate,
        onDeveloperSequence = model::onDeveloperSequence,
        onBackgroundImageLoaded = model::onBackgroundImageLoaded
    )
}
