/*
 * Draws a full-width strip holding one centred, pill-shaped accent button with an uppercase label.
 * A tap runs the supplied callback, which does nothing by default. For accessibility, the button's
 * click action is labelled with a localized end-workout string in addition to its visible text.
 */
package com.norvorio.oblania.players.listmode

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.norvorio.oblania.config.LocalizationKey
import com.norvorio.oblania.theme.getLocalizedString
import com.norvorio.oblania.theme.SdkStrings
import design.DesignColors
import design.DesignTypography

@Composable
internal fun EndButton(
    text: String,
    onClick: () -> Unit = {},
) {
    val accessibilityLabel = getLocalizedString(
        SdkStrings,
        LocalizationKey.AdaEndWorkout
    )

    // Top arrangement with horizontal centring keeps the button at the top middle of a strip that
    // spans the full width.
    Column(
        modifier = Modifier
            .fillMaxWidth(1.0f)
            .background(Color.f, RectangleShape),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // RoundedCornerShape(50) means a 50 percent corner radius, which makes the button a pill
        // at any size.
        Button(
            onClick = onClick,
            shape = RoundedCornerShape(50),
            colors = ButtonDefaults.buttonColors(backgroundColor = DesignColors.accent),
            modifier = Modifier
                .padding(top = 28.dp, bottom = 28.dp)
                .wrapContentSize()
                .semantics(true) {
                    // semantics(true) merges the descendants, so the button and its Text form one
                    // node. This call sets the label announced for that node's click action.
                    onClick(accessibilityLabel, null)
                }
        ) {
            // uppercase() uses locale-invariant rules, so the label's casing does not change with
            // the device locale.
            Text(
                text.uppercase(), modifier = Modifier.padding(horizontal = 14.dp),
                color = DesignColors.buttonText,
                style = DesignTypography.buttonLabel()
            )
        }
    }
}
