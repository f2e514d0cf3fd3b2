/*
 * Builds a full-screen error state made of an image, a title, a message and a tappable retry
 * label. Two presets fill it with a bundled drawable and localized strings, one for a server-side
 * failure and one for lost connectivity. Both presets pass onRetry straight through, so retry
 * handling stays with the caller.
 */
package com.norvorio.community.uicomponents

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.quanebex.userapp.R
import com.norvorio.community.config.LocalizationKey
import com.norvorio.community.theme.LocalSdkStrings
import com.norvorio.community.theme.sdkString
import designsystem.LightBackground
import designsystem.actionTextStyle
import designsystem.titleTextStyle

@Composable
fun ErrorView(resId: Int, title: String, message: String, onRetry: () -> Unit) {
    // Light themes use the design system's LightBackground instead of the Material background
    // color, while dark themes keep the theme color.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                if (MaterialTheme.colors.isLight) LightBackground else MaterialTheme.colors.background,
                RectangleShape
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This spacer and the matching one at the end have equal weights, so they split the
        // leftover height evenly and keep the content block vertically centered.
        Spacer(Modifier.weight(1f))
        // The drawable id is passed to Coil as the model and scaled to half the screen width, and
        // the null content description marks it as decorative for accessibility services.
        AsyncImage(resId, contentDescription = null, modifier = Modifier.fillMaxWidth(.5f))
        Text(
            text = title,
            modifier = Modifier.padding(top = 8.dp),
            style = titleTextStyle()
        )
        Text(
            text = message,
            modifier = Modifier.padding(top = 8.dp).fillMaxWidth(.7f),
            textAlign = TextAlign.Center
        )
        // Only this label reacts to taps, so the retry target is the padded text rather than the
        // whole screen.
        Text(
            text = sdkString(LocalSdkStrings, LocalizationKey.TapToRetry),
            modifier = Modifier.padding(8.dp).clickable { onRetry() },
            style = actionTextStyle(),
            color = MaterialTheme.colors.primary
        )
        Spacer(Modifier.weight(1f))
    }
}

@Composable
fun NetworkErrorView(onRetry: () -> Unit) {
    ErrorView(
        R.drawable.network_backend_error,
        sdkString(LocalSdkStrings, LocalizationKey.ItIsNotYou),
        sdkString(LocalSdkStrings, LocalizationKey.SomethingWentWrong),
        onRetry,
    )
}

@Composable
fun OfflineErrorView(onRetry: () -> Unit) {
    ErrorView(
        R.drawable.network_client_error,
        sdkString(LocalSdkStrings, LocalizationKey.YouAreOffline),
        sdkString(LocalSdkStrings, LocalizationKey.CheckInternetConnectionTryAgain),
        onRetry
    )
}
