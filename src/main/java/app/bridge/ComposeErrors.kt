/*
 * Static helpers callable from Java: Compose color conversions, clipping a modifier, lenient
 * formatting, a throw for an invalid applier, and a throwable turned into JSON.
 */
package app.bridge

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.toArgb
import com.google.common.base.Strings
import org.json.JSONObject

object ComposeErrors {
    @JvmStatic
    fun argbColor(color: Long): Long = Color(color).value.toLong()

    @JvmStatic
    fun intColor(color: Int): Long = Color(color).value.toLong()

    @JvmStatic
    fun colorOf(color: Long): Color = Color(color)

    @JvmStatic
    fun toArgb(color: Color): Int = color.toArgb()

    @JvmStatic
    fun clip(modifier: Modifier, shape: Shape): Modifier = modifier.clip(shape)

    @JvmStatic
    fun invalidApplier(): Nothing = throw IllegalStateException("Invalid applier")

    /**
     * Guava's lenientFormat fills %s placeholders and does not throw on a count mismatch. Extra
     * arguments are appended in square brackets.
     */
    @JvmStatic
    fun format(template: String, vararg args: Any?): String = Strings.lenientFormat(template, *args)

    @JvmStatic
    fun toJson(throwable: Throwable): JSONObject =
        JSONObject().put("message", throwable.toString()).put("stacktrace", throwable.stackTraceToString())
}
