/*
 * Shows the gym's annotated text as a start-aligned Text in the extended surface colour. Its style
 * is the subHeadline1 style with a changed font weight, and its spacing comes from the app
 * dimension tokens read from composition locals.
 */
package com.quanebex.userapp.modules.gymdetails

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import com.quanebex.userapp.shared.theme.LocalExtendedColors
import com.quanebex.userapp.shared.theme.LocalAppDimens
import com.quanebex.userapp.shared.theme.LocalAppTypography

internal class GymDetailsTextContent(private val text: AnnotatedString) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        val typography = LocalAppTypography.current
        val colors = LocalExtendedColors.current
        val appDimens = LocalAppDimens.current

        Text(
            text = text,
            modifier = Modifier
                .padding(vertical = appDimens.spacing.small)
                .padding(start = appDimens.spacing.medium),
            color = colors.surface,
            textAlign = TextAlign.Start,
            maxLines = 2,
            style = typography.subHeadline1.copy(fontWeight = b3.o_2.B),
        )
    }
}
