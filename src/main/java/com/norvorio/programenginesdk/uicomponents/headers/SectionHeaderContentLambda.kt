/*
 * Builds the body of a section header as a composable lambda that takes its Modifier when it is
 * called. A null title draws nothing. Otherwise it draws a clickable row with an optional 14dp
 * icon and the title, placed apart by SpaceBetween. Clicks go through a SectionHeaderOnClickLambda
 * that is remembered for each onClick value.
 */
package com.norvorio.programenginesdk.uicomponents.headers

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import b3.o_2
import com.norvorio.programenginesdk.builder.rowModifier
import com.norvorio.programenginesdk.theme.colorPalette
import com.norvorio.programenginesdk.theme.themeColor
import styles.AppTypefaces

/**
 * Returns a lambda instead of drawing directly, so the caller supplies the Modifier later. title,
 * onClick and icon are fixed when the lambda is created.
 */
internal fun SectionHeaderContentLambda(
    title: String?,
    onClick: (() -> Unit)?,
    icon: Int?
): @Composable (Modifier) -> Unit = { modifier ->
    if (title != null) {
        Row(
            modifier = rowModifier(modifier).clickable(onClick = remember(onClick) { SectionHeaderOnClickLambda(onClick) }),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // icon is a drawable resource id for painterResource. When it is null, the row holds
            // only the text.
            if (icon != null) {
                Image(
                    painter = painterResource(icon),
                    contentDescription = null,
                    modifier = Modifier.size(14.dp)
                )
            }
            // With an icon present, SpaceBetween pushes the title to the opposite edge of the row.
            // Without an icon, the title sits at the row's start.
            Text(
                text = title,
                color = themeColor(colorPalette, "blurple"),
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.run {
                    TextStyle(
                        fontSize = 10.sp,
                        fontWeight = o_2.B,
                        fontStyle = FontStyle.Normal,
                        fontFamily = AppTypefaces.fontFamily,
                        letterSpacing = 1.sp,
                        lineHeight = 10.sp
                    )
                }
            )
        }
    }
}
