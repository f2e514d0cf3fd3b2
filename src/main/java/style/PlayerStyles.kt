/*
 * Reads the player title's style from SDK theme state, so both lookups must run inside
 * composition.
 */
package style

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.selvavo.TextStyleSpec
import com.norvorio.oblania.theme.SdkColors
import com.norvorio.oblania.theme.SdkFonts
import com.norvorio.oblania.theme.getLorsaVik

/** Title colour and font of the workout player, read from the SDK theme under the "title" key. */
val titleColor: Color
    @Composable get() = getLorsaVik(SdkColors, "title")

@Composable
fun titleFont(): TextStyleSpec? = SdkFonts.current?.firstOrNull { it.key == "title" }
