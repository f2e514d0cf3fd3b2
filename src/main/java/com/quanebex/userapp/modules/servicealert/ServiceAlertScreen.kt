/*
 * Shows a full-screen alert inside the app scaffold, with an image, a title, a centred message and
 * optional caller content stacked top to bottom. The stack sits in the middle of the screen and is
 * padded with spacing values from the app theme. A caller that wants to show snackbars on this
 * screen passes its own SnackbarHostState.
 */
package com.quanebex.userapp.modules.servicealert

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign

import com.quanebex.userapp.R
import com.quanebex.userapp.shared.components.UserAppScaffold
import com.quanebex.userapp.shared.theme.LocalAppDimens
import com.quanebex.userapp.shared.theme.currentAppDimens

/**
 * Only title and message are required. The image description falls back to the title, so screen
 * readers announce the title when no description is given.
 */
@Composable
fun ServiceAlertScreen(
    state: SnackbarHostState = SnackbarHostState(),
    painter: Painter = painterResource(R.drawable.ic_alert),
    title : String,
    message: String,
    contentDescription: String = title,
    colorFilter: ColorFilter? = null,
    extraContent: (@Composable () -> Unit)? = null
){
    // The passed or default SnackbarHostState goes into the scaffold state given to the shared
    // scaffold.
    UserAppScaffold(
        scaffoldState = rememberScaffoldState(snackbarHostState = state),
        ) {

        // The box fills the screen and centres the column on both axes, so the whole stack floats
        // in the middle.
        Box(modifier = Modifier
            .fillMaxSize(),
            contentAlignment = Alignment.Center) {

            // Top arrangement only orders the children inside the column, which sizes to its
            // content.
            Column(
                modifier = Modifier.padding(horizontal = currentAppDimens().spacing.large),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // A null colorFilter draws the painter in its own colours.
                Image(
                    painter = painter,
                    contentDescription = contentDescription,
                    modifier = Modifier.padding(all= LocalAppDimens.current.spacing.small),
                    colorFilter = colorFilter
                )

                // Large top padding separates the title from the image.
                Text(
                    text = title,
                    modifier = Modifier.padding(top = LocalAppDimens.current.spacing.large),
                    style = MaterialTheme.typography.h2
                )

                // Bottom padding leaves a gap before any extra content.
                Text(
                    text = message,
                    modifier = Modifier.padding(top = LocalAppDimens.current.spacing.medium, bottom = LocalAppDimens.current.spacing.large),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body1
                )

                // When extraContent is null, the column ends after the message.
                extraContent?.invoke()
            }



        }
    }
}
