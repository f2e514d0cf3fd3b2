/*
 * Renders a tinted, rounded button that opens a URL through the platform URI handler and then
 * records a tracking event for the press. When url is null nothing is drawn at all, though the
 * view model is still obtained first because hiltViewModel runs before the check. The click
 * handler opens the link before tracking, so a failure in either step goes to onError.
 */
package com.norvorio.community.uicomponents

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.norvorio.community.data.model.local.TrackingEvent
import content.LinkButtonStyle
import theme.AppThemeColor

@Composable
fun LinkButton(
    modifier: Modifier = Modifier,
    url: String? = null,
    text: String? = null,
    textModifier: Modifier = Modifier,
    style: LinkButtonStyle,
    onError: ((Throwable) -> Unit)? = null
) {
    val manager = LocalUriHandler.current
    val viewModel: LinkButtonViewModel = hiltViewModel()
    if (url != null) {
        Button(
            onClick = {
                try {
                    // If openUri throws, trackEvent below is skipped, so only presses that opened
                    // a link get tracked.
                    manager.openUri(url)
                    // buttonSource comes from the style's objectId, and a null text is sent as an
                    // empty linkText.
                    viewModel.trackEvent(
                        TrackingEvent.AnswerButtonPressed(
                            TrackingEvent.AnswerButtonPressed.Properties(
                                buttonSource = style.objectId,
                                linkText = text ?: "",
                                linkUrl = url
                            )
                        )
                    )
                } catch (e: Exception) {
                    // With no onError supplied the exception is dropped and nothing else happens.
                    onError?.invoke(e)
                }
            },
            modifier = modifier.defaultMinSize(minHeight = ButtonDefaults.MinHeight),
            shape = RoundedCornerShape(15),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = AppThemeColor.tint,
            ),
            contentPadding = PaddingValues(16.dp, 4.dp, 16.dp, 4.dp)
        ) {
            // A null text leaves the button without a label but still clickable at its minimum
            // height.
            text?.let {
                Text(
                    text = text,
                    modifier = textModifier,
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        fontWeight = FontWeight.Medium,
                        fontSize = 14.sp,
                        lineHeight = 19.sp
                    )
                )
            }
        }
    }
}
