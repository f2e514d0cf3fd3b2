/*
 * A singleton that builds one Montserrat FontFamily, derives every TextStyle from it through
 * style, and assembles a Material Typography from those styles. The @JvmField and @JvmStatic
 * markings let Java call these as static members.
 */
package app.theme3

import android.graphics.Typeface
import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.quanebex.userapp.R

/**
 * The app's Montserrat text styles and the Material typography built from them.
 */
object AppTypography {
    /**
     * Compose picks among these four faces by weight and style; no face is listed for bold italic
     * or light italic.
     */
    private val bodyFont = FontFamily(
        Font(R.font.montserrat_regular, FontWeight.Normal),
        Font(R.font.montserrat_bold, FontWeight.Bold),
        Font(R.font.montserrat_light, FontWeight.Light),
        Font(R.font.montserrat_italic, FontWeight.Normal, FontStyle.Italic),
    )

    /**
     * Platform typefaces, not Montserrat, for code that draws with android.graphics.Typeface.
     */
    @JvmField val defaultTypeface: Typeface = Typeface.DEFAULT
    @JvmField val subtitleTypeface: Typeface = Typeface.DEFAULT_BOLD

    @JvmStatic fun getBodyFont(): FontFamily = bodyFont

    /**
     * Sizes are Int sp and weight defaults to Normal, so style(16) is 16sp regular Montserrat.
     */
    private fun style(size: Int, weight: FontWeight = FontWeight.Normal) =
        TextStyle(fontFamily = bodyFont, fontWeight = weight, fontSize = size.sp)

    @JvmStatic fun heading() = style(22, FontWeight.Bold)
    @JvmStatic fun subheader() = style(16, FontWeight.Bold)
    @JvmStatic fun body() = style(16)

    /**
     * Declared after bodyFont because object properties initialize in order; placed above it,
     * style would read a null bodyFont. h4 and body1 are both 16sp and differ only in weight.
     */
    @JvmStatic
    val typography = Typography(
        defaultFontFamily = bodyFont,
        h1 = style(34, FontWeight.Bold),
        h2 = style(28, FontWeight.Bold),
        h3 = heading(),
        h4 = subheader(),
        h5 = style(14, FontWeight.Bold),
        h6 = style(12, FontWeight.Bold),
        body1 = body(),
        body2 = style(14),
        caption = style(10),
    )
}
