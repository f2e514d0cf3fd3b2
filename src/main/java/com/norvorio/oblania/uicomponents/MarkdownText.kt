package com.norvorio.oblania.uicomponents

import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import converter.EventConverterBase
import extension.ExtensionPlugin
import app.bridge.ComposeErrors
import markdown.MarkdownBuilder
import plugin.StrikethroughPlugin
import text.TextStyle2
import unit.TextUnit

@Composable
fun MarkdownText(
    text: String,
    style: TextStyle2,
    color: Long,
) {
    val context = LocalContext.current
    // A new builder and renderer are created on every recomposition, with strikethrough and
    // extension plugins added before build.
    val builder = MarkdownBuilder(context)
    val strikeThroughPlugin = StrikethroughPlugin()
    builder.plugins.add(strikeThroughPlugin)
    builder.plugins.add(ExtensionPlugin())
    val markwon = builder.build()

    // Layout direction is read once per composition; the factory bakes it into the TextView, so
    // later direction changes do not reach an existing view.
    val isRtl = context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
    AndroidView(
        factory = {
            TextView(context).apply {
                // Color, text size, alignment and direction are set only when the view is created;
                // later changes to color or style are not applied.
                setTextColor(ComposeErrors.toArgb(color))
                // Needed so links in the rendered markdown respond to taps.
                movementMethod = LinkMovementMethod.getInstance()
                setTextSize(TypedValue.COMPLEX_UNIT_SP, TextUnit.getValue(style.spanStyle.fontSize))
                textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                gravity = if (isRtl) Gravity.END else Gravity.START
                textDirection = if (isRtl) View.TEXT_DIRECTION_RTL else View.TEXT_DIRECTION_LTR
            }
        },
        update = {
            (markwon as EventConverterBase).render(text).also { parsedMarkdown ->
                it.text = parsedMarkdown
            }
        },
    )
}
