package com.norvorio.oblania.uicomponents

import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextStyle
import io.noties.markwon.Markwon

@Composable
fun MarkdownText(
    text: String,
    style: TextStyle,
    textColor: Color,
) {
    val context = LocalContext.current
    // A new renderer is created on every recomposition (core markdown only: no strikethrough
    // plugin is served).
    val markwon = Markwon.create(context)

    // Layout direction is read once per composition; the factory bakes it into the TextView, so
    // later direction changes do not reach an existing view.
    val isRtl = context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
    AndroidView(
        factory = {
            TextView(context).apply {
                // Text size, alignment and direction are set only when the view is created; the
                // color is set again in update.
                setTextColor(textColor.toArgb())
                // Needed so links in the rendered markdown respond to taps.
                movementMethod = LinkMovementMethod.getInstance()
                setTextSize(TypedValue.COMPLEX_UNIT_SP, style.fontSize.value)
                textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                gravity = if (isRtl) Gravity.END else Gravity.START
                textDirection = if (isRtl) View.TEXT_DIRECTION_RTL else View.TEXT_DIRECTION_LTR
            }
        },
        update = {
            it.setTextColor(textColor.toArgb())
            markwon.setMarkdown(it, text)
        },
    )
}
