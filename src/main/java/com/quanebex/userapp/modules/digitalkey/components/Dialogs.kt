/*
 * Shows a modal dialog with an endlessly looping digital-key animation, a centered instruction
 * text and an OK button, and logs one analytics event each time the dialog appears. Nothing here
 * hides the dialog: it stays composed until the caller passes showPrompt as false. The navigation
 * flow only labels that event with its flow name.
 */
package com.quanebex.userapp.modules.digitalkey.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.components.tertiaryButtonStyled
import com.quanebex.userapp.shared.theme.currentAppDimens
import androidx.compose.ui.res.stringResource

@Composable
fun ShowOpenDoorPopup(
    showPrompt: Boolean,
    onDismiss: () -> Unit,
    analytics: IAnalytics,
    navigationFlow: NavigationFlow
) {
    // When showPrompt is false nothing is composed, so the effect and the animation leave
    // composition with the dialog.
    if (showPrompt) {
        // Keyed on showPrompt, the event fires once when the dialog enters composition, not on
        // every recomposition; hiding and showing it again logs a fresh event.
        LaunchedEffect(showPrompt) {
            analytics.logEvent(IAnalytics.Event.UseAccessPassPrompt(navigationFlow.flowName))
        }
        // The instructions sit in the confirmButton slot beside the button, so the text slot holds
        // only the animation.
        AlertDialog(
            text = {
                // Lottie composition
                val composition by rememberLottieComposition(
                    LottieCompositionSpec.Asset("digital_key.json")
                )

                val progress by animateLottieCompositionAsState(
                    composition = composition,
                    iterations = LottieConstants.IterateForever
                )

                Box(
                    modifier = Modifier.heightIn(min = 200.dp)
                ) {
                    // Until the asset has loaded, the composition is null and nothing is drawn;
                    // the box's 200dp minimum height keeps room for it meanwhile.
                    LottieAnimation(
                        composition = composition,
                        progress = { progress },
                        alignment = Alignment.Center,
                        contentScale = ContentScale.Fit
                    )
                }
            },
            confirmButton = {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        text = stringResource(R.string.today_digital_key_instructions),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = currentAppDimens().spacing.contentPadding),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.body2
                    )

                    // The OK button and an outside tap or back press both call onDismiss, so the
                    // caller cannot tell them apart.
                    tertiaryButtonStyled(
                        text = stringResource(R.string.ok),
                        onClick = onDismiss
                    )

                }
            },
            onDismissRequest = onDismiss
        )
    }
}
