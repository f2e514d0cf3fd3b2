package com.norvorio.oblania.uicomponents

import alignment.LayoutAlignment
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.n_2
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.f_2
import androidx.compose.ui.unit.dp
import com.norvorio.oblania.theme.getLorsaVik
import com.norvorio.oblania.theme.SdkColors
import font.TextFontStyle
import font.TextFontWeight
import app.bridge.ComposeErrors
import app.bridge.SnapshotState
import shape.FixedCornerSize
import shape.RoundedShape
import text.TextStyle2
import typography.AppFonts

/**
 * Rounded, uppercase label whose text and background colors are looked up by key in SdkColors;
 * onClick is accepted but never attached.
 */
@Composable
fun Pill(
    modifier: Modifier = Modifier,
    textColorKey: String,
    backgroundKey: String,
    label: String,
    onClick: ((String) -> Unit)? = null,
) {
    // 16 dp on all four corners; with 15 sp line height and a 16 minimum height the pill ends up
    // fully rounded.
    val cornerSize = FixedCornerSize(16.dp)
    // Clip comes before background so the fill follows the rounded shape, and padding after
    // background so the fill covers the 8 dp sides.
    Text(
        text = label.uppercase(),
        modifier =
            n_2.w(
                n_2.b(
                    ComposeErrors
                        .clip(modifier, RoundedShape(cornerSize, cornerSize, cornerSize, cornerSize))
                        .background(getLorsaVik(SdkColors, backgroundKey), f_2.a)
                        .padding(horizontal = 8.dp),
                    0f,
                    16f,
                    1,
                ),
                LayoutAlignment.CenterHorizontally,
                2,
            ),
        color =
            getLorsaVik(
                clr = SdkColors,
                key = textColorKey,
            ),
        style =
            TextStyle2(
                fontSize = SnapshotState.sp(10),
                fontWeight = TextFontWeight.labelWeight,
                fontStyle = TextFontStyle(0),
                fontFamily = AppFonts.fontFamily,
                letterSpacing = SnapshotState.sp(1),
                lineHeight = SnapshotState.sp(15),
            ),
    )
}
